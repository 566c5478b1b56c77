package com.sdk.douyou.listen;

/**
 * Rewarded-ad plugin loaded by class name; DouYouGroMoreAdapter stands in when it is missing.
 */
public interface DYGroMore {
    void showGroMoreAD(String cpAdOrderId, String uid, String roleId);

    void closeGroMoreAD();

    /**
     * Takes a method name and answers whether this plugin supports it.
     */
    boolean isSupportMethod(String methodName);
}
