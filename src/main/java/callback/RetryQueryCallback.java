package callback;

import java.util.List;

import app.union.feed.RetryTaskResult;

/** Result of a retry-task status query. */
public interface RetryQueryCallback {
    void onSuccess(List<RetryTaskResult> results);

    void onError(int code, String msg);
}
