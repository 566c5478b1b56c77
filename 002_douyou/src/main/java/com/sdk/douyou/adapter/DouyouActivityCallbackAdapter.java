/*
 * Overrides fourteen DouyouActivityCallback methods, each with an empty body, covering lifecycle,
 * back press, new intent, configuration, saved state, activity result, permission result and
 * window focus. Any event a subclass leaves alone is simply ignored.
 */
package com.sdk.douyou.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.douyou.listen.DouyouActivityCallback;

/**
 * Empty DouyouActivityCallback; subclasses override only the events they need.
 */
public class DouyouActivityCallbackAdapter implements DouyouActivityCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Left as is, activity results are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Left as is, permission results are dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
