package callback;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

/** Hears of a retry task the ad network has just handed out. */
public interface RetryTaskCallback {
    void onRetryTaskInfo(UnionRetryTaskInfo taskInfo);
}
