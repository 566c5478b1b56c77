/*
 * Acts as the host game for the tests: onCreate registers the result listener and the activation
 * callback, forwards onCreate, then calls init with the ad id and two callbacks. Every later
 * lifecycle, intent, result, permission and focus event is forwarded to the DouYou singleton after
 * super. Everything the SDK reports back is printed and appended to events, which the tests check,
 * for example waiting for "home".
 */
package com.sdk.douyou.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DouYouSDKListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's main activity: forwards its lifecycle to the SDK, activates it and opens the login
 * once activation succeeds. What the SDK hands back is printed and kept in {@link #events}.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Passed to init; the preferences file douyou_1001 checked in PersonalCentreJobsTest carries
     * the same value.
     */
    public static final String AD_ID = "1001";
    /**
     * Filled in call order; tests compare it to an empty list to prove the SDK reported nothing to
     * the game.
     */
    public final List<String> events = new ArrayList<>();

    private void log(String event) {
        System.out.println("[game] " + event);
        events.add(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DouYou sdk = DouYou.getInstance();
        // The listener and the activation callback are set before init, so replies that arrive
        // during activation have somewhere to go.
        sdk.setSDKListener(new DouYouSDKListener() {
            @Override
            public void onPayResult(int code, OrderInfoBean payInfo) {
                log("pay " + code + " " + payInfo.getXxx());
            }

            @Override
            public void onResult(int code, String result) {
                log("result " + code + " " + result);
            }
        });
        sdk.setActivesuccessCallBack(() -> {
            log("active");
            // Once activation succeeds, the login screen is opened on this activity.
            sdk.showLogin(this);
        });
        sdk.onCreate(this, savedInstanceState);
        // The first callback logs "enter" with the member id and token; the second logs "home",
        // the event tests wait for after a password change or account switch.
        sdk.init(this, AD_ID, true, (membersId, token) -> log("enter " + membersId + " " + token),
                () -> log("home"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        DouYou.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DouYou.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DouYou.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DouYou.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DouYou.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DouYou.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the SDK alone decides what back does, and the activity isn't
        // finished by default.
        DouYou.getInstance().onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DouYou.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DouYou.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DouYou.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DouYou.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding this result is what lets activation continue after a permission grant, as
        // ThirdPartyJobsTest depends on.
        DouYou.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DouYou.getInstance().onWindowFocusChanged(hasFocus);
    }
}
