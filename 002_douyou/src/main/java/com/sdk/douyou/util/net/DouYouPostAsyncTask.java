/*
 * Runs one HTTP request off the main thread and reports the parsed reply back on it.
 * doInBackground builds the URL and the form body, reads and parses the JSON reply, and stores
 * either data or error. onPostExecute then calls exactly one listener method. The data and error
 * fields are the only state handed from the background half to the main-thread half, and a null
 * error selects success. The get flag is protected so a subclass can set it before execute; it
 * turns the same body into a query string instead of a POST body.
 */
package com.sdk.douyou.util.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sdk.douyou.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a signed form POST to Constant.BASE_URL + path and hands the reply's data (code 200) or
 * its msg to the listener on the main thread. DouYouGetAsyncTask reuses it for GET.
 */
public class DouYouPostAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * onPostExecute calls exactly one of these two methods, once per run.
     */
    public interface HttpGetDataListener {
        void getData(String returnData);

        void Fail(String error);
    }

    private final Map<String, String> params;
    private final String path;
    private final HttpGetDataListener listener;
    /**
     * When true, the body goes after '?' in the URL and no POST setup is done; it is read only in
     * doInBackground, so it must be set before execute.
     */
    protected boolean get = false;
    /**
     * Written on the background thread and read in onPostExecute; it stays null whenever error is
     * set.
     */
    private String data;
    /**
     * Null means success; any non-null value, even an empty msg, routes to Fail.
     */
    private String error;

    public DouYouPostAsyncTask(Map<String, String> params, String path, HttpGetDataListener listener) {
        this.params = params;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            String body = DouYouHttpUtil.getBody(params);
            String url = Constant.BASE_URL.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
            HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + body : url).openConnection();
            // CONN_TIMEOUT is in seconds, so both the connect and read limits are that value times
            // 1000 ms.
            conn.setConnectTimeout(Constant.CONN_TIMEOUT * 1000);
            conn.setReadTimeout(Constant.CONN_TIMEOUT * 1000);
            if (!TextUtils.isEmpty(Constant.UA)) {
                conn.setRequestProperty("User-Agent", Constant.UA);
            }
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Status 400 and above carries its body on the error stream; reading it lets a JSON
            // error reply still supply its msg, while a non-JSON body raises JSONException.
            JSONObject reply = new JSONObject(read(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()));
            conn.disconnect();
            // optInt gives 0 when code is missing or not numeric, so such replies take the msg
            // branch.
            if (reply.optInt("code") == 200) {
                Object d = reply.opt("data");
                // A missing or JSON-null data becomes "{}", so success always hands the listener a
                // non-null string; other values go through String.valueOf, so the number 5 becomes
                // "5".
                data = d == null || d == JSONObject.NULL ? "{}" : String.valueOf(d);
            } else {
                error = reply.optString("msg");
            }
        } catch (IOException e) {
            error = "网络连接失败";
        } catch (JSONException e) {
            error = "数据解析失败";
        }
        return null;
    }

    /**
     * Drains the stream in 4 KB chunks and decodes the whole body as UTF-8; try-with-resources
     * closes the stream even when a read fails.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (error == null) {
            listener.getData(data);
        } else {
            listener.Fail(error);
        }
    }
}
