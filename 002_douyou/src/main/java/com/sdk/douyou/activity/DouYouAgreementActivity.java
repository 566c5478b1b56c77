/*
 * Opens the address in Constant.BASE_WEBURL inside a WebView, and a close button finishes the
 * activity; views are found by resource name through ResourceUtil.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.douyou.Constant;
import com.sdk.douyou.util.ResourceUtil;

/**
 * 用户协议和隐私政策页面。
 */
public class DouYouAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_agreement"));
        WebView web = findViewById(ResourceUtil.getId(this, "dy_agreement_web"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(Constant.BASE_WEBURL);
        findViewById(ResourceUtil.getId(this, "dy_agreement_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
