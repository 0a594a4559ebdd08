// Stand-in for the PTG ad SDK (not served): app download progress callback (never fired).
package com.ptg.adsdk.lib.interf;

public interface PtgAppDownloadListener {
    default void onDownloadActive(String url, long totalBytes, int progress, String appName) {
    }

    default void onDownloadPaused(String url, String appName) {
    }

    default void onDownloadFailed(int code, String msg) {
    }

    default void onDownloadFinished(String url, String appName) {
    }

    default void onInstalled(String url, String appName) {
    }
}
