/*
 * Wraps a Properties object and reads its entries as text or as integers by key.
 */
package com.sdk.douyou.util;

import java.util.Properties;

/**
 * The developer configuration read from assets/douyou_developer_config.properties.
 */
public class DouYouSDKParams {
    private final Properties params;

    public DouYouSDKParams(Properties params) {
        this.params = params;
    }

    public String getString(String key) {
        // Returns null for a missing key.
        return params.getProperty(key);
    }

    public int getInt(String key) {
        // A missing or non-numeric value throws NumberFormatException.
        return Integer.parseInt(params.getProperty(key));
    }
}
