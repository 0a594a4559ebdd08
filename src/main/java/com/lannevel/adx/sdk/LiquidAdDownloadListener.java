/*
 * Callback for a download's start, finish, or failure with code and message.
 */
package com.lannevel.adx.sdk;

public interface LiquidAdDownloadListener {
    void onDownloadStarted();

    void onDownloadFinished();

    void onDownloadFailed(int code, String msg);
}
