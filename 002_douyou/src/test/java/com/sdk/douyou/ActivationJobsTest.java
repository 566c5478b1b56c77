/*
 * Exercises the SDK's start-up path through the example game. One test forwards Application
 * lifecycle calls to the game's listener. Others cover activation after the phone-state permission
 * is granted and its retry after a failed network. The rest cover the exit screen, the
 * customer-service link, the progress dialog and the missing-permission dialog. Activation is
 * observed through the game's "active" event, and the server's recorded requests show what was
 * sent.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sdk.douyou.activity.DouYouExitActivity;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.example.ExampleGameActivity;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.listen.DouyouApplicationListener;
import com.sdk.douyou.util.DouYouSDKParams;
import com.sdk.douyou.util.JavaBeamToJsonUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/** Jobs of the game's start: the application proxy, activation, exit and the smaller calls. */
public class ActivationJobsTest extends GameTestBase {

    /** The game's application listener, named by meta-data DY_Game_Application. */
    public static class GameApplication implements DouyouApplicationListener {
        /**
         * Static because the test never holds the listener instance; it records call order, so
         * appProxy clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        public void onDyProxyCreate(Application application) {
            calls.add("create");
        }

        public void onDyProxyAttachBaseContext(Application application) {
            calls.add("attach");
        }

        public void onDyProxyConfigurationChanged(Configuration newConfig) {
            calls.add("configuration");
        }

        public void onDyProxyTerminate(Application application) {
            calls.add("terminate");
        }

        public void onDyProxyLowMemory() {
            calls.add("lowMemory");
        }

        public void onDyProxyTrimMemory(int level) {
            calls.add("trim " + level);
        }
    }

    @Test
    public void appProxy() {
        GameApplication.calls.clear();
        // Set before onAppAttachBaseContext, because "attach" is expected as the first forwarded
        // call.
        metaData("DY_Game_Application", GameApplication.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        DouYou.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        // The level passes through unchanged, giving "trim 15".
        app.onTrimMemory(15);
        app.onTerminate();

        DouYou sdk = DouYou.getInstance();
        // Defaults from the SDK's config: an empty channel, exit enabled as 1, and a 500 ms login
        // delay, matching the 500 ms that openLogin advances.
        assertEquals("", sdk.developInfo.getString("DY_CHANNEL"));
        assertEquals(1, sdk.developInfo.getInt("Douyou_EXIT"));
        assertEquals(500, sdk.metaData.get("DY_LOGIN_DELAYED"));
        assertEquals(Arrays.asList("attach", "create", "configuration", "lowMemory", "trim 15", "terminate"),
                GameApplication.calls);
    }

    @Test
    public void activation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrderInfoBean order = new OrderInfoBean();
        order.setXxx("DY1");
        // Seeds one saved account and one saved order in the preferences file keyed by the ad id,
        // so activation must load both.
        app.getSharedPreferences("douyou_" + ExampleGameActivity.AD_ID, 0).edit()
                .putString("dy_user_info", "[{\"account\":\"saved1\",\"password\":\"pw1111\"}]")
                .putString("dy_order_info", new JSONArray().put(JavaBeamToJsonUtils.OrderToJson(order)).toString())
                .commit();
        // Fixes both device ids, which activation must copy into Constant.androidId and
        // Constant.imei.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        server.setIndulgeSwitch(1);
        List<String> calls = new ArrayList<>();
        // The proxy records every callback method name invoked. equals answers by identity and
        // every other method returns null.
        DouYou.getInstance().setActivityCallback((DouyouActivityCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DouyouActivityCallback.class},
                (proxy, m, args) -> calls.add(m.getName()) && m.getName().equals("equals") ? proxy == args[0] : null));

        ActivityController<ExampleGameActivity> c = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = c.get();
        // The first launch must ask only for READ_PHONE_STATE and must not call init before the
        // answer.
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));
        assertNull(server.lastRequest("api/Apply/init"));

        shadowOf(app).grantPermissions(asked);
        // Answers with the same request code startGame uses; only after this does init go out.
        game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> game.events.contains("active"));
        DouYou sdk = DouYou.getInstance();
        assertEquals("saved1", sdk.getUser().get(0).getUsername());
        assertEquals("DY1", sdk.getOrders().get(0).getXxx());
        assertEquals("a1b2c3 860000000000001", Constant.androidId + " " + Constant.imei);
        // init carries ad id 1001, and the reply's kf_link, indulge switch and auth status must
        // land in Constant and the SDK.
        assertEquals("1001", server.lastRequest("api/Apply/init").get("ad_id"));
        assertEquals("https://kf.example/chat", Constant.kf_link);
        assertEquals(1, Constant.indulge_switch);
        assertEquals(1, sdk.authStatus);
        assertEquals("", Constant.DY_TAKU_APPID);

        // Drives the remaining lifecycle and result hooks so each DouyouActivityCallback method is
        // hit at least once; the set comparison ignores order and repeats.
        c.windowFocusChanged(true).newIntent(new Intent()).saveInstanceState(new Bundle())
                .configurationChange(new Configuration(game.getResources().getConfiguration()));
        game.onBackPressed();
        Intent pick = new Intent("pick");
        game.startActivityForResult(pick, 7);
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, null);
        c.pause().stop().restart().destroy();
        TreeSet<String> all = new TreeSet<>();
        for (Method m : DouyouActivityCallback.class.getMethods()) {
            all.add(m.getName());
        }
        assertEquals(all, new TreeSet<>(calls));
    }

    @Test
    public void activationRetriedAfterNetworkFailure() throws Exception {
        // With the server down, granting the permission leads to no activation; settle leaves time
        // for the failed request to return.
        server.stop();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertFalse(game.events.contains("active"));

        // A new server on a new port; startGame must then activate, showing that a later launch
        // retries init.
        server = new GameServer(0).start();
        Constant.BASE_URL = server.url();
        startGame();
        assertEquals("1001", server.lastRequest("api/Apply/init").get("ad_id"));
    }

    @Test
    public void exit() throws Exception {
        startGame();
        while (shadowOf(game).getNextStartedActivity() != null) ;
        game.onBackPressed();
        // The first back press starts nothing; the second opens the exit screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        game.onBackPressed();
        Activity exit = follow(game);
        assertTrue(exit instanceof DouYouExitActivity);
        click(exit, "dy_exit_quit");
        // Quitting must finish both the game and the exit screen.
        assertTrue(game.isFinishing());
        assertTrue(exit.isFinishing());

        Properties noExit = new Properties();
        noExit.setProperty("Douyou_EXIT", "0");
        // With Douyou_EXIT set to 0, two back presses must start no exit screen.
        DouYou.getInstance().developInfo = new DouYouSDKParams(noExit);
        game.onBackPressed();
        game.onBackPressed();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void customerServiceIcon() throws Exception {
        loggedInBefore();
        startGame();
        click(openLogin(), "bale_user_customer_iv");
        Intent kf = shadowOf(game).getNextStartedActivity();
        // The icon opens the kf_link received from init as a browsable view intent.
        assertEquals("https://kf.example/chat", kf.getDataString());
        assertTrue(kf.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void progressDialog() throws Exception {
        startGame();
        boolean[] done = {false};
        // With a 3000 ms limit, the callback has not run after 2900 ms; 200 ms more passes 3000,
        // so it has run and the dialog is closed.
        DouYou.getInstance().showProgressDialog(3000, () -> done[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("加载中"));
        advance(Duration.ofMillis(2900));
        assertFalse(done[0]);
        advance(Duration.ofMillis(200));
        assertTrue(done[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deniedPermissionShowsMissingPermissionDialog() throws Exception {
        startGame();
        // doCheckPermission returns false and requests permissions; the reply then denies the
        // first and grants the rest.
        assertFalse(DouYou.getInstance().doCheckPermission());
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        game.onRequestPermissionsResult(555444, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // After the positive tap, the dialog's positive button reads 设置 and the app-details
        // settings screen is started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }
}
