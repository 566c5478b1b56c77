/*
 * Shows two buttons: continue closes only this page, while quit also finishes the activity held in
 * DouYou.getInstance().context.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.util.ResourceUtil;

/**
 * 退出确认：继续游戏关闭本页，退出游戏结束游戏界面和本页。
 */
public class DouYouExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_exit"));
        findViewById(ResourceUtil.getId(this, "dy_exit_continue")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceUtil.getId(this, "dy_exit_quit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DouYou's context must already be set when this page is open, otherwise this call
                // throws. The game activity is finished first, then this page.
                DouYou.getInstance().context.finish();
                finish();
            }
        });
    }
}
