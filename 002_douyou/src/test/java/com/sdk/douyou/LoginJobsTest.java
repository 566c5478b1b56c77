/*
 * Robolectric tests for the SDK's login paths: account and password, generated registration, SMS
 * phone login, the quick-login dialog for a stored account, the phone-permission check before
 * one-tap login, and real-name binding at login. Each test seeds the fake server and local state
 * (accounts, indulge switch, shared preferences, meta-data, a prior login). It then starts the
 * example game, taps through the SDK screens by view id, and waits for server requests or the
 * game's enter event. Success is judged by entered(), recorded request fields and the saved user
 * list. Refusals are judged by toasts, tip dialogs and requests that never arrive.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.douyou.activity.DouYouAgreementActivity;
import com.sdk.douyou.activity.DouYouPointLoginActivity;
import com.sdk.douyou.activity.DouYouPointShanYanLoginActivity;
import com.sdk.douyou.activity.DouYouPointUserRegisterActivity;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.dialog.RealNameAuthDialog;
import com.sdk.douyou.example.ExampleGameActivity;
import com.sdk.douyou.util.ball.DYFloatViewManager;
import com.sdk.douyou.util.view.TipDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The ways into the game: account, register, phone, quick login and real name at login. */
public class LoginJobsTest extends GameTestBase {

    private static String text(Activity screen, String id) {
        // Returns the TextView's current text. The register screen fills its fields
        // asynchronously, so callers poll this rather than read it once.
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static void toast(String expected) throws InterruptedException {
        // Toasts may be posted from network callbacks, so the latest toast is polled until it
        // matches.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountLogin() throws Exception {
        String id = login("player1", "secret1", "13800000001");
        // loginNotice is requested after login and carries the session token. Waiting for it lets
        // the enter event's token be checked against it.
        await(() -> server.lastRequest("api/Apply/loginNotice") != null);
        // login returns the member id; the first account on the fake server gets 10001.
        assertEquals("10001", id);
        // The game's enter event pairs the member id with the same token that is later sent to
        // loginNotice.
        assertTrue(game.events.contains("enter 10001 " + server.lastRequest("api/Apply/loginNotice").get("token")));
        // The phone number arrives separately after login, so it is polled rather than checked at
        // once.
        await(() -> "13800000001".equals(Constant.user_info_phone));
        // The floating ball must be both flagged as shown and attached to a parent view.
        assertTrue(DYFloatViewManager.isShow);
        assertTrue(DYFloatViewManager.getInstance(game).getParent() != null);
        UserInfoBean saved = DouYou.getInstance().getUser().get(0);
        assertEquals("player1 secret1", saved.getUsername() + " " + saved.getPassword());

        // A fresh login screen lists remembered accounts in a popup opened by the account
        // drop-down, with the last login first.
        Activity again = Robolectric.buildActivity(DouYouPointLoginActivity.class).setup().get();
        click(again, "dy_activity_cb_account_login_point");
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals("player1", list.getAdapter().getItem(0));
    }

    @Test
    public void accountLoginRefused() throws Exception {
        server.addAccount("player1", "secret1", "");
        // A prior login makes openLogin land on the account screen. Without one, the SDK opens
        // registration, as register shows.
        loggedInBefore();
        startGame();
        Activity screen = openLogin();
        tapLogin(screen, "player1", "wrong1");
        toast("账号或密码错误");

        // The agreement box starts ticked, so this tap unticks it. The next login is then stopped
        // on the client with the agreement toast.
        click(screen, "dy_activity_point_login_agree");
        type(screen, "dy_activity_password_login_point", "secret1");
        click(screen, "dy_activity_btn_login_point");
        assertEquals("请先同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        settle();
        // The last login request still holds the wrong password, so the second tap never reached
        // the server.
        assertEquals("wrong1", server.lastRequest("api/Apply/login").get("password"));
        assertNull(entered());
    }

    @Test
    public void register() throws Exception {
        startGame();
        Activity screen = openLogin();
        assertTrue(screen instanceof DouYouPointUserRegisterActivity);
        // The generated account and password are filled in after the screen opens, so the test
        // waits for the password field.
        await(() -> !text(screen, "dy_activity_password_register_point").isEmpty());
        String user = text(screen, "dy_activity_username_register_point");
        String password = text(screen, "dy_activity_password_register_point");
        // Generated names are dy followed by six digits, and generated passwords are eight
        // characters.
        assertTrue(user, user.matches("dy\\d{6}") && password.length() == 8);
        click(screen, "dy_activity_register_agreement_point");
        assertEquals(DouYouAgreementActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Five characters fails the client's at-least-six rule, and no regMember request is sent.
        type(screen, "dy_activity_username_register_point", "abcde");
        click(screen, "dy_activity_btn_register_point");
        assertEquals("账号长度必须大于等于6位!!!", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.lastRequest("api/Apply/regMember"));

        type(screen, "dy_activity_username_register_point", user);
        click(screen, "dy_activity_btn_register_point");
        await(() -> game.events.contains("result 39 注册成功"));
        // The password shown on screen is the one the server stored for the account.
        assertEquals(password, server.passwordOf(user));
        // Running queued main-thread work lets the saved-credentials panel show the new account
        // and password.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(view(screen, "save_ll"));
        assertTrue(shown.toString(), shown.contains("账号:" + user) && shown.contains("密码:" + password));
        // After registering, the SDK logs in with the new name on its own and closes the register
        // screen.
        await(() -> entered() != null);
        assertEquals(user, server.lastRequest("api/Apply/login").get("user_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerRetriedThenLoginTapped() throws Exception {
        startGame();
        // An empty JSON object as the reply makes registration fail. The button must stay
        // clickable so the same screen can retry once BASE_URL points back at the fake server.
        serverAnswering("{}");
        Activity screen = openLogin();
        type(screen, "dy_activity_username_register_point", "player9");
        type(screen, "dy_activity_password_register_point", "secret9");
        click(screen, "dy_activity_btn_register_point");
        toast("注册失败");
        assertTrue(view(screen, "dy_activity_btn_register_point").isClickable());

        Constant.BASE_URL = server.url();
        click(screen, "dy_activity_btn_register_point");
        await(() -> game.events.contains("result 39 注册成功"));
        // dy_screen_btn enters the game at once instead of waiting out the countdown.
        click(screen, "dy_screen_btn");
        await(() -> entered() != null);
        // Once the game is entered the countdown must stop: after 1.5 s of real time and an idle
        // looper, timeTv still shows the same text.
        String countdown = text(screen, "timeTv");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(countdown, text(screen, "timeTv"));
    }

    @Test
    public void phonePermissionAskedAtLogin() throws Exception {
        // With DY_PERMISSION_OPEN at 0 and phone_number_login_status at 1, the SDK requests a
        // permission about 500 ms after start. The answer is fed back under request code 1000111.
        metaData("DY_PERMISSION_OPEN", 0);
        startGame();
        DouYou.getInstance().phone_number_login_status = 1;
        advance(Duration.ofMillis(500));
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Denial falls back to the register screen.
        assertTrue(follow(game) instanceof DouYouPointUserRegisterActivity);

        DouYou.getInstance().showLogin(game);
        advance(Duration.ofMillis(500));
        // The shadow application is granted the permissions too, so a later permission check
        // agrees with the granted result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        game.onRequestPermissionsResult(1000111, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(follow(game) instanceof DouYouPointShanYanLoginActivity);
    }

    @Test
    public void phoneLogin() throws Exception {
        loggedInBefore();
        startGame();
        Activity login = openLogin();
        click(login, "dy_login_activity_phone_ll");
        Activity screen = follow(login);
        // Ten digits are refused before any SMS request is made.
        type(screen, "dy_activity_phone_register_login_phone", "1380000000");
        click(screen, "dy_activity_phone_register_login_get_message");
        assertEquals("手机号码长度不正确!!!", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.lastRequest("api/Apply/sendSmsCode"));

        String phone = "13800000002";
        type(screen, "dy_activity_phone_register_login_phone", phone);
        click(screen, "dy_activity_phone_register_login_get_message");
        await(() -> server.lastSmsCode(phone) != null);
        String code = server.lastSmsCode(phone);
        // Picks a code that is sure to differ from the one the server sent, whichever it was.
        type(screen, "dy_activity_phone_register_login_message", code.equals("0000") ? "1111" : "0000");
        click(screen, "dy_activity_phone_register_login_btn");
        toast("验证码错误");
        assertNull(entered());

        type(screen, "dy_activity_phone_register_login_message", code);
        click(screen, "dy_activity_phone_register_login_btn");
        await(() -> entered() != null);
        // Logging in with an unknown number registers it first. The number becomes both the
        // server's mobile and the saved username.
        assertTrue(game.events.contains("result 39 注册成功"));
        assertEquals(phone, server.mobileOf(phone));
        assertEquals(phone, DouYou.getInstance().getUser().get(0).getUsername());
    }

    @Test
    public void quickLogin() throws Exception {
        server.addAccount("player1", "secret1", "13800000001");
        // A stored account list in the preferences file named after the game's AD_ID makes the
        // quick-login dialog appear at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("douyou_" + ExampleGameActivity.AD_ID, 0).edit()
                .putString("dy_user_info", "[{\"account\":\"player1\",\"password\":\"secret1\"}]").commit();
        startGame();
        View dialog = quickLoginDialog();
        assertTrue(texts(dialog).contains("账号：player1"));
        // Switching account from the dialog opens the account login screen.
        view(dialog, "dy_quick_login_switch").performClick();
        assertTrue(follow(game) instanceof DouYouPointLoginActivity);

        DouYou.getInstance().showLogin(game);
        view(quickLoginDialog(), "dy_quick_login_enter").performClick();
        await(() -> entered() != null);
        assertEquals("10001", entered());
    }

    private View quickLoginDialog() {
        // The dialog is added about 500 ms after the call through the fragment manager. Time is
        // advanced and pending transactions run before the dialog is found by its tag.
        advance(Duration.ofMillis(500));
        game.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) game.getFragmentManager().findFragmentByTag("DouYouQuickLoginDialog")).getView();
    }


    @Test
    public void realNameAtLogin() throws Exception {
        // Indulge switch 1 makes the server require real-name binding, so login stops at
        // RealNameAuthDialog without entering the game.
        server.setIndulgeSwitch(1);
        server.addAccount("player1", "secret1", "13800000001");
        loggedInBefore();
        startGame();
        Activity screen = openLogin();
        tapLogin(screen, "player1", "secret1");
        await(() -> ShadowDialog.getLatestDialog() instanceof RealNameAuthDialog);
        assertNull(entered());
        View auth = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        ((TextView) view(auth, "auth_name")).setText("张");
        // A one-character name is refused with a toast and no dialog change.
        view(auth, "auth_btn").performClick();
        assertEquals("姓名输入不正确!!!", ShadowToast.getTextOfLatestToast());

        ((TextView) view(auth, "auth_name")).setText("张三");
        ((TextView) view(auth, "auth_card")).setText("110101900101123");
        // A 15-digit card gets a tip dialog with the format error and no entry. The 18-digit card
        // below completes the login.
        view(auth, "auth_btn").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份证号码格式错误"));
        assertNull(entered());

        ((TextView) view(auth, "auth_card")).setText("110101199001011234");
        view(auth, "auth_btn").performClick();
        await(() -> entered() != null);
        Map<String, String> bound = server.lastRequest("api/Apply/bindingRealName");
        // The binding request carries exactly the name and card typed last.
        assertEquals("张三 110101199001011234", bound.get("true_name") + " " + bound.get("id_card"));
    }
}
