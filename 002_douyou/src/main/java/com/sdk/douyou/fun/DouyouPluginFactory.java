/*
 * Loads the host app's configuration in two ways. One is the manifest meta-data Bundle; the other
 * is the properties file in assets. It also builds plugin objects by reflection. Every method
 * reports failure by logging and returning a fallback, never by throwing.
 */
package com.sdk.douyou.fun;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sdk.douyou.util.DouYouSDKParams;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the application meta-data and the developer config, and creates plugins by class name.
 */
public class DouyouPluginFactory {
    private static final DouyouPluginFactory instance = new DouyouPluginFactory();

    public static DouyouPluginFactory getInstance() {
        return instance;
    }

    public static boolean isNullOrEmpty(String s) {
        // Whitespace-only strings count as empty, e.g. "  " returns true.
        return s == null || s.trim().isEmpty();
    }

    public Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Callers always get a Bundle, even if the package is not found or has no meta-data.
        return new Bundle();
    }

    public DouYouSDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream even when loading fails.
        try (InputStream in = context.getAssets().open("douyou_developer_config.properties")) {
            properties.load(in);
        } catch (Exception e) {
            Log.d("DouYou", "读取配置文件失败: " + e.getMessage());
        }
        // A missing or unreadable file still yields params backed by an empty Properties, so every
        // lookup returns null.
        return new DouYouSDKParams(properties);
    }

    public Object initPlugin(String className) {
        try {
            // Needs a class with an accessible no-argument constructor; any failure, including a
            // missing class, returns null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.d("DouYou", "插件加载失败: " + className);
            return null;
        }
    }
}
