/*
 * A ListView holding three boolean switches; each starts true and changes only through its setter.
 */
package com.sdk.douyou.util.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView，带下拉刷新、上拉加载、自动加载三个开关（调用方全部关闭）。
 */
public class XListView extends ListView {

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = true;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }
}
