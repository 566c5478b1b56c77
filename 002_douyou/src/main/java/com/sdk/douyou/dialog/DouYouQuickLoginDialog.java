/*
 * A dialog that cannot be cancelled and shows the first saved account. The enter button sends that
 * account's stored name and password to BaLeApi.balelogin. On success it builds a
 * LoginSuccessBean, stores it on DouYou, moves on to real-name auth or enterBefore, and re-saves
 * the account. On failure it shows the error and opens the account login page. Each of these paths
 * closes the dialog.
 */
package com.sdk.douyou.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.activity.DouYouPointLoginActivity;
import com.sdk.douyou.bean.LoginSuccessBean;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.SpUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录：用第一个保存的账号进入游戏，或切换到账号登录页面。
 */
public class DouYouQuickLoginDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Captured in onCreateView and then used by onClick and by both login callbacks.
     */
    private Activity activity;
    private UserInfoBean userInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "dy_main_dialog_theme"));
        // Back presses and outside touches do not close the dialog, so the user must pick one of
        // the two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(ResourceUtil.getLayoutId(activity, "douyou_dialog_quick_login"), container, false);
        // Requires at least one saved account; an empty list throws here.
        userInfoBean = DouYou.getInstance().getUser().get(0);
        ((TextView) v.findViewById(ResourceUtil.getId(activity, "dy_quick_login_account"))).setText("账号：" + userInfoBean.getUsername());
        v.findViewById(ResourceUtil.getId(activity, "dy_quick_login_enter")).setOnClickListener(this);
        v.findViewById(ResourceUtil.getId(activity, "dy_quick_login_switch")).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(activity, "dy_quick_login_enter")) {
            // Disabling the button stops repeated taps from sending more requests. It is never
            // re-enabled because both callbacks dismiss the dialog.
            view.setEnabled(false);
            login(userInfoBean.getUsername(), userInfoBean.getPassword());
        } else if (view.getId() == ResourceUtil.getId(activity, "dy_quick_login_switch")) {
            activity.startActivity(new Intent(activity, DouYouPointLoginActivity.class));
            // The state-loss variant avoids an exception if the activity has already saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * 与 DouYouPointLoginActivity 账号密码登录成功后的处理相同。
     */
    private void login(final String username, final String password) {
        // getData receives the raw reply text, and Fail receives an error message.
        BaLeApi.getInstance().balelogin(username, password, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    // member_info is read as a string and parsed again. A missing key gives "",
                    // which makes the JSONObject constructor throw, and the catch below handles
                    // that.
                    JSONObject member_info = new JSONObject(objdata.optString("member_info"));
                    SpUtil.getInstance().putInt("phone_login_habituation", 1);
                    LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                    loginSuccessBean.setMembers_id(member_info.optInt("members_id"));
                    loginSuccessBean.setIndulge_switch(member_info.optInt("indulge_switch"));
                    // The reply's phone_switch key fills is_bind_phone.
                    loginSuccessBean.setIs_bind_phone(objdata.optInt("phone_switch"));
                    loginSuccessBean.setToken(member_info.optString("token"));
                    loginSuccessBean.setUser_name(member_info.optString("user_name"));
                    // The password comes from the saved account, not from the reply.
                    loginSuccessBean.setPassword(password);
                    // The session is stored before the branch below, so it is already in place
                    // when either next step runs.
                    DouYou.getInstance().loginSuccessBean = loginSuccessBean;
                    // For example, indulge_switch 1 with authStatus 2 leads to real-name auth,
                    // while indulge_switch 0 always leads to enterBefore.
                    if (loginSuccessBean.getIndulge_switch() == 1 && DouYou.getInstance().authStatus > 0) {
                        DouYou.getInstance().showRealNameAuth(DouYou.getInstance().context);
                    } else {
                        DouYouManage.getInstance().enterBefore();
                    }
                    // The saved entry for this user name is removed, then a fresh one is stored
                    // with the password used here.
                    DouYou.getInstance().removeUserByAccount(member_info.optString("user_name"));
                    UserInfoBean user = new UserInfoBean();
                    // The saved name comes from the reply, which may differ from the name that was
                    // sent.
                    user.setUsername(member_info.optString("user_name"));
                    user.setPassword(password);
                    DouYou.getInstance().setUser(user);
                } catch (JSONException e) {
                    // A parse error skips every step after the failing line, but the dismissal
                    // below still runs.
                    LogUtil.debug("快速登录数据解析异常");
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void Fail(String error) {
                // The server's message is shown as a long toast, then the account login page opens
                // so the user can try again.
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                activity.startActivity(new Intent(activity, DouYouPointLoginActivity.class));
                dismissAllowingStateLoss();
            }
        });
    }
}
