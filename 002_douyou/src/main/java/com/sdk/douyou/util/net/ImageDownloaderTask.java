/*
 * Fetches the bitmap at the first URL passed to execute off the main thread, decodes it, and sets
 * it on the view once back on the main thread.
 */
package com.sdk.douyou.util.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sdk.douyou.Constant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image and sets it on the view on the main thread; a failure leaves the view as
 * it is.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public ImageDownloaderTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(Constant.CONN_TIMEOUT * 1000);
            conn.setReadTimeout(Constant.CONN_TIMEOUT * 1000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for bytes it cannot decode, and onPostExecute treats
                // that like any other failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                // try-with-resources closes the stream before this finally runs, so the connection
                // is dropped after the stream on both success and error.
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
