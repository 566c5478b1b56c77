package com.sdk.douyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 一键登录（闪验）入口。
 */
public class DouYouPointShanYanLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 运营商一键登录是未重建的外部登录服务，这里转到它所代替的短信登录。
        startActivity(new Intent(this, DouYouPointPhoneLoginActivity.class));
        // Finishing right after the redirect keeps this blank activity out of the back stack.
        finish();
    }
}
