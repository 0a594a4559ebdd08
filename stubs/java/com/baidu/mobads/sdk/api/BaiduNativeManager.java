// Stand-in for the Baidu mobads SDK (not served): native/express feed loader; each load reports one response.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void setAdReward(boolean reward) {
    }

    /**
     * The real SDK fetches ads over the network and can report no ad or failure. This stub always
     * reports exactly one response and ignores the request parameters.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse())));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context))));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNoAd(int code, String message, NativeResponse response);

        void onNativeFail(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> responses);

        void onNoAd(int code, String message, ExpressResponse response);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
