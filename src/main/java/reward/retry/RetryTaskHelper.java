/*
 * Converts between UnionRetryTaskInfo and the Kuaishou KSAdInfoData, submits a conversion update
 * for one retry task, and queries the status of a list of tasks through RewardRetryTaskManager.
 * Each SDK result is first reported to AdEventReporter under platform "kuaishou", and then the
 * caller's callback is posted to the main thread through the shared mainHandler. Invalid or empty
 * input is instead reported to the callback directly on the calling thread. The two conversions
 * are used in both directions: from stored task info to SDK objects when submitting or querying,
 * and back when results arrive.
 */
package reward.retry;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.union.feed.RetryTaskResult;
import ad.cache.AdEventReporter;

import com.kwad.sdk.api.manager.RewardRetryTaskManager;
import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.api.model.KSAdRewardRetryTaskResult;
import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import callback.RetryQueryCallback;
import callback.RetryResultCallback;

/**
 * 快手激励重试任务的转换、提交与查询
 */
public final class RetryTaskHelper {
    /**
     * Bound to the main looper and shared by every callback post in this class; getMainHandler
     * returns this same handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 将UnionRetryTaskInfo转换成KSAdInfoData
     */
    public static KSAdInfoData toAdInfoData(final UnionRetryTaskInfo taskInfo) {
        // null in gives null out, and callers treat null as invalid task info.
        if (taskInfo == null) return null;
        try {
            KSAdInfoData adInfoData = KSAdInfoData.obtain();
            // These five fields are copied unconditionally; the optional fields below are set only
            // when non-null, so null is never passed to those setters.
            adInfoData
                    .setLlisd(taskInfo.getLlsid())
                    .setConvertType(taskInfo.getConvertType())
                    .setProductName(taskInfo.getProductName())
                    .setAdDescription(taskInfo.getAdDescription())
                    .setAppIconUrl(taskInfo.getAppIconUrl());

            if (taskInfo.getAdSource() != null) {
                adInfoData.setAdSource(taskInfo.getAdSource());
            }
            if (taskInfo.getImageUrlArray() != null) {
                adInfoData.setImageList(taskInfo.getImageUrlArray());
            }
            if (taskInfo.getVideoUrl() != null) {
                adInfoData.setVideoUrl(taskInfo.getVideoUrl());
            }
            if (taskInfo.getVideoCoverImageUrl() != null) {
                adInfoData.setVideoCoverImageUrl(taskInfo.getVideoCoverImageUrl());
            }
            if (taskInfo.getAppName() != null) {
                adInfoData.setAppName(taskInfo.getAppName());
            }
            // Material type, interaction type and creative id are copied without a null check.
            adInfoData.setMaterialType(taskInfo.getMaterialType());
            adInfoData.setInteractionType(taskInfo.getInteractionType());
            adInfoData.setCreativeId(taskInfo.getCreativeId());
            taskInfo.getLlsid();
            return adInfoData;
        } catch (Exception e) {
            Log.e("uad_task", "从基本信息构造KSAdInfoData失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 将KSAdInfoData转换成UnionRetryTaskInfo
     */
    public static UnionRetryTaskInfo toRetryTaskInfo(final KSAdInfoData adInfoData) {
        // Unlike toAdInfoData, this copies every field including nulls, and it marks the task with
        // platform "kuaishou".
        if (adInfoData == null) return null;
        UnionRetryTaskInfo taskInfo = new UnionRetryTaskInfo();
        taskInfo.setLlsid(adInfoData.getLlsid());
        taskInfo.setConvertType(adInfoData.getConvertType());
        taskInfo.setProductName(adInfoData.getProductName());
        taskInfo.setAdDescription(adInfoData.getAdDescription());
        taskInfo.setAppIconUrl(adInfoData.getAppIconUrl());
        taskInfo.setAdSource(adInfoData.getAdSource());
        taskInfo.setImageUrlArray(adInfoData.getImageUrlArray());
        taskInfo.setVideoUrl(adInfoData.getVideoUrl());
        taskInfo.setVideoCoverImageUrl(adInfoData.getVideoCoverImageUrl());
        taskInfo.setMaterialType(adInfoData.getMaterialType());
        taskInfo.setAppName(adInfoData.getAppName());
        taskInfo.setInteractionType(adInfoData.getInteractionType());
        taskInfo.setCreativeId(adInfoData.getCreativeId());
        taskInfo.setPlatform("kuaishou");
        return taskInfo;
    }

    /**
     * 提交重试任务
     */
    public static void submitRetryTask(
            final UnionRetryTaskInfo taskInfo,
            final RetryResultCallback callback) {

        // The SDK manager is built and the listener registered on every call; any exception thrown
        // during that setup lands in the outer catch.
        try {
            final KSAdInfoData adInfo = toAdInfoData(taskInfo);
            // This invalid-input error is delivered synchronously on the caller's thread, not
            // posted to the main thread.
            if (adInfo == null) {
                if (callback != null) {
                    callback.onError(-1, "无效的任务信息");
                }
                return;
            }
            RewardRetryTaskManager retryTaskManager = RewardRetryTaskManager.Builder.build();
            // Both listener methods follow the same order: report the analytics event, then post
            // the user callback; a failure while reporting is logged and does not stop the
            // callback.
            retryTaskManager.rewardAdRetryTaskUpdate(adInfo, new RewardRetryTaskManager.RetryRewardConvertResultListener() {
                @Override
                public void onSuccess() {
                    try {
                        Log.e("uad_task", "点击处理 onSuccess");
                        Map<String, Object> params = new HashMap<>();
                        params.put("llsid", adInfo.getLlsid());
                        // The convert_success payload is a JSON object holding llsid and
                        // convertType.
                        params.put("convertType", adInfo.getConvertType());

                        AdEventReporter.reportPlatformData("kuaishou", "convert_success", new JSONObject(params).toString());
                    } catch (Exception e) {
                        Log.e("uad_task", "埋点统计失败: " + e.getMessage());
                    }
                    if (callback != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread currentThread = Thread.currentThread();
                                    String threadInfo = currentThread.toString();

                                    callback.onSuccess();
                                } catch (Exception e) {
                                    Log.e("uad_task", "主线程成功回调执行失败: " + e.getMessage(), e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    try {
                        Log.e("uad_task", "点击处理 onError errorCode: " + errorCode + " errorMsg=" + errorMsg);
                        Map<String, Object> params = new HashMap<>();
                        params.put("llsid", adInfo.getLlsid());
                        params.put("errorCode", errorCode);
                        params.put("errorMsg", errorMsg);

                        // The convert_error payload carries llsid together with the SDK's error
                        // code and message.
                        AdEventReporter.reportPlatformData("kuaishou", "convert_error", new JSONObject(params).toString());
                    } catch (Exception e) {
                        Log.e("uad_task", "埋点统计失败: " + e.getMessage());
                    }
                    if (callback != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    callback.onError(errorCode, errorMsg);
                                } catch (Exception e) {
                                    Log.e("uad_task", "主线程错误回调执行失败: " + e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("uad_task", "更新任务状态失败: " + ex.getMessage());
            // Setup failures reach the callback as code -1 with the exception message appended,
            // posted to the main thread.
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread currentThread = Thread.currentThread();
                            String threadInfo = currentThread.toString();
                            callback.onError(-1, "更新任务状态失败: " + ex.getMessage());
                        } catch (Exception e) {
                            Log.e("uad_task", "主线程异常回调执行失败: " + e.getMessage(), e);
                        }
                    }
                });
            }
        }
    }

    /**
     * 查询任务状态
     */
    public static void queryRetryTaskStatus(
            final List<UnionRetryTaskInfo> taskInfoList,
            final RetryQueryCallback callback) {

        try {

            /**
             * 将UnionRetryTaskInfo转换成KSAdInfoData，用于任务查询和提交
             **/
            final ArrayList<KSAdInfoData> taskList = new ArrayList<>();
            // Entries that fail conversion, including null entries, are skipped; a null
            // taskInfoList throws here and ends in the outer catch as error -1.
            for (UnionRetryTaskInfo taskInfo : taskInfoList) {
                KSAdInfoData adInfoData = toAdInfoData(taskInfo);
                if (adInfoData != null) {
                    taskList.add(adInfoData);
                }
            }

            // If no entry survives conversion, the error goes to the callback synchronously and no
            // query is made.
            if (taskList.isEmpty()) {
                if (callback != null) {
                    callback.onError(-1, "没有有效的任务信息");
                }

                return;
            }

            taskList.size();
            for (KSAdInfoData task : taskList) {
                task.getLlsid();
                task.getProductName();
                task.getConvertType();
            }

            RewardRetryTaskManager retryTaskManager = RewardRetryTaskManager.Builder.build();
            // The query is started by registering a result listener for the converted list, and
            // results arrive in the listener methods below.
            retryTaskManager.setRetryRewardResultListener(taskList,
                    new RewardRetryTaskManager.RetryRewardResultListener() {

                        @Override
                        public void onSuccess(List<KSAdRewardRetryTaskResult> result) {
                            try {
                                Map<String, Object> params = new HashMap<>();
                                // For two results the payload looks like
                                // {"task_count":2,"tasks":[{"llsid":...,"status":...},{...}]}.
                                params.put("task_count", result.size());
                                List<Map<String, Object>> taskResults = new ArrayList<Map<String, Object>>();
                                for (KSAdRewardRetryTaskResult item : result) {
                                    Map<String, Object> taskMap = new HashMap<>();
                                    taskMap.put("llsid", item.ksAdInfoData.getLlsid());
                                    taskMap.put("status", item.conversionStatus);
                                    taskResults.add(taskMap);
                                }
                                params.put("tasks", taskResults);
                                AdEventReporter.reportPlatformData("kuaishou", "query_success", new JSONObject(params).toString());

                            } catch (Exception e) {
                                Log.e("uad_task", "埋点统计失败: " + e.getMessage());
                            }

                            if (callback != null) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Each SDK result is converted back to a
                                            // UnionRetryTaskInfo on the main thread and paired
                                            // with its conversion status.
                                            List<RetryTaskResult> results = new ArrayList<RetryTaskResult>();
                                            for (KSAdRewardRetryTaskResult item : result) {
                                                RetryTaskResult taskResult = new RetryTaskResult();
                                                taskResult.taskInfo = toRetryTaskInfo(item.ksAdInfoData);
                                                taskResult.conversionStatus = item.conversionStatus;
                                                results.add(taskResult);
                                                item.ksAdInfoData.getAdDescription();
                                            }
                                            callback.onSuccess(results);
                                        } catch (Exception e) {
                                            Log.e("uad_task", "主线程回调执行失败: " + e.getMessage(), e);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            try {
                                Log.e("uad_task", "getTaskStatus onError: errorCode" + errorCode + " errorMsg=" + errorMsg);
                                Map<String, Object> params = new HashMap<>();
                                params.put("errorCode", errorCode);
                                params.put("errorMsg", errorMsg);
                                // task_count here is the number of tasks submitted, not the number
                                // of results.
                                params.put("task_count", taskList.size());
                                AdEventReporter.reportPlatformData("kuaishou", "query_error", new JSONObject(params).toString());

                            } catch (Exception e) {
                                Log.e("uad_task", "埋点统计失败: " + e.getMessage());
                            }

                            if (callback != null) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread currentThread = Thread.currentThread();
                                            String threadInfo = currentThread.toString();
                                            callback.onError(errorCode, errorMsg);
                                        } catch (Exception e) {
                                            Log.e("uad_task", "主线程错误回调执行失败: " + e.getMessage(), e);
                                        }
                                    }
                                });
                            }
                        }
                    });

        } catch (Exception ex) {
            Log.e("uad_task", "查询任务状态失败: " + ex.getMessage());

            if (callback != null) {
                // Setup failures reach the callback as code -1 with the exception message
                // appended.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread currentThread = Thread.currentThread();
                            String threadInfo = currentThread.toString();
                            callback.onError(-1, "查询任务状态失败: " + ex.getMessage());
                        } catch (Exception e) {
                            Log.e("uad_task", "主线程异常回调执行失败: " + e.getMessage(), e);
                        }
                    }
                });
            }
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
