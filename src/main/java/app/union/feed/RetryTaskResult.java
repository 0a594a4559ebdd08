package app.union.feed;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

/**
 * 重试任务结果
 */
public final class RetryTaskResult {
    /**
     * 任务信息
     */
    public UnionRetryTaskInfo taskInfo;

    /**
     * 转化状态
     */
    public int conversionStatus;

    @Override
    public String toString() {
        // A null taskInfo prints as null, and conversionStatus prints as its raw int value.
        return "UnionRetryTaskResult{" +
                "taskInfo=" + (taskInfo != null ? taskInfo.toString() : "null") +
                ", conversionStatus=" + conversionStatus +
                '}';
    }
}
