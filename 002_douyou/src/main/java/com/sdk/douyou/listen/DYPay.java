package com.sdk.douyou.listen;

import com.sdk.douyou.bean.OrderInfoBean;

/**
 * Payment plugin of a third platform, loaded by class name (com.sdk.douyou.gamesdk.ThirdPay).
 */
public interface DYPay {
    /**
     * Answers whether the plugin supports the named method.
     */
    boolean isSupportMethod(String method);

    void pay(OrderInfoBean data);
}
