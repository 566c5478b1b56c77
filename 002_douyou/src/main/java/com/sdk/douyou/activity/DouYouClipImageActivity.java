/*
 * The decoded bitmap is the one piece of state shared between onCreate and onClick. If decoding
 * fails, the activity ends before any listener is attached.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像裁剪：显示传入 Uri 的图片，确定后把居中的正方形存到缓存目录，并以该文件的 Uri 返回 RESULT_OK。
 */
public class DouYouClipImageActivity extends Activity implements View.OnClickListener {

    /**
     * Non-null whenever onClick can run, because the listeners are attached only after decoding
     * succeeds.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_clip_image"));
        // try-with-resources closes the stream. decodeStream returns null for data it cannot
        // decode, so the check below covers that case as well as IOException.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.debug("图片读取失败：" + e);
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(ResourceUtil.getId(this, "dy_clip_image"))).setImageBitmap(bitmap);
        findViewById(ResourceUtil.getId(this, "dy_clip_ok")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(this, "dy_clip_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "dy_clip_ok")) {
            // The square side is the shorter edge, centred on the longer one; e.g. 1200x800 gives
            // size 800, x offset (1200-800)/2 = 200 and y offset 0.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            // The millisecond timestamp gives each save its own file name in the cache directory.
            File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
            // On a write failure the method returns early, so the RESULT_OK below is never set for
            // a partial file.
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                LogUtil.debug("裁剪图片保存失败：" + e);
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // The result is a file Uri pointing at the JPEG just written.
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            // Any click other than OK, that is the cancel button, returns RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
