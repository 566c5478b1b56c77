/*
 * Pays for an order in two stages. BaLeApi.createOrder asks the server for an order, and the
 * reply's order_id and true_money are written into the OrderInfoBean before it is handed to a
 * payment plugin loaded by class name in init. There is no fallback plugin, so without a loaded
 * plugin isSupport returns false and pay does nothing at all. init must run before pay, and a
 * failed order request or an unparseable reply is reported through DouYou.onPayResult with
 * CODE_PAY_FAIL.
 */
package com.sdk.douyou.fun;

import android.util.Log;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DYPay;
import com.sdk.douyou.listen.DouYouSDKListener;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DouyouPay {
    private static DouyouPay instance;

    private DYPay payPlugin;

    public static DouyouPay getInstance() {
        if (instance == null) {
            instance = new DouyouPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (DYPay) DouyouPluginFactory.getInstance().initPlugin("com.sdk.douyou.gamesdk.ThirdPay");
        if (payPlugin == null) {
        }
    }

    /**
     * 判断是否支持某种支付方式
     */
    public boolean isSupport(String method) {
        if (payPlugin == null) {
            return false;
        }

        return payPlugin.isSupportMethod(method);
    }

    /**
     * Holds the order id from the most recent createOrder reply, and is overwritten on each reply
     * because the singleton shares it across calls.
     */
    String order_id;

    /**
     * When there is no plugin, pay returns without calling onPayResult, so the listener hears
     * nothing.
     */
    public void pay(final OrderInfoBean data) {
        if (payPlugin == null) {
            return;
        }
        Log.d("DouYou", "****PayParams Print Begin****");
        Log.d("DouYou", "orderID=" + data.toString());
        Log.d("DouYou", "****PayParams Print End****");
        BaLeApi.getInstance().createOrder("5", data, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String entry_content) {
                try {
                    JSONObject objdata = new JSONObject(entry_content);
                    // A reply without order_id gives an empty id and one without true_money gives
                    // "0", and the plugin still receives the order in both cases.
                    order_id = objdata.optString("order_id", "");
                    data.setOrderID(order_id);
                    data.setXxx(order_id);
                    data.setTrue_money(objdata.optString("true_money", "0"));
                    payPlugin.pay(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                    DouYou.getInstance().onPayResult(DouYouSDKListener.CODE_PAY_FAIL, data);
                }
            }

            @Override
            public void Fail(String error) {
                // A failed order request reaches the listener as a pay failure.
                LogUtil.debug("获取订单异常" + error);
                DouYou.getInstance().onPayResult(DouYouSDKListener.CODE_PAY_FAIL, data);
            }
        });

    }
}
