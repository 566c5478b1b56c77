/*
 * Shows a message with a single OK button that is the only way to close it. The theme, layout and
 * view ids are all looked up by name through ResourceUtil.
 */
package com.sdk.douyou.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.douyou.util.ResourceUtil;

/**
 * 提示框：一条消息和一个确定按钮。
 */
public class TipDialog extends Dialog {

    private final Context mContext;
    private final String msg;

    public TipDialog(Context context, String msg) {
        super(context, ResourceUtil.getStyleId(context, "dy_main_dialog_theme"));
        mContext = context;
        // Held until onCreate, when the layout's text view exists to receive it.
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_dialog_tip"));
        // Together with the next line, this blocks both back-press and outside-touch closing,
        // leaving dismiss in the OK handler as the only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(ResourceUtil.getId(mContext, "dy_tip_msg"))).setText(msg);
        findViewById(ResourceUtil.getId(mContext, "dy_tip_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
