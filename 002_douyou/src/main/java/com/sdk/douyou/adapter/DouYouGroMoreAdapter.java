/*
 * Implements the DYGroMore ad hooks by logging only: showing and closing an ad each write one
 * error-level log line.
 */
package com.sdk.douyou.adapter;

import android.util.Log;

import com.sdk.douyou.listen.DYGroMore;

public class DouYouGroMoreAdapter implements DYGroMore {

    @Override
    public void showGroMoreAD(String cpAdOrderId, String uid, String roleId) {
        Log.e("DouYou", "调用拉起广告接口成功");
    }

    @Override
    public void closeGroMoreAD() {
        Log.e("DouYou", "调用关闭广告接口成功");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name, null included, is reported as supported.
        return true;
    }

}
