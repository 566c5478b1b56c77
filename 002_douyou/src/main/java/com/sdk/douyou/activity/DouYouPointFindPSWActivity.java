/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password.
 * SendCode requests the code and runs a 60-second countdown on the code button. findPassword
 * checks the inputs and submits them. On success it removes the stored account named in the
 * response, saves the new credentials and returns to the login screen. The shanyanTime and timer
 * fields are shared by the countdown, the resend guard and onDestroy.
 */
package com.sdk.douyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class DouYouPointFindPSWActivity extends Activity implements View.OnClickListener {
    private EditText dy_activity_find_password_phone;
    private EditText dy_activity_find_password_message;
    private EditText dy_activity_find_password_password;
    private TextView dy_activity_find_password_get_message;
    private TextView dy_activity_find_password_btn;
    private LinearLayout dy_resetpas_activity_backlogin_ll;
    /**
     * Cannot be cancelled, so it stays up until the reset request calls back with success or
     * failure, and both callbacks dismiss it.
     */
    private Dialog progressDialog;
    private ImageView bale_user_customer_iv;//联系客服
    private CheckBox dy_activity_cb_password_login_point;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_point_find_psw"));
        progressDialog = new Dialog(this, ResourceUtil.getStyleId(this, "douyou_progress_dialog"));
        progressDialog.setContentView(ResourceUtil.getLayoutId(this, "douyou_load_dialog"));
        progressDialog.getWindow().setBackgroundDrawableResource(ResourceUtil.getColorId(this, "transparent"));
        TextView msg = (TextView) progressDialog.findViewById(ResourceUtil.getId(this, "dy_dialog_tv_loadingmsg"));
        msg.setText("fp加载中");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        bale_user_customer_iv = (ImageView) findViewById(ResourceUtil.getId(this, "bale_user_customer_iv"));
        //设置点击事件;
        bale_user_customer_iv.setOnClickListener(this);
        dy_activity_find_password_phone = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_find_password_phone"));
        dy_activity_find_password_message = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_find_password_message"));
        dy_activity_find_password_get_message = (TextView) findViewById(ResourceUtil.getId(this, "dy_activity_find_password_get_message"));
        dy_activity_find_password_get_message.setOnClickListener(this);
        dy_activity_find_password_password = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_find_password_password"));
        dy_activity_find_password_btn = (TextView) findViewById(ResourceUtil.getId(this, "dy_activity_find_password_btn"));
        dy_activity_find_password_btn.setOnClickListener(this);
        dy_resetpas_activity_backlogin_ll = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_resetpas_activity_backlogin_ll"));
        dy_resetpas_activity_backlogin_ll.setOnClickListener(this);
        //小眼睛
        dy_activity_cb_password_login_point = (CheckBox) findViewById(ResourceUtil.getId(this, "dy_activity_cb_password_login_point"));
        dy_activity_cb_password_login_point.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view's id with an id looked up by name, so only views
        // registered in onCreate reach a branch.
        if (v.getId() == ResourceUtil.getId(this, "dy_activity_find_password_get_message")) {
            // The phone is trimmed here, so spaces around an 11-digit number still pass the length
            // check in SendCode.
            String phone = dy_activity_find_password_phone.getText().toString().trim();
            SendCode(phone, dy_activity_find_password_get_message);
        } else if (v.getId() == ResourceUtil.getId(this, "dy_activity_find_password_btn")) {
            findPassword();
        } else if (v.getId() == ResourceUtil.getId(this, "dy_resetpas_activity_backlogin_ll")) {
            // Opens the login screen and then finishes this one; this is the way back, because the
            // back key is disabled.
            startActivity(new Intent(this, DouYouPointLoginActivity.class));
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "bale_user_customer_iv")) {
            DouYouManage.getInstance().JustContactSetvice();
        } else if (v.getId() == ResourceUtil.getId(this, "dy_activity_cb_password_login_point")) {
            // The checkbox state is read after the click has toggled it.
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it again.
            if (dy_activity_cb_password_login_point.isChecked()) {//选中状态显示
                //显示密码
                dy_activity_find_password_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                //隐藏密码
                dy_activity_find_password_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    // 忘记密码接口
    private void findPassword() {
        // Unlike the SMS path, the phone is not trimmed here and its length is not checked.
        final String phone = dy_activity_find_password_phone.getText().toString();
        String code = dy_activity_find_password_message.getText().toString();
        final String password = dy_activity_find_password_password.getText().toString();
        if (phone.isEmpty()) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.isEmpty()) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in order and the first failure shows a toast and returns. For example,
        // the password "12345" passes the empty check but stops here.
        if (password.length() < 6) {
            Toast.makeText(this, "密码不能小于6位数", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        // The same password value is passed for both password arguments of the request.
        BaLeApi.getInstance().forgotPwdSub(phone, code, password, password, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                // An unparseable response is rethrown unchecked from the callback. A response
                // without user_name gives an empty account.
                JSONObject objdata = null;
                String account = "";
                try {
                    objdata = new JSONObject(returnData);
                    account = objdata.optString("user_name");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // The old saved entry for the account is removed first, then a fresh entry with
                // the new password is stored.
                DouYou.getInstance().removeUserByAccount(account);//清空本地的用户账号
                //保存用户信息
                UserInfoBean userinfo = new UserInfoBean();
                userinfo.setUsername(account);
                userinfo.setPassword(password);
                DouYou.getInstance().setUser(userinfo);
                // The dialog is dismissed before the activity finishes, so it does not outlive the
                // activity's window.
                progressDialog.dismiss();
                finish();
                startActivity(new Intent(DouYouPointFindPSWActivity.this, DouYouPointLoginActivity.class));
            }

            @Override
            public void Fail(String error) {
                Toast.makeText(DouYouPointFindPSWActivity.this, error, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 60 means no countdown is running; any other value means a code was just sent and resending
     * is blocked.
     */
    private int shanyanTime = 60;
    /**
     * Replaced on every successful send and cancelled in onDestroy.
     */
    private Timer timer;

    // 发送验证码
    private void SendCode(String tvmobilephone, final TextView view) {
        // This guard runs before the phone check, so taps during a countdown only show a notice.
        if (shanyanTime != 60) {
            Toast.makeText(this, "信息已发送!!!", Toast.LENGTH_LONG).show();
            return;
        }
        // Requires exactly 11 characters after trimming.
        if (tvmobilephone.length() != 11) {//判断手机位数是否正确
            Toast.makeText(this, "手机号码长度不正确!!!", Toast.LENGTH_LONG).show();
            return;
        }

        BaLeApi.getInstance().sendSmsCode(tvmobilephone, "3", new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                Toast.makeText(DouYouPointFindPSWActivity.this, "已发送", Toast.LENGTH_LONG).show();
                // Cancels any earlier timer so two countdowns cannot decrement shanyanTime at
                // once.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // First tick runs at once, then one runs every 1000 ms. Starting from 60, the
                // button shows 59s and counts down to 0 after 60 ticks.
                timer.schedule(new TimerTask() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        // This runs on the timer's thread, so the view text is changed through
                        // view.post.
                        shanyanTime--;
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setText(shanyanTime + "s");
                            }
                        });
                        // At 0, the "0s" text and the prompt text are posted in that order, so the
                        // prompt ends up shown.
                        if (shanyanTime == 0) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setText("获取验证码");
                                }
                            });
                        }
                        // Cancelling and resetting to 60 reopens the resend guard in SendCode.
                        if (shanyanTime == 0) {
                            timer.cancel();
                            shanyanTime = 60;
                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void Fail(String error) {
                Toast.makeText(DouYouPointFindPSWActivity.this, error, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Empty body, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks post text to views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
