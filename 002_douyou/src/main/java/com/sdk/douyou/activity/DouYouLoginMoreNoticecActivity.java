/*
 * Shows a list of notices, each with a web page, and loads the page of whichever notice the user
 * taps. The notice titles and page addresses come from the JSON array held in
 * Constant.douyou_more_notice_msg, and one BallAdapter backs both a vertical ListView and a
 * HorizontialListView. The title list and the address list are filled in step, so an adapter
 * position is also an index into the address list. A tap marks the chosen button by swapping
 * drawables on the shared Ballbtn objects, loads that page, and redraws the rows. The first page
 * loads when the screen opens.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.douyou.Constant;
import com.sdk.douyou.bean.Ballbtn;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.view.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

import jxp.android.support.v4.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DouYouLoginMoreNoticecActivity extends FragmentActivity implements View.OnClickListener {
    private WebView dy_more_notice_web;
    private String more_notice_list;
    /**
     * Holds one address per notice, in the same order as the adapter's items; fragmentSwitch
     * depends on this to turn a tapped position into the right page.
     */
    private List<String> context_list = new ArrayList<>();
    private ListView dy_ball_func_list;
    private Activity activity;
    private DouYouLoginMoreNoticecActivity.BallAdapter ballAdapter;
    private HorizontialListView dy_more_notice_horizontial_list;
    private ImageView dy_more_notice_close;

    /**
     * Position comes from an adapter click, so it is in range only while context_list and the
     * adapter list have the same length.
     */
    private void fragmentSwitch(int position) {
        dy_more_notice_web.loadUrl(context_list.get(position));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_login_more_notice"));
        // Kept so the anonymous listeners and the adapter can pass the activity to ResourceUtil,
        // where "this" would mean the listener object.
        activity = this;
        intView();
    }

    protected void intView() {
        dy_more_notice_web = (WebView) findViewById(ResourceUtil.getId(activity, "dy_more_notice_web"));
        //获取WebView设置对象
        WebSettings webSetting = dy_more_notice_web.getSettings();
        //设置支持js语法
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        dy_more_notice_web.setHorizontalScrollBarEnabled(false);//滚动条相关的
        //设置是否允许访问文件数据
        webSetting.setAllowFileAccess(true);
        //WebView文字大小的设置
        webSetting.setTextZoom(150);
        //support Zoom 允许页面可以缩放，true的时候一下两个方法都好用，false均不好用
        webSetting.setSupportZoom(true);
        //设置是否显示网页缩放按钮如果为true，setsupportZoom()必须也为true
        webSetting.setBuiltInZoomControls(true);
        //页面使用宽视口
        webSetting.setUseWideViewPort(true);
        //设置WebView能否支持多"窗口",使用js打开新的window需要设置
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setCacheMode(webSetting.LOAD_DEFAULT);

        //设置html页面自适应移动终端屏幕
        //WebSettings.LayoutAlgorithm 参数值
        //NARROW_COLUMNS：自动适应显示
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        //允许js自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //页面自适应设置
        webSetting.setUseWideViewPort(true);
        //不保存webview密码
        webSetting.setSavePassword(false);
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setAppCacheEnabled(true);//是否允许缓存
        // With a WebViewClient set, links the page opens load inside this WebView, because the
        // default override result lets the WebView handle the address itself.
        dy_more_notice_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }
        });

        more_notice_list = Constant.douyou_more_notice_msg;

        Ballbtn persional = null;
        List<Ballbtn> list = new ArrayList<>();
        JSONObject objdata = null;
        JSONArray mjsonArray = null;
        // Each array element adds one button and one address at the same index, and a missing
        // title or notice_url becomes an empty string. For example, a two-element array gives two
        // buttons, and tapping the second loads the second notice_url. Malformed JSON is rethrown
        // unchecked, so onCreate fails.
        if (!TextUtils.isEmpty(more_notice_list)) {
            try {
                mjsonArray = new JSONArray(more_notice_list);
                for (int i = 0; i < mjsonArray.length(); i++) {
                    objdata = mjsonArray.getJSONObject(i);
                    LogUtil.debug(objdata.toString());
                    persional = new Ballbtn(objdata.optString("title", ""), ResourceUtil.getDrawableId(activity, "bale_login_notice_no_select_btn"), ResourceUtil.getColorId(activity, "white"), 1.0f);
                    list.add(persional);
                    context_list.add(objdata.optString("notice_url", ""));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            // An empty or null source gives one placeholder button with a different drawable, plus
            // a matching text page, so index 0 still exists in both lists.
            persional = new Ballbtn("暂无公告", ResourceUtil.getDrawableId(activity, "red_circle"), ResourceUtil.getColorId(activity, "white"), 1.0f);
            // The web view loads each entry as an address, so the message goes in as a page.
            context_list.add("data:text/html;charset=utf-8," + Uri.encode("暂无公告"));
            list.add(persional);
        }
        dy_ball_func_list = (ListView) findViewById(ResourceUtil.getId(activity, "dy_more_notice_list"));
        // Runs when a row's title is tapped in either list, because both lists use this adapter
        // and getView attaches the click to the title view.
        ballAdapter = new BallAdapter(activity, ResourceUtil.getLayoutId(activity, "douyou_login_more_notice_list"), list, new BallAdapterListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.debug("onItemClick---------------");
                // Every button is reset to the unselected drawable and only the tapped one gets
                // the selected drawable. The Ballbtn objects belong to the adapter, so
                // notifyDataSetChanged redraws the new backgrounds in both lists.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        ballAdapter.getItem(position).setImageId(ResourceUtil.getDrawableId(activity, "bale_login_notice_yes_select_btn"));
                    } else {
                        ballAdapter.getItem(i).setImageId(ResourceUtil.getDrawableId(activity, "bale_login_notice_no_select_btn"));
                    }
                }
                fragmentSwitch(position);
                ballAdapter.notifyDataSetChanged();
            }
        });
        dy_ball_func_list.setAdapter(ballAdapter);


        dy_more_notice_horizontial_list = (HorizontialListView) findViewById(ResourceUtil.getId(activity, "dy_more_notice_horizontial_list"));
        // Sharing one adapter instance keeps the highlight the same in the vertical and horizontal
        // lists.
        dy_more_notice_horizontial_list.setAdapter(ballAdapter);
        // Item clicks that reach the horizontal list itself repeat the same select, load and
        // redraw steps.
        dy_more_notice_horizontial_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.debug("horizontial-onItemClick---------------" + position);
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        ballAdapter.getItem(position).setImageId(ResourceUtil.getDrawableId(activity, "bale_login_notice_yes_select_btn"));
                    } else {
                        ballAdapter.getItem(i).setImageId(ResourceUtil.getDrawableId(activity, "bale_login_notice_no_select_btn"));
                    }
                }


                LogUtil.debug("ballbtnName-position:" + position);
                fragmentSwitch(position);
                ballAdapter.notifyDataSetChanged();
            }
        });

        dy_more_notice_close = (ImageView) findViewById(ResourceUtil.getId(activity, "dy_more_notice_close"));
        dy_more_notice_close.setVisibility(View.VISIBLE);
        dy_more_notice_close.setOnClickListener(this);
        LogUtil.debug("context_list:" + context_list.size());
        // The source "[]" is non-empty text but adds no elements, which leaves context_list empty;
        // this check then skips the first load instead of failing on get(0).
        if (!context_list.isEmpty()) {
            dy_more_notice_web.loadUrl(context_list.get(0));//加载网址
        }
    }

    private List<View> views = new ArrayList<>();

    /*********************************** ListView点击接口 *******************************************/
    public interface BallAdapterListener {
        void onItemClick(int position);
    }

    /**
     * Inflates the given row layout and shows each Ballbtn's name over a background taken from its
     * current image id.
     */
    private class BallAdapter extends ArrayAdapter<Ballbtn> {
        private int resourceId;
        private Context mcontext;
        private BallAdapterListener listener;

        public BallAdapter(Context context, int textViewResourceId, List<Ballbtn> objects, BallAdapterListener ballAdapterListener) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            mcontext = context;
            listener = ballAdapterListener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Ballbtn ballbtn = getItem(position);
            View view;
            BallAdapter.ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in its tag, so the view lookups run only when a
            // row is first inflated.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                viewHolder = new BallAdapter.ViewHolder();
                viewHolder.ballbtnName = (TextView) view.findViewById(ResourceUtil.getId(mcontext, "dy_ball_notice_list_title"));
                viewHolder.ballLL = (RelativeLayout) view.findViewById(ResourceUtil.getId(mcontext, "dy_ball_notice_list_rl"));
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            views.add(view);
            viewHolder.ballbtnName.setText(ballbtn.getName());
            // The background is read from getImageId on every bind, which is how the drawable
            // swaps in the click handlers become visible after notifyDataSetChanged.
            viewHolder.ballbtnName.setBackground(mcontext.getDrawable(ballbtn.getImageId()));
            // The listener is attached again on every bind with the current position, so a
            // recycled row reports the item it now shows rather than the one it was created for.
            viewHolder.ballbtnName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            RelativeLayout ballLL;
            TextView ballbtnName;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close image registers this activity as its click listener, and it ends the
        // screen.
        if (v.getId() == ResourceUtil.getId(activity, "dy_more_notice_close")) {
            finish();
        }
    }
}
