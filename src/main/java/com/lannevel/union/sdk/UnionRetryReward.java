/*
 * Manages locally cached retry-reward tasks behind a remote switch. loadAllTasks prunes the local
 * store, queries each task's conversion status and hands back only the tasks whose status marks
 * them usable. convertTask sends a conversion for one task and deletes it locally on success. Each
 * step sends a platform-data report, and every report is wrapped so a reporting failure never
 * keeps the listener from being called. The load and cleanup entry points do nothing while the
 * switch is off, but convertTask does not check it.
 */
package com.lannevel.union.sdk;

import app.union.feed.RetryTaskResult;

import android.content.Context;

import ad.cache.AdEventReporter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionRetryTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import callback.RetryQueryCallback;
import callback.RetryResultCallback;

public class UnionRetryReward {

    /**
     * 加载重试任务回调接口
     */
    public interface OnRetryTaskLoadListener {
        /**
         * 加载成功，返回按状态过滤后的重试任务列表
         * @param tasks 可用的重试任务列表
         */
        void onTasksLoaded(List<UnionRetryTaskInfo> tasks);

        /**
         * 加载失败
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onError(int errorCode, String errorMsg);
    }

    /**
     * 重试任务转化回调接口
     */
    public interface OnRetryTaskConvertListener {
        /**
         * 转化成功
         */
        void onConvertSuccess();

        /**
         * 转化失败
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onConvertFailed(int errorCode, String errorMsg);
    }


    /**
     * Returns false when AdTool or its ADX manager is missing, so the retry features stay off
     * until both exist.
     */
    public static boolean is_kw_rty_rwd() {
        if (AdTool.getAdTool() != null && AdTool.getAdTool().getAdxManager() != null){
            return AdTool.getAdTool().getAdxManager().isIs_kw_rty_rwd();
        }
        return false;
    }


    /**
     * 加载所有本地缓存的重试任务，查询状态后过滤出可用任务。
     * 开关关闭时不回调。
     *
     * @param context 上下文
     * @param listener 加载结果回调
     */
    public static void loadAllTasks(final Context context, final OnRetryTaskLoadListener listener) {

        // With the switch off the listener is never called, so callers must not wait on it.
        if (!is_kw_rty_rwd()) {
            return;
        }

        // Stale tasks are pruned before reading, so the reported count and the status query both
        // use the pruned list.
        UnionRetryTask.cleanupTasks(context);
        final List<UnionRetryTaskInfo> allTasks = UnionRetryTask.getAllTaskInfo(context);
        if (allTasks.isEmpty()) {
            try {
                AdEventReporter.reportPlatformData("kuaishou", "load_all_tasks_empty", "{}");
            } catch (Exception e) {
                // 静默处理上报异常
            }
            // An empty store answers at once with an empty list and skips the status query; the
            // listener must be non-null here and in both query callbacks.
            listener.onTasksLoaded(new ArrayList<UnionRetryTaskInfo>());
            return;
        }

        UnionRetryTask.getTaskStatus(context, allTasks, new RetryQueryCallback() {
            @Override
            public void onSuccess(List<RetryTaskResult> queryResults) {
                List<UnionRetryTaskInfo> validTasks = new ArrayList<>();
                for (RetryTaskResult result : queryResults) {
                    // Null results, or results without task info, are skipped instead of failing
                    // the whole load.
                    if (result == null || result.taskInfo == null) {
                        continue;
                    }
                    boolean isValid = false;
                    // Tasks with convert type 180 need conversion status 2, and all others need
                    // status 1; e.g. a type-180 task with status 1 is dropped.
                    if (result.taskInfo.getConvertType() == 180) {
                        isValid = result.conversionStatus == 2;
                    } else {
                        isValid = result.conversionStatus == 1;
                    }
                    if (isValid) {
                        validTasks.add(result.taskInfo);
                    }
                }

                try {
                    Map<String, Object> reportData = new HashMap<>();
                    // total_tasks is the size of the pruned local list captured before the query,
                    // so it can differ from the number of results returned.
                    reportData.put("total_tasks", allTasks.size());
                    reportData.put("valid_tasks", validTasks.size());
                    AdEventReporter.reportPlatformData("kuaishou", "load_all_tasks_success", new JSONObject(reportData).toString());
                } catch (Exception e) {
                    // 静默处理上报异常
                }
                listener.onTasksLoaded(validTasks);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                try {
                    Map<String, Object> reportData = new HashMap<>();
                    reportData.put("errorCode", errorCode);
                    reportData.put("errorMsg", errorMsg);
                    reportData.put("total_tasks", allTasks.size());
                    AdEventReporter.reportPlatformData("kuaishou", "load_all_tasks_error", new JSONObject(reportData).toString());
                } catch (Exception e) {
                    // 静默处理上报异常
                }
                // A failed query reports the error and forwards the same code and message; no
                // partial list is returned.
                listener.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 对本地缓存的重试任务执行转化回传。
     * 成功时删除该本地任务；失败时保留。
     *
     * @param context 上下文
     * @param taskInfo 重试任务信息
     * @param listener 转化结果回调
     */
    public static void convertTask(final Context context, final UnionRetryTaskInfo taskInfo, final OnRetryTaskConvertListener listener) {
        try {
            Map<String, Object> reportData = new HashMap<>();
            if (taskInfo != null) {
                reportData.put("platform", taskInfo.getPlatform());
                reportData.put("llsid", taskInfo.getLlsid());
                reportData.put("productName", taskInfo.getProductName());
            }
            AdEventReporter.reportPlatformData("kuaishou", "convert_task", new JSONObject(reportData).toString());
        } catch (Exception e) {
            // 静默处理上报异常
        }
        // The attempt is reported before the status update, so it is logged even when the update
        // fails.
        UnionRetryTask.updateTaskStatus(context, taskInfo, new RetryResultCallback() {
            @Override
            public void onSuccess() {
                // The local task is removed before the success report and callback, so a listener
                // reading the store already sees it gone; on error it is kept for a later retry.
                UnionRetryTask.removeTaskInfo(context, taskInfo);
                try {
                    Map<String, Object> reportData = new HashMap<>();
                    if (taskInfo != null) {
                        reportData.put("platform", taskInfo.getPlatform());
                        reportData.put("llsid", taskInfo.getLlsid());
                    }
                    AdEventReporter.reportPlatformData("kuaishou", "convert_task_success", new JSONObject(reportData).toString());
                } catch (Exception e) {
                    // 静默处理上报异常
                }
                listener.onConvertSuccess();
            }

            @Override
            public void onError(final int errorCode, String errorMsg) {
                try {
                    Map<String, Object> reportData = new HashMap<>();
                    reportData.put("errorCode", errorCode);
                    reportData.put("errorMsg", errorMsg);
                    if (taskInfo != null) {
                        reportData.put("platform", taskInfo.getPlatform());
                        reportData.put("llsid", taskInfo.getLlsid());
                    }
                    AdEventReporter.reportPlatformData("kuaishou", "convert_task_error", new JSONObject(reportData).toString());
                } catch (Exception e) {
                    // 静默处理上报异常
                }
                listener.onConvertFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 清理无效任务，并上报清理前后的任务数
     */
    public static void cleanupTasks(final Context context) {
        if (!is_kw_rty_rwd()) {
            return;
        }
        try {
            // Counts are read before and after the cleanup; if either read throws, only that
            // report is skipped and the cleanup still runs.
            int beforeCount = UnionRetryTask.getAllTaskInfo(context).size();
            Map<String, Object> reportData = new HashMap<>();
            reportData.put("before_count", beforeCount);
            AdEventReporter.reportPlatformData("kuaishou", "cleanup_tasks_start", new JSONObject(reportData).toString());
        } catch (Exception e) {
            // 静默处理上报异常
        }
        UnionRetryTask.cleanupTasks(context);
        try {
            int afterCount = UnionRetryTask.getAllTaskInfo(context).size();
            Map<String, Object> reportData = new HashMap<>();
            reportData.put("after_count", afterCount);
            AdEventReporter.reportPlatformData("kuaishou", "cleanup_tasks_complete", new JSONObject(reportData).toString());
        } catch (Exception e) {
            // 静默处理上报异常
        }
    }
}
