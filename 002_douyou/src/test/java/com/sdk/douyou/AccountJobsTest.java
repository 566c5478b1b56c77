/*
 * Drives three account flows end to end through the game activity and the test server. The first
 * resets a password by SMS and logs in with it, the second switches accounts from the function
 * menu, and the third reports a role before and after login. Each test seeds the server and starts
 * the game, then waits on the main looper with await until a network reply has taken effect.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sdk.douyou.activity.DouYouPointLoginActivity;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.ball.DYFloatViewManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a logged-in account does: find its password, log out or switch, report its role. */
public class AccountJobsTest extends GameTestBase {

    @Test
    public void findPassword() throws Exception {
        String phone = "13900000000";
        server.addAccount("player1", "secret1", phone);
        // Set before startGame so openLogin lands on the login screen, which carries the
        // forget-password link.
        loggedInBefore();
        startGame();
        Activity login = openLogin();
        click(login, "dy_login_activity_forget_LL");
        Activity screen = follow(login);
        type(screen, "dy_activity_find_password_phone", phone);
        click(screen, "dy_activity_find_password_get_message");
        // Waits until the server has issued a code for this phone, so the code read further down
        // is not null.
        await(() -> server.lastSmsCode(phone) != null);
        type(screen, "dy_activity_find_password_password", "newpass1");
        click(screen, "dy_activity_find_password_btn");
        // Submitting without the SMS code must be refused with the empty-code toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, "dy_activity_find_password_message", server.lastSmsCode(phone));
        click(screen, "dy_activity_find_password_btn");
        // Success shows as the screen finishing; the server and the first saved account must then
        // both hold the new password.
        await(screen::isFinishing);
        assertEquals("newpass1", server.passwordOf("player1"));
        UserInfoBean saved = DouYou.getInstance().getUser().get(0);
        assertEquals("player1 newpass1", saved.getUsername() + " " + saved.getPassword());

        // The reset screen goes on to the point-login screen, whose fields are filled from the
        // saved account once the looper idles.
        Activity again = follow(screen);
        assertTrue(again instanceof DouYouPointLoginActivity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player1", ((TextView) view(again, "dy_activity_username_login_point")).getText().toString());
        assertEquals("newpass1", ((TextView) view(again, "dy_activity_password_login_point")).getText().toString());
        click(again, "dy_activity_btn_login_point");
        await(() -> entered() != null);
        // The game's enter event must carry members id 10001, the same id roleReport expects in
        // members_id.
        assertEquals("10001", entered());
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        login("player1", "secret1", "13800000001");
        DouYou.getInstance().showFloatFunc(game);
        // Taps the switch entry in the function menu. The game must get the home event, and the
        // SDK must drop its login flag, the float ball and the login bean.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dy_func_switch").performClick();
        assertTrue(game.events.contains("home"));
        assertFalse(Constant.isLogin);
        assertFalse(DYFloatViewManager.isShow);
        assertNull(DouYou.getInstance().loginSuccessBean);

        DouYou.getInstance().showLogin(game);
        // After switching, showLogin goes straight to the point-login screen and must not add the
        // quick-login dialog fragment.
        assertTrue(openLogin() instanceof DouYouPointLoginActivity);
        assertNull(game.getFragmentManager().findFragmentByTag("DouYouQuickLoginDialog"));
    }

    @Test
    public void roleReport() throws Exception {
        server.addAccount("player1", "secret1", "13800000001");
        loggedInBefore();
        startGame();
        RoleInfoBean role = new RoleInfoBean();
        role.setType(2);
        role.setServerName("一区");
        role.setNickname("勇者");
        role.setPartyName("公会");
        role.setSid("s1");
        role.setId("r9");
        role.setLevel("10");
        role.setVip("3");
        // Reported before login: nothing may reach upRoleInfo and no submitExtraData result event
        // may follow, even after login completes.
        DouYou.getInstance().reportRole(game, role);
        Activity screen = openLogin();
        tapLogin(screen, "player1", "secret1");
        await(() -> entered() != null);
        assertNull(server.lastRequest("api/Apply/upRoleInfo"));
        assertFalse(game.events.contains("result 41 研发 submitExtraData"));

        // Reported after login: every role field plus the members id must arrive under the
        // server's parameter names.
        DouYou.getInstance().reportRole(game, role);
        await(() -> server.lastRequest("api/Apply/upRoleInfo") != null);
        Map<String, String> sent = server.lastRequest("api/Apply/upRoleInfo");
        assertEquals("2 一区 勇者 公会 s1 r9 10 3 10001", String.join(" ", sent.get("type"), sent.get("server_name"),
                sent.get("role_name"), sent.get("party_name"), sent.get("server_id"), sent.get("role_id"),
                sent.get("role_level"), sent.get("role_vip"), sent.get("members_id")));
        assertTrue(game.events.contains("result 41 研发 submitExtraData"));

        // A new level through reportRoleLogin must be sent again; the total of 2 result events
        // shows the pre-login call added none.
        role.setLevel("11");
        DouYou.getInstance().reportRoleLogin(game, role);
        await(() -> "11".equals(server.lastRequest("api/Apply/upRoleInfo").get("role_level")));
        assertEquals(2, game.events.stream().filter("result 41 研发 submitExtraData"::equals).count());
    }
}
