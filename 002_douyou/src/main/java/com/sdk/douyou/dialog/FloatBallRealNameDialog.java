/*
 * Shows the user's real-name details as stored in Constant. Each field is filled in and locked
 * when its stored value is non-empty. Back and outside taps are ignored, so the close view is the
 * only way to dismiss the dialog.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sdk.douyou.Constant;
import com.sdk.douyou.util.ResourceUtil;

/**
 * 实名认证
 */
public class FloatBallRealNameDialog extends Dialog {

    /**
     * Used to look up the layout and view ids by resource name.
     */
    private final Context mContext;
    private EditText etName;
    private EditText etCard;

    public FloatBallRealNameDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The layout and view ids are found by name, so these names must exist in the app's
        // resources.
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_floatviewl_real_name_dialog"));

        findViewById(ResourceUtil.getId(mContext, "dy_floatview_realname_colse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        etName = findViewById(ResourceUtil.getId(mContext, "dy_floatview_realname_auth_name"));
        etCard = findViewById(ResourceUtil.getId(mContext, "dy_floatview_realname_auth_card"));

        // TextUtils.isEmpty treats null and "" the same, so either leaves the name field blank and
        // editable.
        if (!TextUtils.isEmpty(Constant.user_info_idname)) {
            etName.setText(Constant.user_info_idname);
            etName.setClickable(false);
            etName.setEnabled(false);
        }

        // The card field is handled separately from the name field, so one can be locked while the
        // other stays editable.
        if (!TextUtils.isEmpty(Constant.user_info_idcard)) {
            etCard.setText(Constant.user_info_idcard);
            etCard.setClickable(false);
            etCard.setEnabled(false);
        }
    }

}
