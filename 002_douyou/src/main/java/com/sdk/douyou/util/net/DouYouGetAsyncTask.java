package com.sdk.douyou.util.net;

import java.util.Map;

/**
 * The same signed request as DouYouPostAsyncTask, sent as GET with the body as query string.
 */
public class DouYouGetAsyncTask extends DouYouPostAsyncTask {
    public DouYouGetAsyncTask(Map<String, String> params, String path, HttpGetDataListener listener) {
        super(params, path, listener);
        // Set after super; only the method flag differs from the parent.
        get = true;
    }
}
