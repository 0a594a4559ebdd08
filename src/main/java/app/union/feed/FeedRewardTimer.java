/*
 * Tracks one in-feed ad's reward task: it turns the ad's "task_action_name" extra into a task code
 * and label, times the browse task and sends the completed or not-completed result to the slot's
 * reward listener as JSON. The constructor fixes the task and its duration, `start()` arms a
 * main-thread timeout, and `complete()` pays out once. Callers own the public mutable fields:
 * `elapsedMs`, `taskTextView` and `rewardOnTimeout` must be set before `reportNotCompleted`,
 * `updateTextView` or the timeout read them.
 */
package app.union.feed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Map;

import org.json.JSONObject;

import ad.cache.AdEventReporter;

/**
 * 信息流广告任务奖励计时类，封装定时器、任务信息与上报逻辑
 */
public final class FeedRewardTimer {
    /**
     * Used when the slot is null or gives no positive minimum duration.
     */
    private static final long DEFAULT_BROWSE_DURATION_MS = 10000L;

    public final NativeUnifiedADData nativeAd;
    public final UnionAdSlot slot;
    public final UnionFeedAd.TaskRewardListener rewardListener;
    public final AdInfo adInfo;
    public final String requestId;
    public final String taskAction;
    public final String taskActionName;
    public final boolean isDownloadAndInstall;
    public final boolean isValidTask;
    public final long durationMs;

    public TextView taskTextView;
    public boolean rewarded;
    public boolean pending;
    public long startTime;
    public long elapsedMs;
    public boolean skipRewardCheck;
    /**
     * When false, a timeout only sets `timeoutPending`, and the caller must call `complete()`
     * later.
     */
    public boolean rewardOnTimeout = true;
    public boolean timeoutPending;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only a valid, unrewarded task with code "3" (the browse case) is acted on when the timer
     * fires; download and install tasks ignore the timeout.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isValidTask && !rewarded && "3".equals(taskAction)) {
                if (rewardOnTimeout) {
                    complete();
                } else {
                    timeoutPending = true;
                }
            }
        }
    };

    public FeedRewardTimer(NativeUnifiedADData nativeAd,
                           UnionAdSlot slot,
                           UnionFeedAd.TaskRewardListener rewardListener,
                           AdInfo adInfo) {
        this.nativeAd = nativeAd;
        this.slot = slot;
        this.rewardListener = rewardListener;
        this.adInfo = adInfo;
        this.requestId = adInfo == null ? "" : adInfo.requestId;

        Map<String, Object> extraInfo = nativeAd == null ? null : nativeAd.getExtraInfo();
        String actionName = getExtraString(extraInfo, "task_action_name", "");
        getExtraString(extraInfo, "navigation_action", "");
        if (nativeAd != null) {
            nativeAd.getAppStatus();
        }

        // Default task: code "3", labelled with the action name, or "浏览" when the name is empty.
        TaskActionInfo actionInfo = new TaskActionInfo("3", !TextUtils.isEmpty(actionName) ? actionName : "浏览", false);
        // The checks run in order, so a name containing both "下载" and "安装" gives code "1" with
        // `isDownloadAndInstall` set. "下载" alone gives "1", "安装" alone gives "2", and any other
        // name gives "3".
        if (!TextUtils.isEmpty(actionName)) {
            if (actionName.contains("下载") && actionName.contains("安装")) {
                actionInfo = new TaskActionInfo("1", actionName, true);
            } else if (actionName.contains("下载")) {
                actionInfo = new TaskActionInfo("1", actionName, false);
            } else if (actionName.contains("安装")) {
                actionInfo = new TaskActionInfo("2", actionName, false);
            } else {
                actionInfo = new TaskActionInfo("3", actionName, false);
            }
        }

        this.taskAction = actionInfo.taskAction;
        this.taskActionName = actionInfo.taskActionName;
        this.isDownloadAndInstall = actionInfo.isDownloadAndInstall;
        this.isValidTask = !"0".equals(this.taskAction);

        long minDurationSeconds = slot == null ? 0L : slot.getTaskMinRewardViewDurationMs();
        // A positive slot value is multiplied by 1000, so 15 gives 15000 ms. Zero, a negative
        // value or a null slot falls back to 10000 ms.
        this.durationMs = minDurationSeconds > 0 ? minDurationSeconds * 1000L : DEFAULT_BROWSE_DURATION_MS;
    }

    public static String getExtraString(Map<String, Object> map, String key, String defaultValue) {
        // Returns the default for a null map, an empty key or a missing value; any other value is
        // turned into text with `String.valueOf`.
        if (map == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Object value = map.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static final class TaskActionInfo {
        public final String taskAction;
        public final String taskActionName;
        public final boolean isDownloadAndInstall;

        public TaskActionInfo(String taskAction, String taskActionName, boolean isDownloadAndInstall) {
            this.taskAction = taskAction;
            this.taskActionName = taskActionName;
            this.isDownloadAndInstall = isDownloadAndInstall;
        }
    }

    public boolean isBrowseTask() {
        return TextUtils.isEmpty(taskActionName) || (!taskActionName.contains("下载") && !taskActionName.contains("安装"));
    }

    /**
     * Based on the full duration, not on `elapsedMs`, and rounded up with a floor of 1: 10000 ms
     * gives 10 and 1500 ms gives 2.
     */
    public long remainingSeconds() {
        return Math.max(1L, (long) Math.ceil(durationMs / 1000.0));
    }

    /** 任务未完成时上报 NOT_COMPLETED */
    public void reportNotCompleted(String reason) {
        // Nothing is reported once the reward has been paid.
        if (rewardListener == null || rewarded) {
            return;
        }
        try {
            // Clamped at 0, so an overrun reports 0 instead of a negative number.
            long remainingMs = Math.max(0L, durationMs - elapsedMs);
            JSONObject obj = new JSONObject();
            obj.put("requestId", requestId);
            obj.put("taskAction", taskAction);
            obj.put("taskActionName", taskActionName);
            obj.put("remainingMs", remainingMs);
            obj.put("reason", TextUtils.isEmpty(reason) ? "NOT_COMPLETED" : reason);
            rewardListener.onTaskRewardNotCompleted(obj.toString());
        } catch (Exception e) {
            // If building the JSON fails, only the request id is sent.
            rewardListener.onTaskRewardNotCompleted("{\"requestId\":\"" + requestId + "\"}");
        }
    }

    public void start() {
        // Cancelling first means a repeated `start()` restarts the full countdown instead of
        // queueing a second timeout.
        cancelTimeout();
        handler.postDelayed(timeoutTask, durationMs);
    }

    /** 完成任务并回调奖励，只执行一次 */
    public void complete() {
        // `rewarded` is set before the listener check, so later calls do nothing even when no
        // listener exists and nothing was reported.
        if (rewarded) return;
        rewarded = true;
        cancelTimeout();
        if (rewardListener == null) {
            return;
        }
        AdEventReporter.reportAdReward(adInfo);
        String json;
        try {
            JSONObject obj = new JSONObject();
            obj.put("requestId", requestId);
            obj.put("cpm", adInfo == null ? "" : adInfo.cpm);
            obj.put("unitId", adInfo == null ? "" : adInfo.unitId);
            obj.put("taskAction", taskAction);
            obj.put("taskActionName", taskActionName);
            json = obj.toString();
        } catch (Exception e) {
            json = "{\"requestId\":\"" + requestId + "\"}";
        }
        rewardListener.onTaskRewardCompleted(json);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void updateTextView() {
        TextView tv = taskTextView;
        if (tv == null) return;
        StringBuilder text = new StringBuilder();
        if (isBrowseTask()) {
            long remainingSeconds = remainingSeconds();
            String actionPrefix = "浏览";
            if (taskActionName != null) {
                if (taskActionName.contains("试玩小游戏")) {
                    actionPrefix = "试玩";
                } else if (taskActionName.contains("观看短剧") || taskActionName.contains("观看直播")) {
                    actionPrefix = "观看";
                }
            }
            // For example, "试玩小游戏" with 10 s and reward "0.5" reads "试玩10秒可获取最高0.5红包奖励".
            text.append(actionPrefix+remainingSeconds + "秒可获取最高");
        } else {
            text.append("完成任务最高");
        }
        String rewardValue = slot == null ? "" : slot.getTaskRewardValue();
        // With no reward value, the text ends in plain "红包奖励".
        text.append(!TextUtils.isEmpty(rewardValue) ? rewardValue + "红包奖励" : "红包奖励");
        CharSequence s = text.toString();
        if (s != null && s.length() > 0) {
            tv.setText(s);
        }
    }

}
