/*
 * Shows an anti-addiction notice whose text comes from Constant.douyou_antiaddiction_show_msg,
 * with the buttons chosen by Constant.douyou_antiaddiction_show_tip. Mode 1 offers only a confirm
 * button that closes the screen, and mode 2 offers switching account or exiting. Every tap goes
 * through onClick, which matches view ids looked up by name.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.dialog.RealNameAuthDialog;
import com.sdk.douyou.util.DYUIUtils;
import com.sdk.douyou.util.ResourceUtil;

/**
 * 切游戏进入防沉迷提示页面
 */
public class DouYouSwitchRealNameActivity extends Activity implements View.OnClickListener{

    private TextView douyou_antiaddiction_switch_tv,douyou_antiaddiction_sure_tv,douyou_antiaddiction_eixt_tv,douyou_antiaddiction_tip_tv;
    private RealNameAuthDialog authDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DYUIUtils.setWindowSize(this);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_realname_switch"));

        douyou_antiaddiction_switch_tv = findViewById(ResourceUtil.getId(this, "douyou_antiaddiction_switch_tv"));
        douyou_antiaddiction_switch_tv.setOnClickListener(this);
        douyou_antiaddiction_sure_tv = findViewById(ResourceUtil.getId(this, "douyou_antiaddiction_sure_tv"));
        douyou_antiaddiction_sure_tv.setOnClickListener(this);
        douyou_antiaddiction_eixt_tv = findViewById(ResourceUtil.getId(this, "douyou_antiaddiction_eixt_tv"));
        douyou_antiaddiction_eixt_tv.setOnClickListener(this);
        douyou_antiaddiction_tip_tv = findViewById(ResourceUtil.getId(this, "douyou_antiaddiction_tip_tv"));
        douyou_antiaddiction_tip_tv.setText(Constant.douyou_antiaddiction_show_msg);

        // Any value other than 1 or 2 leaves the three buttons with the visibility the layout
        // gives them.
        if (Constant.douyou_antiaddiction_show_tip == 1){
            douyou_antiaddiction_switch_tv.setVisibility(View.GONE);
            douyou_antiaddiction_eixt_tv.setVisibility(View.GONE);
            douyou_antiaddiction_sure_tv.setVisibility(View.VISIBLE);
        }else if (Constant.douyou_antiaddiction_show_tip == 2){
            douyou_antiaddiction_switch_tv.setVisibility(View.VISIBLE);
            douyou_antiaddiction_eixt_tv.setVisibility(View.VISIBLE);
            douyou_antiaddiction_sure_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Switching account clears Constant.isLogin and sets Constant.fromQieUser before
        // DouYouManage.homeBefore() runs, and then closes this screen.
        if (v.getId() == ResourceUtil.getId(this,"douyou_antiaddiction_switch_tv")){
            Constant.isLogin = false;
            Constant.fromQieUser = true;
            DouYouManage.getInstance().homeBefore();
            finish();
        }else if(v.getId() == ResourceUtil.getId(this,"douyou_antiaddiction_sure_tv")){
            finish();
        }else if(v.getId() == ResourceUtil.getId(this,"douyou_antiaddiction_eixt_tv")){
            // Exit hands off to DouYou.exit() and does not finish this activity here.
            DouYou.getInstance().exit();
        }
    }


}
