package com.sdk.douyou.gamesdk;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.DYPay;
import com.sdk.douyou.listen.DouYouSDKListener;

/**
 * A platform's pay plugin as a test supplies it: keeps the order it got and answers unpaid.
 */
public class ThirdPay implements DYPay {
    public static OrderInfoBean last;

    @Override
    public boolean isSupportMethod(String method) {
        // No method is supported.
        return false;
    }

    @Override
    public void pay(OrderInfoBean data) {
        last = data;
        // Every order ends unpaid, so the game sees a pay failure for it.
        DouYou.getInstance().onPayResult(DouYouSDKListener.CODE_PAY_FAIL, data);
    }
}
