/*
 * Replaces the bound phone number in three steps. The user gets a code for the stored number and a
 * code for the new number, then submits the new number with both codes through
 * BaLeApi.resetMobile. Both code buttons go through FloatBallBindPhoneDialog.sendCode. Each button
 * therefore has its own 11-character check and its own 60-second lock, and the two run
 * independently. On success Constant.user_info_phone takes the new number, which keeps the
 * floating-ball menu in step.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.Constant;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

/**
 * 更换手机：原手机验证码加新手机号和新手机验证码。
 */
public class FloatBallResetPhoneDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for resource lookups by name and for toasts.
     */
    private final Context mContext;
    private EditText dy_reset_phone_old_code;
    private EditText dy_reset_phone_new;
    private EditText dy_reset_phone_new_code;
    private TextView dy_reset_phone_old_get_code;
    private TextView dy_reset_phone_new_get_code;

    public FloatBallResetPhoneDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_dialog_reset_phone"));
        setCancelable(false);
        // Only the close button or a successful change dismisses the dialog.
        setCanceledOnTouchOutside(false);

        TextView old = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_old"));
        // Without a stored number the label keeps its layout text.
        if (!TextUtils.isEmpty(Constant.user_info_phone)) {
            // Keeps the first three and last four characters and masks the rest, e.g. 12345678901
            // shows "123****8901".
            old.setText("原手机号： " + Constant.user_info_phone.substring(0, 3) + "****" + Constant.user_info_phone.substring(7, 11));
        }
        dy_reset_phone_old_code = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_old_code"));
        dy_reset_phone_new = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_new"));
        dy_reset_phone_new_code = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_new_code"));
        dy_reset_phone_old_get_code = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_old_get_code"));
        // Both get-code buttons and the two action buttons share this one listener, and onClick
        // tells them apart by id.
        dy_reset_phone_old_get_code.setOnClickListener(this);
        dy_reset_phone_new_get_code = findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_new_get_code"));
        dy_reset_phone_new_get_code.setOnClickListener(this);
        findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_ok")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(mContext, "dy_reset_phone_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "dy_reset_phone_old_get_code")) {
            // The code for the old number goes to the stored number, never to anything typed here.
            FloatBallBindPhoneDialog.sendCode(mContext, Constant.user_info_phone, dy_reset_phone_old_get_code);
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_reset_phone_new_get_code")) {
            // The new number is read from its field at tap time, so editing it after sending means
            // the code went to the earlier number.
            FloatBallBindPhoneDialog.sendCode(mContext, dy_reset_phone_new.getText().toString(), dy_reset_phone_new_get_code);
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_reset_phone_ok")) {
            // The number is captured before the request, so the value stored on success is the one
            // that was sent.
            final String phone = dy_reset_phone_new.getText().toString();
            // The new number, the old number's code and the new number's code go in that order;
            // the server checks them.
            BaLeApi.getInstance().resetMobile(phone, dy_reset_phone_old_code.getText().toString(), dy_reset_phone_new_code.getText().toString(), new DouYouPostAsyncTask.HttpGetDataListener() {
                @Override
                public void getData(String returnData) {
                    // Updating the shared value means the menu's bind button keeps opening this
                    // reset form.
                    Constant.user_info_phone = phone;
                    Toast.makeText(mContext, "更换成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                }

                @Override
                public void Fail(String error) {
                    // Failure keeps all three fields filled so the user can retry.
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_reset_phone_close")) {
            dismiss();
        }
    }
}
