/*
 * Shares content in two steps. An asynchronous tapshare request through BaLeApi fetches share
 * settings, and the reply's hashtag_ids, app_id and group_label_id are combined with the
 * ShareBean's title and contents in a JalroRixBuilder that shares from the given activity. Every
 * outcome is reported through DouYou.onResult with CODE_SHARE_COMPLETE or CODE_SHARE_ERROR. That
 * covers a non-success share code, a reply that is not JSON and a failed request.
 */
package com.sdk.douyou.fun;

import android.app.Activity;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.ShareBean;
import com.sdk.douyou.listen.DouYouSDKListener;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.jalrorix.JalroRixBuilder;
import com.jalrorix.JalroRixCode;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYouShare {
    /**
     * Returns as soon as the request is handed to BaLeApi, and the result arrives later through
     * the listener callbacks below.
     */
    public static void share(final Activity context, final ShareBean shareBean) {
        BaLeApi.getInstance().tapshare(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String data) {
                LogUtil.debug("tapshare:" + data);
                try {
                    JSONObject sharebject = new JSONObject(data);
                    // Missing keys in the reply become empty strings instead of failing the parse,
                    // so only malformed JSON reaches the catch block.
                    int resultCode = new JalroRixBuilder()
                            .addTitle(shareBean.getTitle())
                            .addContents(shareBean.getContents())
                            .addHashtagIds(sharebject.optString("hashtag_ids", ""))
                            .addAppId(sharebject.optString("app_id", ""))
                            .addGroupLabelId(sharebject.optString("group_label_id", ""))
                            .build()
                            .share(context);
                    LogUtil.debug("share resultCode:" + resultCode);
                    if (resultCode == JalroRixCode.Success_Code) {
                        DouYou.getInstance().onResult(DouYouSDKListener.CODE_SHARE_COMPLETE, "分享成功");
                    } else {
                        DouYou.getInstance().onResult(DouYouSDKListener.CODE_SHARE_ERROR, "分享失败");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is reported as a share error.
                    e.printStackTrace();
                    DouYou.getInstance().onResult(DouYouSDKListener.CODE_SHARE_ERROR, "分享失败");
                }

            }

            @Override
            public void Fail(String error) {
                LogUtil.debug("分享失败:" + error);
                // Unlike the other failure paths, this one passes the request's own error text as
                // the result message instead of the fixed failure string.
                DouYou.getInstance().onResult(DouYouSDKListener.CODE_SHARE_ERROR, error);
            }
        });
    }
}
