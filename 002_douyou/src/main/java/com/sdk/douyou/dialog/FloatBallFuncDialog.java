/*
 * Holds the account menu that opens from the floating ball. Every button first closes the menu,
 * then hands off to DouYou or DouYouManage. The bind-phone and real-name buttons pick their next
 * screen from the shared Constant fields, so what opens depends on what the account already has.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.util.ResourceUtil;

/**
 * 悬浮球功能菜单：修改密码、绑定手机、实名认证、联系客服、切换账号，做法与个人中心相同。
 */
public class FloatBallFuncDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;

    public FloatBallFuncDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_dialog_float_func"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Each id must exist in the layout, because findViewById returns null otherwise and
        // setting the listener then fails.
        String[] ids = {"dy_func_password", "dy_func_bind_phone", "dy_func_real_name", "dy_func_service", "dy_func_switch", "dy_func_close"};
        for (String id : ids) {
            findViewById(ResourceUtil.getId(mContext, id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every button, close included, leaves the menu before the next
        // screen opens.
        dismiss();
        DouYou douYou = DouYou.getInstance();
        if (v.getId() == ResourceUtil.getId(mContext, "dy_func_password")) {
            douYou.showFloatFuncModifyPassword(douYou.context);
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_func_bind_phone")) {
            // An empty or null phone opens the bind form; a known phone opens the reset form.
            if (TextUtils.isEmpty(Constant.user_info_phone)) {
                douYou.showFloatFuncBindPhone(douYou.context);
            } else {
                // Built on DouYou's context, not this dialog's, so it does not depend on the menu
                // that was just dismissed.
                new FloatBallResetPhoneDialog(douYou.context, ResourceUtil.getStyleId(douYou.context, "dy_main_dialog_theme")).show();
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_func_real_name")) {
            // With no stored identity name the authentication form opens; otherwise the view of
            // existing details opens.
            if (TextUtils.isEmpty(Constant.user_info_idname)) {
                douYou.showRealNameAuth(douYou.context);
            } else {
                douYou.showFloatFuncRealName(douYou.context);
            }
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_func_service")) {
            DouYouManage.getInstance().JustContactSetvice();
        } else if (v.getId() == ResourceUtil.getId(mContext, "dy_func_switch")) {
            // Set before showLogout so the logout flow can tell that the request came from the
            // switch-account button.
            Constant.fromQieUser = true;
            douYou.showLogout(douYou.context);
        }
    }
}
