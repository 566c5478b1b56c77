/*
 * Loads the "url" extra in a WebView with JavaScript and DOM storage on. shouldOverrideUrlLoading
 * lets http and https pages load in place, and turns every other link into an intent started
 * outside the WebView.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;

import java.net.URISyntaxException;

/**
 * 支付宝 H5 支付页面：http(s) 留在 WebView 里，其它协议（alipays:、intent:）交给能打开它的应用。
 */
public class H5PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_h5pay"));
        WebView web = findViewById(ResourceUtil.getId(this, "dy_h5pay_web"));
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the page itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // URI_INTENT_SCHEME parses intent: links with their extras and target; other
                    // schemes become a view intent carrying the link as data.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // The BROWSABLE category, with the component and selector cleared, limits the
                    // launch to activities that accept browsable links, whatever the link names.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the link.
                    Toast.makeText(H5PayActivity.this, "请先安装支付宝", Toast.LENGTH_SHORT).show();
                } catch (URISyntaxException e) {
                    LogUtil.debug("H5Pay 链接无法解析");
                }
                // Returns true for every non-http(s) link, even after a failure, so the WebView
                // never tries to load those schemes itself.
                return true;
            }
        });
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
