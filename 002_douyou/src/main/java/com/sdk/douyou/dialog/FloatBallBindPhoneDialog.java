/*
 * Shows a non-cancelable phone-binding form and binds the number through BaLeApi. The form has a
 * number field, a code field and a get-code button. sendCode checks the number, asks the server
 * for an SMS code and locks the button during a countdown. The confirm button sends the number and
 * code together. On success the number is written into Constant.user_info_phone, so later screens
 * know a phone is bound. FloatBallResetPhoneDialog reuses sendCode for both of its buttons.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.Constant;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

/**
 * 绑定手机：手机号加短信验证码。
 */
public class FloatBallBindPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Used both to resolve layout and view ids by name and to show toasts.
     */
    private final Context mContext;
    private EditText dy_bind_phone_number;
    private EditText dy_bind_phone_code;
    private TextView dy_bind_phone_get_code;

    public FloatBallBindPhoneDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_dialog_bind_phone"));
        // Back and outside taps do nothing, so only the close button or a successful bind
        // dismisses the form.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        dy_bind_phone_number = findViewById(ResourceUtil.getId(mContext, "dy_bind_phone_number"));
        dy_bind_phone_code = findViewById(ResourceUtil.getId(mContext, "dy_bind_phone_code"));
        dy_bind_phone_get_code = findViewById(ResourceUtil.getId(mContext, "dy_bind_phone_get_code"));
        dy_bind_phone_get_code.setOnClickListener(this);
        findViewById(ResourceUtil.getId(mContext, "dy_bind_phone_ok")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(mContext, "dy_bind_phone_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click rather than kept in fields.
        if (v.getId() == ResourceUtil.getId(mContext, "dy_bind_phone_get_code")) {
            sendCode(mContext, dy_bind_phone_number.getText().toString(), dy_bind_phone_get_code);
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_bind_phone_ok")) {
            // The number is read before the request starts, so the value saved on success is the
            // one that was submitted, even if the field is edited while waiting.
            final String phone = dy_bind_phone_number.getText().toString();
            BaLeApi.getInstance().bindingMobile(phone, dy_bind_phone_code.getText().toString(), new DouYouPostAsyncTask.HttpGetDataListener() {
                @Override
                public void getData(String returnData) {
                    // Once this is set, FloatBallFuncDialog opens the reset dialog instead of this
                    // one.
                    Constant.user_info_phone = phone;
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                }

                @Override
                public void Fail(String error) {
                    // On failure the dialog stays open with its input kept, so the user can
                    // correct it and retry.
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_bind_phone_close")) {
            dismiss();
        }
    }

    /**
     * 给 phone 发送验证码（sms_code "2"），成功后 button 倒计时 60 秒，期间不能再点。
     */
    static void sendCode(final Context context, String phone, final TextView button) {
        // Only the character count is checked, not whether every character is a digit; anything
        // other than 11 characters stops here before any request.
        if (phone.length() != 11) {
            Toast.makeText(context, "手机号码长度不正确!!!", Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled before the request, so repeated taps cannot start a second send while one is
        // pending.
        button.setEnabled(false);
        BaLeApi.getInstance().sendSmsCode(phone, "2", new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                Toast.makeText(context, "已发送", Toast.LENGTH_LONG).show();
                // Runs 60000 ms and ticks every 1000 ms; integer division shows whole seconds,
                // e.g. 59500 ms left displays "59s".
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        button.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        // The label and the enabled state come back only when the countdown ends.
                        button.setText("获取验证码");
                        button.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void Fail(String error) {
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                // A failed send re-enables the button at once, with no countdown.
                button.setEnabled(true);
            }
        });
    }
}
