package com.sdk.douyou.listen;

import android.app.Application;
import android.content.res.Configuration;

/**
 * The game's application hook, created by name from meta-data DY_Game_Application.
 */
public interface DouyouApplicationListener {
    void onDyProxyCreate(Application application);

    /**
     * Gets the Application itself, not the base Context that attachBaseContext receives.
     */
    void onDyProxyAttachBaseContext(Application application);

    void onDyProxyConfigurationChanged(Configuration newConfig);

    void onDyProxyTerminate(Application application);

    void onDyProxyLowMemory();

    /**
     * level carries the ComponentCallbacks2 trim level.
     */
    void onDyProxyTrimMemory(int level);
}
