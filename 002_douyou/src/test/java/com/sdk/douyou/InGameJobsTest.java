/*
 * Robolectric tests that drive the DouYou singleton through the work that follows a login or game
 * start: anti-addiction tips, login notices, the jump promo dialog, sharing and rewarded ads. Each
 * test first sets up the fake server (tip type, notices, jump flag) or package and meta-data
 * state, then triggers the SDK through login or a DouYou call. It then polls with await, because
 * the SDK answers from network callbacks. Outcomes are read from the game's recorded events, from
 * Robolectric shadows of started intents, dialogs, web views and logs, and from views looked up by
 * resource name.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.sdk.douyou.activity.DouYouExitActivity;
import com.sdk.douyou.activity.DouYouLoginMoreNoticecActivity;
import com.sdk.douyou.activity.DouYouSwitchRealNameActivity;
import com.sdk.douyou.bean.ShareBean;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The jobs a game starts once it runs: anti-addiction, notices, the promo dialog, share and rewarded ads. */
public class InGameJobsTest extends GameTestBase {

    /** Logs in and returns the screen the SDK opens on the game after the login. */
    private Activity screenAfterLogin() throws Exception {
        // The arguments are account, password and phone. The wait ends only when a started intent
        // carries an explicit component, so an implicit intent such as a URL view does not count
        // as the next screen.
        login("player1", "secret1", "13800000001");
        await(() -> {
            Intent next = shadowOf(game).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return follow(game);
    }

    @Test
    public void antiAddictionNotice() throws Exception {
        // Tip type 1 yields a single confirm button; type 2 in the next test yields switch and
        // exit buttons, as the expected text lists show.
        server.setShowTips(1, "今日游戏时长已达上限");
        Activity notice = screenAfterLogin();
        assertEquals(DouYouSwitchRealNameActivity.class, notice.getClass());
        // texts returns the window's texts in order, so this pins both the wording and the
        // one-button layout.
        assertEquals(List.of("防沉迷提示", "今日游戏时长已达上限", "确定"), texts(notice.getWindow().getDecorView()));
        click(notice, "douyou_antiaddiction_sure_tv");
        assertTrue(notice.isFinishing());
    }

    @Test
    public void antiAddictionSwitchOrExit() throws Exception {
        server.setShowTips(2, "未成年人禁止游戏");
        Activity notice = screenAfterLogin();
        assertEquals(List.of("防沉迷提示", "未成年人禁止游戏", "切换账号", "退出游戏"),
                texts(notice.getWindow().getDecorView()));
        // Tapping exit opens the exit screen from the game but leaves the notice open, so the same
        // notice can still take the switch tap below.
        click(notice, "douyou_antiaddiction_eixt_tv");
        assertEquals(DouYouExitActivity.class, follow(game).getClass());
        click(notice, "douyou_antiaddiction_switch_tv");
        // Switching makes the game record home as its latest event and then finishes the notice.
        assertEquals("home", game.events.get(game.events.size() - 1));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void loginNotices() throws Exception {
        // Arguments are title/url pairs in tab order; the first url is the one loaded when the
        // screen opens.
        server.setLoginNotices("活动公告", "https://notice.example/1", "更新公告", "https://notice.example/2");
        Activity screen = screenAfterLogin();
        assertEquals(DouYouLoginMoreNoticecActivity.class, screen.getClass());
        View tabs = view(screen, "dy_more_notice_horizontial_list");
        assertEquals(List.of("活动公告", "更新公告"), texts(tabs));
        WebView web = (WebView) view(screen, "dy_more_notice_web");
        assertEquals("https://notice.example/1", shadowOf(web).getLastLoadedUrl());
        // The tab strip's first child holds the tab views, and its child at index 1 is the second
        // notice. Clicking that tab's title reloads the same WebView rather than opening a new
        // screen.
        view(((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1), "dy_ball_notice_list_title").performClick();
        assertEquals("https://notice.example/2", shadowOf(web).getLastLoadedUrl());
        click(screen, "dy_more_notice_close");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void promoDialog() throws Exception {
        startGame();
        // With jump show 0 the image url is still fetched and stored, but no dialog appears.
        // Waiting for the url proves the request finished before the no-dialog assert runs.
        server.setJumpShow(0);
        DouYou.getInstance().jumpInfo(game);
        await(() -> !Constant.douyou_jumpInfo_img_url.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        server.setJumpShow(1);
        DouYou.getInstance().jumpInfo(game);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) view(dialog.getWindow().getDecorView(), "douyou_jumpinfo_img");
        // The taps below only run once a bitmap is set on the image and its top-left pixel equals
        // this value.
        await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3A7BD5);
        image.performClick();
        // Tapping the image opens the promo link as a browsable view intent, not an SDK screen.
        Intent promo = shadowOf(game).getNextStartedActivity();
        assertEquals("https://www.example.com/promo", promo.getDataString());
        assertTrue(promo.hasCategory(Intent.CATEGORY_BROWSABLE));
        view(dialog.getWindow().getDecorView(), "douyou_jumpinfo_close").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareReachesTapTap() throws Exception {
        startGame();
        installTapTap();
        // The post sets only title and contents; hashtag_ids and app_id in the sent JSON come from
        // the SDK, not from the bean.
        DouYou.getInstance().share(game, post());
        // Result 61 is reported to the game; the share then goes to the com.taptap package as
        // ACTION_SEND_MULTIPLE with a JSON text extra.
        await(() -> game.events.contains("result 61 分享成功"));
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE + " com.taptap", sent.getAction() + " " + sent.getPackage());
        JSONObject text = new JSONObject(sent.getStringExtra(Intent.EXTRA_TEXT));
        // Joining the four fields into one string makes a mismatch show all of them in a single
        // message.
        assertEquals("新区开服 一起来冒险 1001 200001", text.getString("title") + " " + text.getString("contents")
                + " " + text.getString("hashtag_ids") + " " + text.getString("app_id"));
    }

    @Test
    public void shareFailuresReport62() throws Exception {
        startGame();
        // Without the app installed the share reports 62 and falls back to opening the app's web
        // page for app id 200001.
        DouYou.getInstance().share(game, post());
        await(() -> game.events.contains("result 62 分享失败"));
        assertTrue(shadowOf(game).getNextStartedActivity().getDataString().startsWith("https://m.taptap.cn/app/200001/"));

        server.stop();
        DouYou.getInstance().share(game, post());
        // Two events exist at this point, so index 2 is this share's result. With the server
        // stopped, its message is some error text other than the plain failure one.
        await(() -> game.events.size() == 3);
        String last = game.events.get(2);
        assertTrue(last, last.startsWith("result 62 ") && !last.equals("result 62 分享失败"));

        // A reply that is a bare JSON string, not a result object, yields the plain failure text
        // again.
        serverAnswering("\"busy\"");
        DouYou.getInstance().share(game, post());
        await(() -> game.events.size() == 4);
        assertEquals("result 62 分享失败", game.events.get(3));
    }

    @Test
    public void rewardedAd() throws Exception {
        // The ad switch is read from manifest meta-data. Each ad launch logs one error-level line
        // with this message under the DouYou tag, which adCalls counts.
        metaData("DY_TAKUAD_OPEN", 1);
        String id = login("player1", "secret1", "13800000001");
        DouYou.getInstance().openGroMoreAD(id, "role-1");
        assertEquals(1, adCalls());
        // After logout the same call must not launch another ad, so the count stays at one.
        DouYou.getInstance().showLogout(game);
        DouYou.getInstance().openGroMoreAD(id, "role-1");
        assertEquals(1, adCalls());
    }

    private static long adCalls() {
        // Only error-level lines with the exact message are counted, so other DouYou logs do not
        // change the total.
        return ShadowLog.getLogsForTag("DouYou").stream()
                .filter(l -> l.type == Log.ERROR && "调用拉起广告接口成功".equals(l.msg)).count();
    }

    private static ShareBean post() {
        ShareBean bean = new ShareBean();
        bean.setTitle("新区开服");
        bean.setContents("一起来冒险");
        return bean;
    }

    /** Installs a fake TapTap app that can take an image share. */
    private void installTapTap() throws Exception {
        // Registers the package plus two activities with the shadow package manager so intents
        // aimed at com.taptap can resolve.
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.taptap";
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.taptap", "com.taptap.MainActivity");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
        ComponentName share = new ComponentName("com.taptap", "com.taptap.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addDataType("image/*");
        pm.addActivityIfNotPresent(share);
        pm.addIntentFilterForActivity(share, filter);
    }
}
