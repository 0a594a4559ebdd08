/*
 * Receives Kuaishou reward retry notifications, converts the ad info to a UnionRetryTaskInfo,
 * saves it through RetryTaskStorage and passes it to the callback.
 */
package reward.retry;

import android.content.Context;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.model.KSAdInfoData;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.utils.RetryTaskStorage;

import callback.RetryTaskCallback;

/**
 * 重试任务监听器实现类
 */
public final class RetryTaskListener implements KsRewardVideoAd.KSAdRewardRetryTaskListener {
    public final RetryTaskCallback callback;
    public final Context context;

    public RetryTaskListener(final Context context, final RetryTaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onAdRewardRetryTaskNotify(KSAdInfoData adInfoData) {
        UnionRetryTaskInfo taskInfo = RetryTaskHelper.toRetryTaskInfo(adInfoData);
        // Null ad info converts to null and is dropped. The task is saved before the callback
        // runs, so it stays stored even if the callback throws. The callback is called without a
        // null check, so the constructor needs a non-null one.
        if (taskInfo != null) {
            RetryTaskStorage.saveTaskInfo(context, taskInfo);
            callback.onRetryTaskInfo(taskInfo);
        }
    }
}
