/*
 * Robolectric tests for payment as the game calls it. showSwitchPayment opens a payment dialog for
 * a server-created order, and the WeChat and Alipay options start their pay intent or page and
 * store the order. Stored orders are then checked against the server. An order starts with three
 * checks: a resume uses one, and later checks run 30 s apart. The order is dropped when the server
 * reports it paid (pay 10) or when checks run out (pay 11). Orders stored before a restart are
 * checked after the next login, and third-platform mode skips the dialog and hands the server
 * order to ThirdPay.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.dialog.PaymentDialog;
import com.sdk.douyou.example.ExampleGameActivity;
import com.sdk.douyou.gamesdk.ThirdPay;
import com.sdk.douyou.util.net.DouYouHttpUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Payment as a game runs it: showSwitchPayment, the payment dialog, the pay pages and the order checks. */
public class PaymentJobsTest extends GameTestBase {
    /**
     * One fixed account is shared by all tests; the fake server gives it member id 10001 like any
     * first account.
     */
    private static final String USER = "payer01", PASSWORD = "secret99", MOBILE = "13800000001";

    @Test
    public void paymentDialogShowsServerOrderAfterLogin() throws Exception {
        server.addAccount(USER, PASSWORD, MOBILE);
        loggedInBefore();
        startGame();
        Activity screen = openLogin();
        // A pay tap while the login screen is still up must not create an order, which the
        // createOrder check below confirms.
        tapPay("60钻石");
        tapLogin(screen, USER, PASSWORD);
        await(() -> entered() != null);
        assertNull(server.lastRequest("api/Apply/createOrder"));

        tapPay("60钻石");
        // This second call comes right after the first without the 750 ms wait, inside the
        // fast-click window. Only one dialog opens, and it shows the 60-diamond order, not 300.
        DouYou.getInstance().showSwitchPayment(game, order("300钻石"));
        await(() -> paymentDialogs() == 1);
        // The order is created for the member that entered the game.
        assertEquals(entered(), server.lastRequest("api/Apply/createOrder").get("members_id"));
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("60钻石", "6元", "¥0元", "¥6元")));
        // A tap after the wait opens a new dialog for the new product.
        assertTrue(texts(pay("980钻石").getWindow().getDecorView()).contains("980钻石"));
    }

    @Test
    public void weChatAndAlipayStartPaymentAndStoreOrder() throws Exception {
        login(USER, PASSWORD, MOBILE);
        payWithWeChat();
        // A stored order starts with three checks.
        assertEquals(3, DouYou.getInstance().getOrders().get(0).getCheckTimes());

        // The rl_zfb option opens an in-SDK page instead of an external pay intent, and stores a
        // second order.
        view(pay("300钻石").getWindow().getDecorView(), "rl_zfb").performClick();
        Activity h5 = follow(game);
        OrderInfoBean zfb = DouYou.getInstance().getOrders().get(1);
        assertEquals(3, zfb.getCheckTimes());
        WebView web = (WebView) view(h5, "dy_h5pay_web");
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        Map<String, String> query = new HashMap<>();
        for (String key : url.getQueryParameterNames()) {
            query.put(key, url.getQueryParameter(key));
        }
        // The page url's order_id is the stored order's id, read through getXxx.
        assertEquals(zfb.getXxx(), query.get("order_id"));
        query.remove("sign");
        // The url query is built by getBody: rebuilding it from the parsed parameters, minus any
        // sign entry, must reproduce the encoded query exactly, including order and encoding.
        assertEquals(DouYouHttpUtil.getBody(query), url.getEncodedQuery());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Web urls stay in the WebView, while the alipays scheme is handed out as a view intent
        // from the H5 activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier"));
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=20000067"));
        assertEquals("alipays://platformapi/startApp?appId=20000067", shadowOf(h5).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderCheckedOnNextResume() throws Exception {
        login(USER, PASSWORD, MOBILE);
        String paid = payWithWeChat();
        server.markPaid(paid);
        // an order stored earlier that the server does not know, checked after the paid one
        OrderInfoBean unknown = new OrderInfoBean();
        unknown.setXxx("DY-unknown");
        DouYou.getInstance().setOrders(unknown);
        // One resume checks both orders. The paid one reports pay 10, and the unknown one is
        // dropped with no pay event, leaving the list empty.
        resume();
        await(() -> DouYou.getInstance().getOrders().isEmpty());
        assertEquals(List.of("pay 10 " + paid), payEvents());
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Activity notice = follow(game);
        // A paid order is followed by a notice screen loading the server's pay notice url.
        assertEquals("https://notice.example/pay", shadowOf((WebView) view(notice, "dy_notice_content_web")).getLastLoadedUrl());

        String unpaid = payWithWeChat();
        OrderInfoBean order = DouYou.getInstance().getOrders().get(0);
        resume();
        // Trace for an unpaid order: the resume check leaves 2, the first 30 s step leaves 1, and
        // the next 30 s step reports pay 11 and drops it.
        await(() -> order.getCheckTimes() == 2);
        advance(Duration.ofSeconds(30));
        await(() -> order.getCheckTimes() == 1);
        advance(Duration.ofSeconds(30));
        await(() -> game.events.contains("pay 11 " + unpaid));
        assertTrue(DouYou.getInstance().getOrders().isEmpty());
    }

    @Test
    public void storedOrdersCheckedAfterNextLogin() throws Exception {
        login(USER, PASSWORD, MOBILE);
        String first = payWithWeChat(), second = payWithWeChat();
        server.markPaid(first);
        server.markPaid(second);

        // A new process starts with no SDK state; reattaching the SDK to the application mirrors
        // startup before the game activity is built.
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        DouYou.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        startGame();
        advance(Duration.ofMillis(500));
        DialogFragment quick = (DialogFragment) game.getFragmentManager().findFragmentByTag("DouYouQuickLoginDialog");
        // Entering through quick login triggers the check of both stored orders, reported in the
        // order they were stored.
        view(quick.getView(), "dy_quick_login_enter").performClick();
        await(() -> payEvents().size() == 2);
        assertEquals(List.of("pay 10 " + first, "pay 10 " + second), payEvents());
        assertTrue(DouYou.getInstance().getOrders().isEmpty());
    }

    @Test
    public void thirdPartyModeHandsServerOrderToPayPlugin() throws Exception {
        // Third-platform mode is on, and the game is built directly and waits until the platform
        // config has loaded as an empty JSON object.
        metaData("DY_THIRD_PLATFORM_OPEN", 1);
        metaData("DY_PERMISSION_OPEN", 0);
        server.addAccount(USER, PASSWORD, MOBILE);
        loggedInBefore();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        await(() -> "{}".equals(Constant.third_platform_sdk_config));
        // signed in as a platform plugin might do it: through the SDK's account screen
        DouYou.getInstance().showAccountLogin(game);
        Activity screen = follow(game);
        tapLogin(screen, USER, PASSWORD);
        await(() -> entered() != null);

        // ThirdPay.last is static, so it is cleared to make the wait below see only this payment.
        ThirdPay.last = null;
        tapPay("60钻石");
        await(() -> ThirdPay.last != null);
        OrderInfoBean got = ThirdPay.last;
        // The plugin receives the server's DY order id in both id fields and the amount as the
        // string 6. A pay 11 event is reported, and no dialog is shown.
        assertTrue(got.getXxx().startsWith("DY"));
        assertEquals(got.getXxx(), got.getOrderID());
        assertEquals("6", got.getTrue_money());
        assertEquals(List.of("pay 11 " + got.getXxx()), payEvents());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static OrderInfoBean order(String product) {
        // The cp order id is derived from the product name, and the amount is always 6, matching
        // the 6-yuan texts expected in the dialog.
        OrderInfoBean order = new OrderInfoBean();
        order.setOrderID("cp-" + product);
        order.setProductName(product);
        order.setCpOrderMoney("6");
        order.setRoleId("r1");
        order.setRoleServiceId("s1");
        return order;
    }

    /** The game's pay button, tapped more than 0.7 s (isFastClick reads the real clock) after the last tap. */
    private void tapPay(String product) throws InterruptedException {
        Thread.sleep(750);
        DouYou.getInstance().showSwitchPayment(game, order(product));
    }

    /** Taps pay and returns the payment dialog it opens. */
    private Dialog pay(String product) throws Exception {
        // Counting dialogs before the tap and waiting for one more makes sure getLatestDialog
        // returns the new one, not a leftover.
        long shown = paymentDialogs();
        tapPay(product);
        await(() -> paymentDialogs() == shown + 1);
        return ShadowDialog.getLatestDialog();
    }

    private static long paymentDialogs() {
        // Counts shown dialogs of type PaymentDialog only, ignoring tip or other dialogs.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PaymentDialog).count();
    }

    /** Pays with WeChat in a new payment dialog: checks the pay_url was started, returns the order id. */
    private String payWithWeChat() throws Exception {
        // WeChat is chosen by clicking rl_wx in a freshly opened dialog.
        view(pay("60钻石").getWindow().getDecorView(), "rl_wx").performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Intents without data
        // are skipped, so only the pay url intent ends the wait.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null && started[0].getData() != null);
        List<OrderInfoBean> orders = DouYou.getInstance().getOrders();
        // The newest stored order is the one this payment created, and its id is expected in the
        // prepayid of the url.
        String id = orders.get(orders.size() - 1).getXxx();
        assertEquals("weixin://wap/pay?prepayid=" + id, started[0].getDataString());
        return id;
    }

    /** The game's activity comes back to the front, as after the pay app. */
    private void resume() {
        // Calls onResume directly through Instrumentation, so the order check runs without going
        // through the full activity lifecycle.
        new Instrumentation().callActivityOnResume(game);
    }

    private List<String> payEvents() {
        // Keeps only pay results, in the order the game recorded them, so login and other events
        // do not affect the comparisons.
        return game.events.stream().filter(e -> e.startsWith("pay ")).toList();
    }
}
