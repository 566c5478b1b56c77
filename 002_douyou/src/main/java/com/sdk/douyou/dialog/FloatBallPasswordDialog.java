/*
 * Runs a change-password dialog for the logged-in user. It masks the stored phone number and sends
 * an SMS code to that number, with a 60-second resend countdown. When both password entries and
 * the code pass local checks, it calls BaLeApi.upPwd. On success, the saved password for the
 * account is blanked, the account is stored again with an empty password, and the logout flow is
 * opened. Clicks on the send-code label and the two show-password checkboxes go through this
 * dialog's onClick. onStop cancels the countdown timer.
 */
package com.sdk.douyou.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBallPasswordDialog extends Dialog implements View.OnClickListener {


    private final Context mContext;
    /**
     * Both values are filled in on the submit click. password is read again later by changePws, so
     * the value sent is the one that was validated.
     */
    private String password;
    private String confirm;
    private EditText dy_floatview_changepsw_password1;
    private EditText dy_floatview_changepsw_password2;
    private EditText dy_floatview_changepsw_phone;
    private TextView dy_floatview_changepsw_get_message;
    private CheckBox dy_floatview_changepsw_ckpsw1;
    private CheckBox dy_floatview_changepsw_ckpsw2;
    private EditText dy_floatview_changepsw_code;
    private final DouYou douYou;

    public FloatBallPasswordDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        douYou = DouYou.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back and outside taps are ignored, so only the back button view closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_floatview_password_dialog"));

        dy_floatview_changepsw_password1 = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_password1"));
        dy_floatview_changepsw_password2 = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_password2"));
        dy_floatview_changepsw_phone = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_phone"));
        // Only an 11-character phone number is masked and locked. For example, "12345678901" shows
        // as "123****8901". In any other case the field stays empty and editable. sendCode still
        // uses Constant.user_info_phone, not the field text.
        if (!TextUtils.isEmpty(Constant.user_info_phone) && Constant.user_info_phone.length() == 11) {
            dy_floatview_changepsw_phone.setText(Constant.user_info_phone.substring(0, 3) + "****" + Constant.user_info_phone.substring(7, 11));
            dy_floatview_changepsw_phone.setEnabled(false);
            dy_floatview_changepsw_phone.setClickable(false);
        }

        dy_floatview_changepsw_get_message = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_get_message"));
        // The label and both checkboxes share this dialog's onClick, which tells them apart by
        // view id.
        dy_floatview_changepsw_get_message.setOnClickListener(this);

        dy_floatview_changepsw_ckpsw1 = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_ckpsw1"));
        dy_floatview_changepsw_ckpsw1.setOnClickListener(this);
        dy_floatview_changepsw_ckpsw2 = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_ckpsw2"));
        dy_floatview_changepsw_ckpsw2.setOnClickListener(this);

        dy_floatview_changepsw_code = findViewById(ResourceUtil.getId(mContext, "dy_floatview_changepsw_code"));

        findViewById(ResourceUtil.getId(mContext, "float_ball_modify_password_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(ResourceUtil.getId(mContext, "float_ball_modify_password")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                password = dy_floatview_changepsw_password1.getText().toString();

                confirm = dy_floatview_changepsw_password2.getText().toString();

                // The checks run in this order, and only the first failure shows a toast: password
                // shorter than 6, confirm shorter than 6, code shorter than 4 characters, then a
                // mismatch. For example, "abc123" and "abc124" with code "1234" pass the first
                // three checks and stop at the mismatch.
                if (password.length() < 6) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("密码长度大于6!!!");
                    toast.show();
                }
                else if (confirm.length() < 6) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("密码长度大于6!!!");
                    toast.show();
                }
                else if(dy_floatview_changepsw_code.getText().toString().length() < 4) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("请输入验证码!!!");
                    toast.show();
                }
                else if (!password.equals(confirm)) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("两次输入不一致");
                    toast.show();
                }
                else {
                    changePws();
                }
            }
        });

    }

    private void changePws() {
        // The code text and the validated password are sent. What happens next depends on which
        // listener callback runs.
        BaLeApi.getInstance().upPwd(dy_floatview_changepsw_code.getText().toString(), password, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                // 修改密码后，删除一次缓存的账号密码
                String account = DouYou.getInstance().loginSuccessBean.getUser_name();
                DouYou.getInstance().loginSuccessBean.setPassword("");
                DouYou.getInstance().removeUserByAccount(account);

                // 重新添加该账号，不保存密码
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUsername(account);
                userInfoBean.setPassword("");

                // The new entry keeps the account but holds an empty password.
                DouYou.getInstance().setUser(userInfoBean);

                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                dismiss();

                // The flag is set first, so it is already true when showLogout runs.
                Constant.fromQieUser = true;
                DouYou.getInstance().showLogout(DouYou.getInstance().context);
            }

            @Override
            public void Fail(String error) {
                // The error is logged and shown, and the dialog stays open so the user can try
                // again.
                LogUtil.debug("upPwd:" + error);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name on each click and compared with the clicked view's
        // id.
        if (v.getId() == ResourceUtil.getId(mContext, "dy_floatview_changepsw_get_message")) {
            sendCode();
        }
        else if (v.getId() == ResourceUtil.getId(mContext, "dy_floatview_changepsw_ckpsw1")) {
            // Checked shows the password as plain text, and unchecked masks it again. The second
            // checkbox does the same for the confirm field.
            if (dy_floatview_changepsw_ckpsw1.isChecked()) {
                dy_floatview_changepsw_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                dy_floatview_changepsw_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        else if (v.getId() == ResourceUtil.getId(mContext, "dy_floatview_changepsw_ckpsw2")) {
            if (dy_floatview_changepsw_ckpsw2.isChecked()) {
                dy_floatview_changepsw_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                dy_floatview_changepsw_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * A value of 60 means no countdown is running. Any other value means one is in progress.
     */
    private int shanyanTime = 60;
    /**
     * Replaced after each successful send, and cancelled in onStop.
     */
    private Timer timer;

    private void sendCode() {
        // Blocks a new request while the countdown is running.
        if (shanyanTime != 60) {
            Toast.makeText(mContext, "信息已发送!!!", Toast.LENGTH_LONG).show();
            return;
        }

        // Expects Constant.user_info_phone to be set, since length() is called on it.
        if (Constant.user_info_phone.length() != 11) {
            Toast.makeText(mContext, "手机号码长度不正确!!!", Toast.LENGTH_LONG).show();
            return;
        }

        BaLeApi.getInstance().sendSmsCode(Constant.user_info_phone, "3", new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                Toast.makeText(mContext, "已发送", Toast.LENGTH_LONG).show();

                // Cancels any earlier timer so that only one countdown ticks.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // With a delay of 0 and a period of 1000 ms, the first tick runs at once and shows
                // "59s". The 60th tick brings the count to 0.
                timer.schedule(new TimerTask() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, so the label is changed only
                        // through posted runnables.
                        shanyanTime--;

                        dy_floatview_changepsw_get_message.post(new Runnable() {
                            public void run() {
                                dy_floatview_changepsw_get_message.setText(shanyanTime + "s");
                            }
                        });

                        // Posted runnables run in order, so the reset text replaces "0s".
                        if (shanyanTime == 0) {
                            dy_floatview_changepsw_get_message.post(new Runnable() {
                                public void run() {
                                    dy_floatview_changepsw_get_message.setText("获取验证码");
                                }
                            });
                        }

                        // Cancelling and restoring 60 lets sendCode send again.
                        if (shanyanTime == 0) {
                            timer.cancel();
                            shanyanTime = 60;
                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void Fail(String error) {
                // On failure the countdown never starts, so shanyanTime stays at 60 and the user
                // can retry at once.
                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the background ticks once the dialog is no longer shown.
        if (timer != null) {
            timer.cancel();
        }
    }
}
