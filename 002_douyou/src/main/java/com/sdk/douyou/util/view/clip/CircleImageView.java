/*
 * Clips whatever ImageView would draw to a circle centred in the view, with a radius of half the
 * shorter side. setImageURL hands loading to ImageDownloaderTask, which sets the bitmap on this
 * view when it arrives.
 */
package com.sdk.douyou.util.view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sdk.douyou.util.net.ImageDownloaderTask;

/**
 * 圆形头像：图片裁成圆形显示，setImageURL 从网络加载。
 */
public class CircleImageView extends ImageView {

    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        new ImageDownloaderTask(this).execute(url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // Rebuilt on every draw so size changes are honoured; a 100×60 view gets a circle of
        // radius 30 centred at (50, 30).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to this draw, so nothing drawn after restore is
        // clipped.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
