package com.sdk.douyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.example.ExampleApplication;
import com.sdk.douyou.example.ExampleGameActivity;
import com.sdk.douyou.util.ResourceUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/**
 * Runs the SDK as a game does: the example application and activity against the stand-in server,
 * with the SDK's singletons and Constant reset between tests as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class, shadows = GameTestBase.NullTextToast.class)
public abstract class GameTestBase {
    /**
     * The start values of every non-final Constant field, captured once when the class loads and
     * restored after each test.
     */
    private static final Map<Field, Object> CONSTANTS = new HashMap<>();
    /**
     * Classes whose static fields of their own type hold the instance. Names are relative to
     * com.sdk.douyou.
     */
    private static final String[] SINGLETONS = {"DouYou", "DouYouManage", "util.ball.DYFloatViewManager",
            "util.net.BaLeApi", "util.SpUtil", "fun.DouyouPay", "fun.DouyouUser", "fun.DouYouGroMore"};

    static {
        for (Field f : Constant.class.getDeclaredFields()) {
            // Final fields cannot be set back, so only non-final ones are saved.
            if (!Modifier.isFinal(f.getModifiers())) {
                try {
                    CONSTANTS.put(f, f.get(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    protected GameServer server;
    private HttpServer answering;
    protected ExampleGameActivity game;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port. Every test gets a fresh server, and the SDK is pointed at it.
        server = new GameServer(0).start();
        Constant.BASE_URL = server.url();
    }

    @After
    public void resetSdk() throws Exception {
        server.stop();
        if (answering != null) {
            answering.stop(0);
        }
        // Detached views keep what the SDK's SMS countdown threads post to them, not the next test.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        // Sets Constant back to its load-time values, including BASE_URL and isLogin.
        for (Map.Entry<Field, Object> e : CONSTANTS.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        newProcess();
    }

    /** Points the SDK at a server that answers every request with code 200 and this data. */
    protected void serverAnswering(String data) throws Exception {
        answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            // data is spliced in as raw JSON: pass object or array text, and give a string value
            // its own quotes.
            byte[] reply = ("{\"code\":200,\"msg\":\"success\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 reply, which differs from the character
            // count for Chinese text.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        answering.start();
        // The trailing slash does no harm, because DouYouPostAsyncTask trims it when joining the
        // path.
        Constant.BASE_URL = "http://127.0.0.1:" + answering.getAddress().getPort() + "/";
    }

    /** Drops the SDK's singletons, as a restart of the game's process does. */
    protected static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName("com.sdk.douyou." + name);
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final fields of the class's own type are the instance holders.
                // They are set to null so the next use starts from nothing.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Starts the game, grants the phone permission if it is asked for and waits for activation. */
    protected ExampleGameActivity startGame() throws Exception {
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // Grants and answers the permission only when the game actually asked for it.
        if (shadowOf(game).getLastRequestedPermission() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        await(() -> game.events.contains("active"));
        return game;
    }

    /** Marks this install as having logged in before, so the login screen opens instead of register. */
    protected void loggedInBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("douyou_" + ExampleGameActivity.AD_ID, 0)
                .edit().putInt("user_login_time", 1).commit();
    }

    /** Changes one application meta-data value, as another manifest would have it. */
    protected static void metaData(String key, Object value) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package's stored meta-data in place, so the SDK sees the value the next time
        // it reads it.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Integers are stored as ints and everything else as strings. A value of any other type
        // fails the cast.
        if (value instanceof Integer) {
            meta.putInt(key, (Integer) value);
        } else {
            meta.putString(key, (String) value);
        }
    }

    /** Lets the SDK's delayed login run and returns the screen it opens. */
    protected Activity openLogin() {
        // 500 ms is the SDK's DY_LOGIN_DELAYED value checked in ActivationJobsTest.
        advance(Duration.ofMillis(500));
        return follow(game);
    }

    /** Seeds an account, starts the game and logs in on the login screen; returns the members id entered. */
    protected String login(String user, String password, String mobile) throws Exception {
        server.addAccount(user, password, mobile);
        loggedInBefore();
        startGame();
        Activity screen = openLogin();
        tapLogin(screen, user, password);
        await(() -> entered() != null);
        return entered();
    }

    /** Fills in the login screen and taps 登录. */
    protected static void tapLogin(Activity screen, String user, String password) {
        type(screen, "dy_activity_username_login_point", user);
        type(screen, "dy_activity_password_login_point", password);
        click(screen, "dy_activity_btn_login_point");
    }

    /** The "enter <id> <token>" event's members id, or null before the game entered. */
    protected String entered() {
        for (String e : game.events) {
            if (e.startsWith("enter ")) {
                // The second word of "enter <id> <token>". The first matching event wins.
                return e.split(" ")[1];
            }
        }
        return null;
    }

    /** Builds and shows the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        // Starts from the given activity are checked first, then starts made through the
        // application context.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
            // setup runs through create and resume, so the screen is ready for clicks and typing.
            return Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static View view(View root, String id) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), id));
    }

    protected static View view(Activity screen, String id) {
        return view(screen.getWindow().getDecorView(), id);
    }

    protected static void click(Activity screen, String id) {
        view(screen, id).performClick();
    }

    protected static void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    /** Every text shown under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Hidden and gone subtrees are left out entirely.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Idles the main looper in real time until the condition holds (network replies arrive). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (true) {
            // Idles before checking, so work already queued can meet the condition without a
            // sleep. Replies come from network threads, hence the real-time sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is 10 s of real time, checked after each idle.
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Lets a reply in flight arrive, or one that should not come, if one was sent. */
    protected static void settle() throws InterruptedException {
        // Gives a reply 300 ms of real time to reach the looper, then runs it. There is no
        // condition, so a reply that never comes passes too.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the fake clock on, running what falls due (postDelayed, CountDownTimer). */
    protected static void advance(Duration d) {
        // Runs only what falls due on the fake clock. Network replies still need await or settle.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Toast.makeText(context, null, …) then setText works on Android; Robolectric's Toast needs a text. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }
}
