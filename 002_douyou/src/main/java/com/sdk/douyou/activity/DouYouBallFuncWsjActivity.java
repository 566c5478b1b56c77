/*
 * onCreate builds both tab fragments and keeps them in fields for the activity's lifetime. onClick
 * swaps their visibility and recolours the two tab labels so the chosen one stands out. Permission
 * results are passed to the personal fragment only.
 */
package com.sdk.douyou.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.douyou.dialog.news.fragment.CommunityFragment;
import com.sdk.douyou.dialog.news.fragment.PersonalFragment;
import com.sdk.douyou.util.ResourceUtil;

import jxp.android.support.v4.app.FragmentActivity;

/**
 * 悬浮球功能页：个人中心和社区两个标签，两个页面只添加一次，切换时显示一个、隐藏另一个。
 */
public class DouYouBallFuncWsjActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These fields are set in onCreate and read by onClick and onRequestPermissionsResult, so
     * neither handler may run before onCreate.
     */
    private PersonalFragment personalFragment;
    private CommunityFragment communityFragment;
    private TextView dy_ball_tab_personal;
    private TextView dy_ball_tab_community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_ball_func"));
        dy_ball_tab_personal = findViewById(ResourceUtil.getId(this, "dy_ball_tab_personal"));
        dy_ball_tab_personal.setOnClickListener(this);
        dy_ball_tab_community = findViewById(ResourceUtil.getId(this, "dy_ball_tab_community"));
        dy_ball_tab_community.setOnClickListener(this);
        findViewById(ResourceUtil.getId(this, "dy_ball_func_close")).setOnClickListener(this);

        personalFragment = new PersonalFragment();
        communityFragment = new CommunityFragment();
        int content = ResourceUtil.getId(this, "dy_ball_func_content");
        // Both fragments share one container, and community is hidden in the same transaction, so
        // the personal page is the one shown first.
        getFragmentManager().beginTransaction()
                .add(content, personalFragment)
                .add(content, communityFragment)
                .hide(communityFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // View ids are looked up by name at runtime and are not compile-time constants, which is
        // why this is an if/else chain and not a switch.
        if (v.getId() == ResourceUtil.getId(this, "dy_ball_tab_personal")) {
            switchTab(personalFragment, communityFragment);
            // The selected tab gets the first colour and the other tab the second; both are fully
            // opaque ARGB values.
            dy_ball_tab_personal.setTextColor(0xFFFF6A00);
            dy_ball_tab_community.setTextColor(0xFF666666);
        } else if (v.getId() == ResourceUtil.getId(this, "dy_ball_tab_community")) {
            switchTab(communityFragment, personalFragment);
            dy_ball_tab_community.setTextColor(0xFFFF6A00);
            dy_ball_tab_personal.setTextColor(0xFF666666);
        } else if (v.getId() == ResourceUtil.getId(this, "dy_ball_func_close")) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the personal fragment receives permission results; the community fragment is never
        // called here.
        personalFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * show and hide go in one transaction so they apply together. Neither fragment is removed, so
     * each keeps its views and state across switches.
     */
    private void switchTab(Fragment show, Fragment hide) {
        getFragmentManager().beginTransaction().show(show).hide(hide).commit();
    }
}
