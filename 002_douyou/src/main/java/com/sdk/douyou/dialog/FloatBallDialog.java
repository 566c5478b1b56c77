/*
 * Plain themed Dialog with no layout or behaviour of its own.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 悬浮球对话框，DouYou 只把它用作字段类型。
 */
public class FloatBallDialog extends Dialog {

    public FloatBallDialog(Context context, int theme) {
        super(context, theme);
    }
}
