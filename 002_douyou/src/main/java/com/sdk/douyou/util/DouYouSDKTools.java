/*
 * Static helpers. One reads a manifest meta-data value as text. The other colours the two document
 * titles inside the agreement sentence.
 */
package com.sdk.douyou.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sdk.douyou.fun.DouyouPluginFactory;

/**
 * Application meta-data as text, and the agreement line with its two documents coloured.
 */
public class DouYouSDKTools {
    public static String getMetaData(Context context, String key) {
        Bundle bundle = DouyouPluginFactory.getInstance().getMetaData(context);
        // Null only when the key is absent; other values become text, e.g. an integer 1 gives "1".
        return bundle.containsKey(key) ? String.valueOf(bundle.get(key)) : null;
    }

    public static void showAgreement(Context context, TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        for (String doc : new String[]{"《用户协议》", "《隐私政策》"}) {
            // Only the first occurrence of each title is coloured.
            int start = text.indexOf(doc);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge of a title from
                // taking the colour.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), start,
                        start + doc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }
}
