package com.sdk.douyou.listen;

/**
 * Told once when the SDK has been activated against its server (not in third-party mode).
 */
public interface ActiveGameInterface {
    /**
     * The only callback here; there is no failure method.
     */
    void Activesuccess();
}
