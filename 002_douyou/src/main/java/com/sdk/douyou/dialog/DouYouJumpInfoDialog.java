/*
 * Shows a promotional dialog whose image is downloaded from Constant.douyou_jumpInfo_img_url.
 * Tapping the image opens Constant.douyou_jumpInfo_jump_url. Back and outside taps are ignored, so
 * the close button is the only way to dismiss it.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.ImageDownloaderTask;

import java.net.URISyntaxException;

public class DouYouJumpInfoDialog extends Dialog {

    /**
     * The context passed to the constructor, used to look up layout and view ids by name.
     */
    private final Context mContext;
    private ImageView douyou_jumpinfo_img;

    public DouYouJumpInfoDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and ids are found by resource name at runtime, so the names used here must
        // exist in the host app's resources.
        setContentView(ResourceUtil.getLayoutId(mContext, "douyou_dialog_jumpinfo"));

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        douyou_jumpinfo_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "douyou_jumpinfo_img"));
        douyou_jumpinfo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                try {
                    // Parsed as an intent: URI; a malformed value is ignored on click.
                    intent = Intent.parseUri(Constant.douyou_jumpInfo_jump_url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // Only pages a browser may open: the address cannot name a component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // The activity is started from the SDK's shared context, not from the dialog's own
                // mContext.
                DouYou.getInstance().context.startActivity(intent);
            }
        });
        // The download starts on every onCreate. The click listener is already set, so the image
        // can be tapped before its picture has arrived.
        ImageDownloaderTask task = new ImageDownloaderTask(douyou_jumpinfo_img);
        task.execute(Constant.douyou_jumpInfo_img_url);
        findViewById(ResourceUtil.getId(mContext, "douyou_jumpinfo_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
