/*
 * Passes each Application callback to the DouYou singleton, with the same arguments and always
 * after the super call.
 */
package com.sdk.douyou.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.sdk.douyou.DouYou;

/**
 * A game's Application: hands every application callback to the SDK.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the SDK receives it.
        super.attachBaseContext(base);
        DouYou.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DouYou.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DouYou.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DouYou.getInstance().onAppTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DouYou.getInstance().onAppLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        DouYou.getInstance().onAppTrimMemory(this, level);
    }
}
