package com.sdk.douyou.listen;

import com.sdk.douyou.bean.OrderInfoBean;

/**
 * Result callbacks from the SDK; each constant below is a code passed to onPayResult or onResult.
 */
public interface DouYouSDKListener {
    /**
     * 支付结果状态码
     */
    public static final int CODE_PAY_SUCCESS = 10;  // 支付成功
    public static final int CODE_PAY_FAIL = 11;  //支付失败
    
    
    /**
     * 注册结果状态码
     */
    public static final int CODE_REGISTER_SUCCESS = 39;  // 注册成功
    public static final int CODE_REGISTER_FAILED = 40;  //注册失败

    /**
     * 角色信息
     */
    public static final int CODE_EXTRA_DATA = 41;

    /**
     * 账户提现状态码
     */
    public static final int CODE_CASH_OUT = 42;

    /**
     * 视频播放结果状态码
     */
    public static final int CODE_VIDEO_COMPLETE = 51;  //播放完成
    public static final int CODE_VIDEO_ERROR = 52;  //播放错误

    public static final int CODE_SHARE_COMPLETE = 61;  //分享成功
    public static final int CODE_SHARE_ERROR = 62;  //分享失败
    /**
     * 支付结果回调
     *
     * @param code    错误码
     * @param payInfo 支付信息
     */
    public void onPayResult(int code, OrderInfoBean payInfo);
    
    /**
     * 其他功能回调
     *
     * @param code   错误码
     * @param result 返回信息
     */
    public void onResult(int code, String result);
}
