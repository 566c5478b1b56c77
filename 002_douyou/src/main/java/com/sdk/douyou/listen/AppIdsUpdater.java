package com.sdk.douyou.listen;

/**
 * Receives the device OAID from the optional OAID helper loaded by name.
 */
public interface AppIdsUpdater {
    /**
     * Gets the OAID string; onFailed gets the error text instead.
     */
    void OnIdsAvalid(String ids);

    void onFailed(String error);
}
