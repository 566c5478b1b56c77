package com.sdk.douyou.listen;

/**
 * Alipay result callback that PaymentDialog keeps.
 */
public interface ZfbPaymentInterface {
}
