// Stand-in for the Kuaishou ad SDK (not served): reward retry tasks; an update succeeds, a query reports each task as not yet converted (status 0).
package com.kwad.sdk.api.manager;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.api.model.KSAdRewardRetryTaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers on the main looper and never calls onError here: an update always succeeds and a query
 * gives each task status 0.
 */
public class RewardRetryTaskManager {
    RewardRetryTaskManager() {
    }

    public void rewardAdRetryTaskUpdate(KSAdInfoData adInfoData, RetryRewardConvertResultListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public void setRetryRewardResultListener(List<KSAdInfoData> tasks, RetryRewardResultListener listener) {
        List<KSAdRewardRetryTaskResult> results = new ArrayList<>();
        for (KSAdInfoData task : tasks) {
            results.add(new KSAdRewardRetryTaskResult(task, 0));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(results));
    }

    public static class Builder {
        public static RewardRetryTaskManager build() {
            return new RewardRetryTaskManager();
        }
    }

    public interface RetryRewardConvertResultListener {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    public interface RetryRewardResultListener {
        void onSuccess(List<KSAdRewardRetryTaskResult> result);

        void onError(int errorCode, String errorMsg);
    }
}
