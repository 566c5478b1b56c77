/*
 * Drives the floating ball's function screen end to end against the test server that GameTestBase
 * provides. Each test logs player1 in, and openCentre waits until the phone the SDK fetched
 * matches the server's record, then taps the ball and follows the activity it starts. Jobs that
 * open a dialog go through fromCentre, which expects the centre to finish and returns the latest
 * dialog. The tests then fill fields and press buttons by resource-id name, and wait on the
 * server's recorded SMS codes or on the static Constant fields the SDK updates.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.dialog.FloatBallBindPhoneDialog;
import com.sdk.douyou.dialog.FloatBallPasswordDialog;
import com.sdk.douyou.dialog.FloatBallRealNameDialog;
import com.sdk.douyou.dialog.FloatBallResetPhoneDialog;
import com.sdk.douyou.dialog.RealNameAuthDialog;
import com.sdk.douyou.util.ball.DYFloatViewManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The function screen the ball opens: the personal centre's jobs and the community tab. */
public class PersonalCentreJobsTest extends GameTestBase {
    /**
     * Bound number handed to login; the centre shows it masked as 138****5678, keeping the first
     * three and last four digits.
     */
    private static final String PHONE = "13812345678";

    @Test
    public void personalCentreShowsAccountRoleAndPhone() throws Exception {
        login("player1", "secret1", PHONE);
        RoleInfoBean role = new RoleInfoBean();
        role.setNickname("剑客");
        role.setServerName("一区");
        role.setVip("3");
        role.setBalance("880");
        // Reporting the role sends api/Apply/upRoleInfo; vip and balance go out under role_vip and
        // role_balence, spelled as here.
        DouYou.getInstance().reportRole(game, role);
        await(() -> server.lastRequest("api/Apply/upRoleInfo") != null);
        Map<String, String> reported = server.lastRequest("api/Apply/upRoleInfo");
        // Joining the two values as "3 880" lets one assertion check both fields.
        assertEquals("3 880", reported.get("role_vip") + " " + reported.get("role_balence"));
        // texts(...).toString() joins the screen's texts as "[a, b, ...]", so the expected run
        // only matches if the account, role, server, masked phone and change-phone labels are
        // adjacent and in this order.
        String shown = texts(openCentre().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("账号:  player1, 角色名字：剑客, 角色区服：一区, 手机号： 138****5678, 更换手机"));
    }

    @Test
    public void changePassword() throws Exception {
        // With a bound phone, the change-password button opens the password dialog.
        Dialog d = fromCentre(PHONE, "dy_change_psw_btn");
        assertTrue(d instanceof FloatBallPasswordDialog);
        type(d, "dy_floatview_changepsw_password1", "newpass1");
        type(d, "dy_floatview_changepsw_password2", "newpass2");
        type(d, "dy_floatview_changepsw_code", "0000");
        // The two new passwords differ, so submitting gives the mismatch toast and the dialog
        // stays open for the retry below.
        click(d, "float_ball_modify_password");
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());

        // The SMS code goes to the bound PHONE, and the test waits until the server has recorded
        // one for it.
        click(d, "dy_floatview_changepsw_get_message");
        await(() -> server.lastSmsCode(PHONE) != null);
        type(d, "dy_floatview_changepsw_password2", "newpass1");
        type(d, "dy_floatview_changepsw_code", server.lastSmsCode(PHONE));
        click(d, "float_ball_modify_password");
        // A successful change ends with the game's home callback, which ExampleGameActivity logs
        // as "home".
        await(() -> game.events.contains("home"));
        assertEquals("newpass1", server.passwordOf("player1"));
        // The saved account list in douyou_1001 (the suffix matches ExampleGameActivity.AD_ID)
        // keeps the account but blanks its password.
        assertEquals("[{\"account\":\"player1\",\"password\":\"\"}]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("douyou_1001", 0).getString("dy_user_info", ""));
    }

    @Test
    public void bindPhone() throws Exception {
        // With an empty bound phone, the same centre button opens the bind dialog; changePhone
        // shows it opening the reset dialog once a phone is bound.
        Dialog d = fromCentre("", "dy_immediately_bing_phone");
        assertTrue(d instanceof FloatBallBindPhoneDialog);
        type(d, "dy_bind_phone_number", "13900001111");
        click(d, "dy_bind_phone_get_code");
        await(() -> server.lastSmsCode("13900001111") != null);
        type(d, "dy_bind_phone_code", server.lastSmsCode("13900001111"));
        click(d, "dy_bind_phone_ok");
        await(() -> !d.isShowing());
        assertEquals("13900001111", server.mobileOf("player1"));
        // Both the server record and the SDK's cached Constant.user_info_phone must carry the new
        // number.
        assertEquals("13900001111", Constant.user_info_phone);
    }

    @Test
    public void changePhone() throws Exception {
        Dialog d = fromCentre(PHONE, "dy_immediately_bing_phone");
        assertTrue(d instanceof FloatBallResetPhoneDialog);
        // Codes for the old and the new number are requested and awaited one after the other, each
        // keyed by its own number.
        click(d, "dy_reset_phone_old_get_code");
        await(() -> server.lastSmsCode(PHONE) != null);
        type(d, "dy_reset_phone_new", "13900002222");
        click(d, "dy_reset_phone_new_get_code");
        await(() -> server.lastSmsCode("13900002222") != null);
        type(d, "dy_reset_phone_old_code", server.lastSmsCode(PHONE));
        type(d, "dy_reset_phone_new_code", server.lastSmsCode("13900002222"));
        click(d, "dy_reset_phone_ok");
        await(() -> !d.isShowing());
        assertEquals("13900002222", server.mobileOf("player1"));
        assertEquals("13900002222", Constant.user_info_phone);
    }

    @Test
    public void realName() throws Exception {
        Dialog d = fromCentre(PHONE, "dy_real_name_btn");
        assertTrue(d instanceof RealNameAuthDialog);
        type(d, "auth_name", "张三");
        type(d, "auth_card", "110101199001011234");
        click(d, "auth_btn");
        // Completion is observed through the SDK's cached ID name, not through the dialog.
        await(() -> "张三".equals(Constant.user_info_idname));

        // Reopening the centre runs openCentre's wait again, and the screen now shows the verified
        // label.
        Activity centre = openCentre();
        assertTrue(texts(centre.getWindow().getDecorView()).contains("已认证"));
        // Once verified, the same button opens FloatBallRealNameDialog, showing the stored name in
        // a disabled field so it can't be edited.
        click(centre, "dy_real_name_btn");
        TextView name = (TextView) view(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "dy_floatview_realname_auth_name");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatBallRealNameDialog);
        assertEquals("张三", name.getText().toString());
        assertFalse(name.isEnabled());
    }

    @Test
    public void switchAccount() throws Exception {
        login("player1", "secret1", PHONE);
        Activity centre = openCentre();
        click(centre, "dy_user_switch_accounts");
        // Switching account finishes the centre and fires the game's home callback.
        assertTrue(centre.isFinishing());
        assertTrue(game.events.contains("home"));
    }

    @Test
    public void avatar() throws Exception {
        login("player1", "secret1", PHONE);
        Activity centre = openCentre();
        // Tapping the avatar shows a popup whose gallery option first asks for
        // READ_EXTERNAL_STORAGE.
        click(centre, "dy_ball_personal_image");
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        view(popup.getContentView(), "dy_ball_tv_select_gallery").performClick();
        PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric records the request but doesn't answer it, so the test grants the permission
        // and delivers the result by hand; after that the centre's gallery pick is the next
        // started activity.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // A 60×40 PNG written to the cache stands as the picked image, returned as a file Uri in
        // the pick result.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF00AA00);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(centre).getNextStartedActivity();
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // peek leaves the clip intent queued so follow(centre) can start it, and the kept
        // reference routes the clip screen's result back to the centre.
        Intent toClip = shadowOf(centre).peekNextStartedActivity();
        Activity clip = follow(centre);
        click(clip, "dy_clip_ok");
        shadowOf(centre).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        ImageView avatar = (ImageView) view(centre, "dy_ball_personal_image");
        // The avatar is awaited until its bitmap is 40 wide; with the height check below, the
        // 60×40 source ends up 40×40.
        await(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void community() throws Exception {
        login("player1", "secret1", PHONE);
        Activity centre = openCentre();
        ListView list = (ListView) view(centre, "douyou_ball_community_lv");
        // Opening the centre loads the community list, and it fills to two entries.
        await(() -> list.getAdapter().getCount() == 2);
        Map<String, String> first = server.lastRequest("api/Apply/community");
        click(centre, "dy_ball_tab_community");
        // Tapping the tab fetches again; the != compares map identity, so it detects a new request
        // record rather than different content.
        await(() -> list.getChildCount() == 2 && server.lastRequest("api/Apply/community") != first);
        // Only the first row shows its button text, so the three texts are two titles with one
        // button label between them.
        assertEquals("[官方社区, 前往, 玩家交流]", texts(list).toString());
        ImageView icon = (ImageView) view(list.getChildAt(1), "douyou_ball_community_icon");
        // The second row's icon loads asynchronously; the wait ends when a pixel matches the
        // colour the server serves.
        await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1) == 0xFF3A7BD5);

        // The row's button starts a browsable VIEW intent from the game activity with the entry's
        // link.
        view(list.getChildAt(0), "douyou_ball_community_btn").performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals("https://community.example/1", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Asking for row 1 with row 0's view as convertView checks that a recycled row hides the
        // button again instead of keeping row 0's visible state.
        View reused = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(View.GONE, view(reused, "douyou_ball_community_btn").getVisibility());
    }

    /** Logs player1 in with the given bound phone, opens the personal centre and taps one of its buttons. */
    private Dialog fromCentre(String phone, String button) throws Exception {
        // The phone argument decides which dialog some buttons open; an empty string means no
        // bound phone.
        login("player1", "secret1", phone);
        Activity centre = openCentre();
        click(centre, button);
        // Each dialog job closes the centre before showing its dialog, so the dialog is taken from
        // ShadowDialog rather than from the centre.
        assertTrue(centre.isFinishing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the account details the ball fetches, then taps the ball and shows the function screen. */
    private Activity openCentre() throws Exception {
        // Ensures the ball has fetched the account details; otherwise the centre could show a
        // stale or missing phone.
        await(() -> server.mobileOf("player1").equals(Constant.user_info_phone));
        View ball = DYFloatViewManager.getInstance(game);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and the same point (5, 5) read as a tap, not a drag, so the
        // ball opens its screen.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // follow(game) returns the screen the tap launched.
        return follow(game);
    }

    private static void click(Dialog d, String id) {
        // Views are found by resource-id name inside the dialog's decor view.
        view(d.getWindow().getDecorView(), id).performClick();
    }

    private static void type(Dialog d, String id, String text) {
        ((TextView) view(d.getWindow().getDecorView(), id)).setText(text);
    }

}
