/*
 * Collects a real name and an ID card number, checks their lengths on the device, and submits them
 * through BaLeApi.bindingRealName. On success it sets the logged-in user's indulge switch to 0,
 * calls DouYouManage.enterBefore and closes the dialog. On failure it shows the server's error in
 * a dialog and stays open so the input can be corrected. It cannot be cancelled; a separate link
 * opens DouYouPointLoginActivity and closes the dialog.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.activity.DouYouPointLoginActivity;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

/**
 * 实名认证Dialog
 */
public class RealNameAuthDialog extends Dialog {
    private final Context mContext;
    private LinearLayout dy_real_name_return_login_layout;
    private EditText etName, etCard;
    private Drawable drawable;
    private String card, name;


    public RealNameAuthDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_point_real_name_dialog"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //新注册用户点击返回登入页面
        dy_real_name_return_login_layout = findViewById(ResourceUtil.getId(mContext, "dy_real_name_return_login_layout"));
        dy_real_name_return_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started before dismissing, so the user always has a screen
                // to land on.
                mContext.startActivity(new Intent(mContext, DouYouPointLoginActivity.class));
                dismiss();
            }
        });

        etName = (EditText) findViewById(ResourceUtil.getId(mContext, "auth_name"));
        etCard = (EditText) findViewById(ResourceUtil.getId(mContext, "auth_card"));
        findViewById(ResourceUtil.getId(mContext, "auth_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = etName.getText().toString();
                card = etCard.getText().toString();
                // The name must have at least 2 characters; a single character is rejected and no
                // request is sent.
                if (name.length() < 2) {
                    // The toast is created with null text and then given its message through
                    // setText.
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("姓名输入不正确!!!");
                    toast.show();
                    return;
                }
                //身份证号的长度为15位和18位
                if (card.length() != 15 && card.length() != 18) {
                    Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                    toast.setText("身份证号输入不正确!!!");
                    toast.show();
                    return;
                }
                BaLeApi.getInstance().bindingRealName(name, card, new DouYouPostAsyncTask.HttpGetDataListener() {
                    @Override
                    public void getData(String returnData) {
                        Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
                        toast.setText("实名成功");
                        toast.show();
                        // The switch is set to 0 before enterBefore is called and the dialog is
                        // dismissed.
                        DouYou.getInstance().loginSuccessBean.setIndulge_switch(0);
                        DouYouManage.getInstance().enterBefore();
                        dismiss();
                    }

                    @Override
                    public void Fail(String error) {
                        LogUtil.debug("bindingRealName:" + error);
                        // The dialog is not dismissed here, so the entered name and card number
                        // remain for another attempt.
                        DouYouManage.getInstance().showNormalDialog(mContext, error);
                    }
                });

            }
        });

    }
}
