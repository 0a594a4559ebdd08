/*
 * Turns a retry-task info object from the ks SDK into an "ad_task_info" event. taskInfoToJson
 * serialises it, giving an empty string on null or on failure, and ReportHandler sends it under a
 * fixed source tag. bindKsAd installs this callback wrapped in a RetryTaskListener.
 */
package app.union.feed;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.HashMap;
import java.util.Map;

import callback.RetryTaskCallback;

public final class RetryTaskReporter implements RetryTaskCallback {
    public final UnionRewardAdImpl impl;

    public RetryTaskReporter(UnionRewardAdImpl impl) {
        this.impl = impl;
    }

    @Override // callback.RetryTaskCallback
    public final void onRetryTaskInfo(UnionRetryTaskInfo unionRetryTaskInfo) {
        // The JSON may be "" here, and the event is still sent with that empty value.
        String taskInfoToJson = UnionRewardAdImpl.taskInfoToJson(unionRetryTaskInfo);
        Map<String, String> buildAdInfoMap = new HashMap<>();
        buildAdInfoMap.put("source", "kuaishou");
        buildAdInfoMap.put("taskInfo", taskInfoToJson);
        ReportHandler.onEvent("ad_task_info", buildAdInfoMap);
    }
}
