/*
 * Adds no behaviour to LinearLayout; both constructors pass straight to the parent, and the
 * two-argument one lets it be inflated from XML.
 */
package com.sdk.douyou.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout，社区页只把它用作字段类型。
 */
public class ChildClickableLinearLayout extends LinearLayout {

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
