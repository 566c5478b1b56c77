/*
 * Checks the plumbing under the SDK's jobs: BaLeApi requests reach the server carrying the ad id,
 * and their replies or failures come back through HttpGetDataListener on the main looper.
 * DouYouSDKTools.getMetaData returns manifest meta-data as strings, or null when absent, and an
 * order saved with setOrders comes back after a simulated process restart.
 */
package com.sdk.douyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: signed requests and their replies, meta-data as text, stored orders. */
public class SdkRulesTest extends GameTestBase {
    private final List<String> replies = new ArrayList<>();

    /**
     * Each callback tags its text with the looper it ran on, so the assertions prove replies are
     * delivered on the main thread.
     */
    private final DouYouPostAsyncTask.HttpGetDataListener listener = new DouYouPostAsyncTask.HttpGetDataListener() {
        @Override
        public void getData(String returnData) {
            replies.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + returnData);
        }

        @Override
        public void Fail(String error) {
            replies.add((Looper.myLooper() == Looper.getMainLooper() ? "main fail " : "other fail ") + error);
        }
    };

    @Test
    public void signedRequestReachesServerAndDataReachesMainThread() throws Exception {
        // The ad id set here is what the server receives as ad_id.
        Constant.adId = "1001";
        BaLeApi.getInstance().regMemberInfo(listener);
        await(() -> !replies.isEmpty());
        assertEquals("1001", server.lastRequest("api/Apply/regMemberInfo").get("ad_id"));
        assertTrue(replies.get(0), replies.get(0).startsWith("main {"));
        // substring(5) drops the "main " tag; user_info arrives as a JSON string nested inside the
        // reply, so it is parsed a second time.
        JSONObject user = new JSONObject(new JSONObject(replies.get(0).substring(5)).getString("user_info"));
        assertTrue(user.getString("user_name").length() >= 6);
    }

    @Test
    public void failuresReachFail() throws Exception {
        BaLeApi.getInstance().balelogin("nobody", "wrong", listener);
        await(() -> replies.size() == 1);
        // The server's error message for bad credentials reaches Fail unchanged.
        assertEquals("main fail 账号或密码错误", replies.get(0));

        // Changing the signing key makes the server reject the next request with its signature
        // error.
        Constant.BaleKey = "another key";
        BaLeApi.getInstance().regMemberInfo(listener);
        await(() -> replies.size() == 2);
        assertEquals("main fail 签名错误", replies.get(1));

        server.stop();
        BaLeApi.getInstance().regMemberInfo(listener);
        await(() -> replies.size() == 3);
        // "main fail " is 10 characters long, so a length above 10 proves a non-empty error
        // follows when the server can't be reached.
        assertTrue(replies.get(2), replies.get(2).startsWith("main fail ") && replies.get(2).length() > 10);
    }

    @Test
    public void metaDataComesBackAsText() {
        Application app = RuntimeEnvironment.getApplication();
        // Numeric meta-data comes back as text: 500 as "500", 0 as "0".
        assertEquals("500", DouYouSDKTools.getMetaData(app, "DY_LOGIN_DELAYED"));
        assertEquals("0", DouYouSDKTools.getMetaData(app, "DY_TOUTIAO_OPEN"));
        assertNull(DouYouSDKTools.getMetaData(app, "DY_NOT_SET"));
        // Setting an int value of 3 through the helper also reads back as the string "3".
        metaData("DY_TOUTIAO_OPEN", 3);
        assertEquals("3", DouYouSDKTools.getMetaData(app, "DY_TOUTIAO_OPEN"));
    }

    @Test
    public void storedOrderSurvivesRestart() throws Exception {
        startGame();
        OrderInfoBean order = new OrderInfoBean();
        order.setXxx("DY42");
        order.setOrderID("cp-7");
        order.setCheckTimes(2);
        DouYou.getInstance().setOrders(order);

        // After newProcess, the Application's attach step is replayed by hand before the game
        // starts again, so the order can only come back from storage.
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        DouYou.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        startGame();
        OrderInfoBean back = DouYou.getInstance().getOrders().get(0);
        assertNotNull(back);
        assertEquals("DY42 cp-7 2", back.getXxx() + " " + back.getOrderID() + " " + back.getCheckTimes());
    }
}
