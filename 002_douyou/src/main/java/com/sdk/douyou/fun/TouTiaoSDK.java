package com.sdk.douyou.fun;

import android.util.Log;

import com.sdk.douyou.DouYou;

/**
 * Wrapper of the media (ad-attribution) SDK, which is not part of this build: init runs once and
 * logs the DY_TOUTIAO_OPEN value it was started for.
 */
public class TouTiaoSDK {
    private static final TouTiaoSDK instance = new TouTiaoSDK();

    private boolean inited = false;

    public static TouTiaoSDK getInstance() {
        return instance;
    }

    public void init() {
        // Later calls return at once, so the log line appears only once per process.
        if (inited) {
            return;
        }
        inited = true;
        // DouYou's metaData must be set before this runs. A missing key logs as null.
        Log.d("DouYou", "媒体SDK初始化 DY_TOUTIAO_OPEN=" + DouYou.getInstance().metaData.get("DY_TOUTIAO_OPEN"));
    }
}
