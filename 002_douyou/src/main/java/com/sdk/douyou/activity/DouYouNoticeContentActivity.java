/*
 * Opens the address from the caller's "url" extra in a WebView, keeps link navigation inside it,
 * and closes on the close button.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.douyou.util.ResourceUtil;

/**
 * 公告内容页面：显示 extra "url" 指向的网页。
 */
public class DouYouNoticeContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_notice_content"));
        WebView web = findViewById(ResourceUtil.getId(this, "dy_notice_content_web"));
        // JavaScript is switched on here, unlike on the agreement page.
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // The caller must supply the "url" string extra; getStringExtra returns null when it is
        // missing.
        web.loadUrl(getIntent().getStringExtra("url"));
        findViewById(ResourceUtil.getId(this, "dy_notice_content_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
