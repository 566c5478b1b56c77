package com.sdk.douyou.listen;

/**
 * Runs after the timed "加载中" dialog has closed.
 */
public interface ProgressDialogAfterDoListener {
    /**
     * Holds the work to run after the loading dialog.
     */
    void AfterDo();
}
