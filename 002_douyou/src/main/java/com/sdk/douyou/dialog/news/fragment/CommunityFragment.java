/*
 * Shows a list of community entries fetched from the server. onCreateView starts a request and
 * binds an adapter over the shared list field. The request callback parses the response into
 * CommunityBean objects, appends them to that list and refreshes the adapter. Each time the
 * fragment is shown again, the list is cleared and fetched anew. Each row shows a title and an
 * icon downloaded in the background, plus a button that opens the entry's jump address when one is
 * present.
 */
package com.sdk.douyou.dialog.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.CommunityBean;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.sdk.douyou.util.net.ImageDownloaderTask;
import com.sdk.douyou.util.view.ChildClickableLinearLayout;
import com.sdk.douyou.util.view.xlist.XListView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import jxp.android.support.v4.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区页面
 */
public class CommunityFragment extends Fragment {
    /**
     * Pull-to-refresh, pull-to-load and auto-load are all switched off in onCreateView, so rows
     * change only through getData.
     */
    private XListView douyou_ball_community_lv;
    private CommunityListAdapter communityListAdapter;
    /**
     * The adapter is built over this same list instance, so the appends in the callback and the
     * clear in onHiddenChanged reach the screen once notifyDataSetChanged runs.
     */
    private List<CommunityBean> list = new ArrayList<>();
    private int page = 1;
    private Handler mHandlerCoupon;
    private ChildClickableLinearLayout dy_ball_coupon_LL;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is issued before the layout is inflated; its results are appended to list
        // and shown through communityListAdapter.
        getData(0);
        activity=getActivity();
        View v = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "douyou_ball_community"), null);
        douyou_ball_community_lv = v.findViewById(ResourceUtil.getId(getActivity(), "douyou_ball_community_lv"));
        douyou_ball_community_lv.setPullRefreshEnable(false);
        douyou_ball_community_lv.setPullLoadEnable(false);
        douyou_ball_community_lv.setAutoLoadEnable(false);
        // The adapter wraps list itself rather than a copy, which is what lets getData update rows
        // by editing list.
        communityListAdapter = new CommunityListAdapter(activity, ResourceUtil.getLayoutId(activity, "douyou_ball_community_list"), list);
        douyou_ball_community_lv.setAdapter(communityListAdapter);
        return v;
    }

    /**
     * 请求数据
     */
    private void getData(int page) {
        // The response must be a JSON object whose "community_list" value is a JSON array; each
        // element becomes a bean, with id defaulting to 0 and the strings defaulting to "".
        BaLeApi.getInstance().community(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    JSONObject community_list = new JSONObject(returnData);
                    // If "community_list" is missing, optString yields "" and new JSONArray("")
                    // throws a JSONException, which the catch below logs, leaving list unchanged.
                    JSONArray jsonArray = new JSONArray(community_list.optString("community_list", ""));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommunityBean communityBean = new CommunityBean();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            communityBean.setId(jsonObject.optInt("id", 0));
                            communityBean.setTitle(jsonObject.optString("title", ""));
                            communityBean.setIcon_url(jsonObject.optString("icon_url", ""));
                            communityBean.setJump_url(jsonObject.optString("jump_url", ""));
                            // Results accumulate in list, so a second call without clearing would
                            // duplicate rows; onHiddenChanged clears first for that reason.
                            list.add(communityBean);
                        }
                    }
                    // Runs even when the array is empty, so a cleared list is redrawn as empty.
                    communityListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.debug("数据解析异常");
                }
            }

            @Override
            public void Fail(String Error) {
                // A failed request is only logged; rows already in list stay on screen.
                LogUtil.debug(Error);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the old rows are dropped and the data is
        // requested again, so stale or duplicate entries are not kept.
        if (!hidden) {
            page = 1;
            list.clear();
            getData(page);
        }
    }

    /**
     * The adapter is static, so it holds no reference to the fragment; it renders one
     * CommunityBean per row from the layout id passed in.
     */
    private static class CommunityListAdapter extends ArrayAdapter<CommunityBean> {
        private int resourceId;
        private Context mcontext;

        public CommunityListAdapter(Context context, int textViewResourceId,
                                    List<CommunityBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            mcontext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommunityBean item = getItem(position);
            ViewHolder viewHolder;
            // A row view is inflated and its child views are looked up only when there is no
            // recycled view; a recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
                viewHolder.douyou_ball_community_icon = convertView.findViewById(ResourceUtil.getId(mcontext, "douyou_ball_community_icon"));
                viewHolder.douyou_ball_community_title = convertView.findViewById(ResourceUtil.getId(mcontext, "douyou_ball_community_title"));
                viewHolder.douyou_ball_community_btn = convertView.findViewById(ResourceUtil.getId(mcontext, "douyou_ball_community_btn"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.douyou_ball_community_title.setText(item.getTitle());
            // The button shows only for a non-empty jump_url. The else branch sets it to GONE, so
            // a recycled row does not keep the previous item's button.
            if (!TextUtils.isEmpty(item.getJump_url())) {
                viewHolder.douyou_ball_community_btn.setVisibility(View.VISIBLE);
                viewHolder.douyou_ball_community_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        try {
                            // Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" URIs are parsed
                            // into full intents. A malformed address is logged and nothing is
                            // launched.
                            intent = Intent.parseUri(item.getJump_url(), 1);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Only pages a browser may open: the address cannot name a component.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        DouYou.getInstance().context.startActivity(intent);
                    }
                });
            } else {
                viewHolder.douyou_ball_community_btn.setVisibility(View.GONE);
            }
            // A new download task is started on every getView call; it loads the icon URL into
            // this row's ImageView.
            ImageDownloaderTask imageDownloaderTask = new ImageDownloaderTask(viewHolder.douyou_ball_community_icon);
            imageDownloaderTask.execute(item.getIcon_url());
            return convertView;
        }

        class ViewHolder {
            ImageView douyou_ball_community_icon;
            TextView douyou_ball_community_title;
            TextView douyou_ball_community_btn;
        }
    }
}
