/*
 * Tracks the reward task attached to a self-rendered feed ad. The constructor chooses the task,
 * either download-and-install (action "1") or browse (action "3"), and sets the minimum view time.
 * start either marks a download reward as pending or posts a main-thread timeout for that time.
 * When the timeout fires for a browse task and canReward holds, it calls complete, which reports
 * the reward and sends a JSON summary to the task listener. notifyNotCompleted sends the remaining
 * time instead, and the display helpers build the task's text and title.
 */
package app.union.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;

import java.util.Map;

import org.json.JSONObject;

import ad.cache.AdEventReporter;

/**
 * 自渲染任务奖励跟踪器。
 */
public final class RewardTaskTracker {

    public final TTFeedAd ad;
    public final UnionAdSlot adSlot;
    public final UnionFeedAd.TaskRewardListener listener;
    public final AdInfo adInfo;
    public final Context context;
    public final String requestId;
    public final boolean hasMinDuration;
    public final long minDurationMs;
    public final String packageName;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread calls start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires after completion, or for a download task, does nothing; when
            // canReward is false it only marks the timer as running.
            if (!hasMinDuration || completed || !"3".equals(taskAction)) {
                return;
            }
            if (canReward) {
                complete();
            } else {
                timerRunning = true;
                String pendingRequestId = requestId;
            }
        }
    };

    public long startTimeMs;
    public long elapsedMs;
    public String taskAction;
    public String taskActionName;
    public boolean completed;
    public boolean timerRunning;
    public boolean finished;

    /**
     * Starts true, so an unchanged tracker grants the reward as soon as the browse timeout fires.
     */
    public boolean canReward = true;
    public boolean rewardPending;
    public boolean rewardFlagSet;

    public RewardTaskTracker(TTFeedAd ad, UnionAdSlot adSlot, UnionFeedAd.TaskRewardListener listener,
                             AdInfo adInfo, Context context) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.listener = listener;
        this.adInfo = adInfo;
        this.requestId = adInfo == null ? "" : adInfo.requestId;
        // Only the application context is kept; a null context stays null, which makes the
        // installed check return false.
        this.context = context == null ? null : context.getApplicationContext();

        // Stays 3 when the ad is null or getInteractionType throws, and that value leads to the
        // browse task.
        int interactionType = 3;
        try {
            if (ad != null) {
                interactionType = ad.getInteractionType();
            }
        } catch (Throwable ignored) {
        }

        packageName = resolvePackageName(ad);

        // An ad whose button text contains the fixed text isOpenAction looks for counts as
        // installed, so it gets the browse task even when the package lookup fails.
        boolean installed = isAppInstalled(this.context, packageName) || isOpenAction(ad);
        // 下载类广告且应用未安装时，任务为下载安装；否则为浏览
        if (interactionType == 4 && !installed) {
            taskAction = "1";
            taskActionName = "下载安装";
        } else {
            taskAction = "3";
            taskActionName = "浏览";
        }

        hasMinDuration = true;
        long adslotSec = adSlot == null ? 0L : adSlot.getTaskMinRewardViewDurationMs();
        // The slot value is multiplied by 1000: 15 gives 15000 ms, while 0, a negative value or a
        // missing slot give the 10000 ms default.
        minDurationMs = adslotSec > 0 ? adslotSec * 1000L : 10000L;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isOpenAction(TTFeedAd ad) {
        if (ad == null) {
            return false;
        }
        try {
            String buttonText = ad.getButtonText();
            return !TextUtils.isEmpty(buttonText) && buttonText.contains("\u6253\u5f00");
        } catch (Throwable ignored) {
        }
        return false;
    }

    public String getDisplayText() {
        if ("3".equals(taskAction)) {
            // Rounds up to whole seconds with a floor of one, so 10000 ms shows as 10 seconds.
            long seconds = Math.max(1L, (long) Math.ceil(minDurationMs / 1000.0));
            return "浏览" + seconds + "秒";
        }
        return TextUtils.isEmpty(taskActionName) ? "" : taskActionName;
    }

    public String getDisplayTitle() {
        String appName = getAppName2();
        // When no app name is found, only the action name remains.
        return taskActionName + (TextUtils.isEmpty(appName) ? "" : appName);
    }

    public String getRewardValue() {
        String value = adSlot == null ? "" : adSlot.getTaskRewardValue();
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getAppName2() {
        TTFeedAd ttAd = ad;
        if (ttAd == null) {
            return "";
        }
        try {
            // The compliance app name is preferred, then the ad title, then the ad source; a throw
            // during the compliance lookup falls through to the title.
            if (ttAd.getComplianceInfo() != null && !TextUtils.isEmpty(ttAd.getComplianceInfo().getAppName())) {
                return ttAd.getComplianceInfo().getAppName();
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(ttAd.getTitle())) {
            return ttAd.getTitle();
        }
        return TextUtils.isEmpty(ttAd.getSource()) ? "" : ttAd.getSource();
    }

    public void start() {
        if (!hasMinDuration || completed) {
            return;
        }
        // A download task is not timed; start only sets the pending and flag fields.
        if ("1".equals(taskAction)) {
            rewardPending = true;
            rewardFlagSet = true;
        } else if ("3".equals(taskAction)) {
            // The first start fixes the start time. Later starts keep that time but cancel and
            // re-post the timeout, so the full minimum wait begins again on each call.
            if (startTimeMs <= 0) {
                startTimeMs = SystemClock.elapsedRealtime();
            }
            cancelTimer();
            handler.postDelayed(timeoutTask, minDurationMs);
        }
    }

    public void complete() {
        // A second call returns early here, so the reward report and the listener callback happen
        // only once.
        if (completed) {
            return;
        }
        completed = true;
        cancelTimer();
        // completed is set and the timer is cancelled even when there is no listener, so a later
        // timeout cannot grant the reward.
        if (listener == null) {
            return;
        }
        AdEventReporter.reportTaskReward(adInfo);

        String json;
        try {
            JSONObject out = new JSONObject();
            out.put("requestId", requestId);
            out.put("cpm", adInfo == null ? "" : adInfo.cpm);
            out.put("unitId", adInfo == null ? "" : adInfo.unitId);
            out.put("taskAction", taskAction);
            out.put("taskActionName", taskActionName);
            json = out.toString();
        } catch (Exception e) {
            // If building the JSON throws, a minimal object holding only the request id is sent.
            json = "{\"requestId\":\"" + requestId + "\"}";
        }
        listener.onTaskRewardCompleted(json);
    }

    public void cancelTimer() {
        handler.removeCallbacks(timeoutTask);
    }

    public void notifyNotCompleted(String reason) {
        if (listener == null || completed) {
            return;
        }
        try {
            // The remaining time is floored at zero: with 10000 ms required and 4000 ms elapsed,
            // it reports 6000.
            long remaining = Math.max(0L, minDurationMs - elapsedMs);
            JSONObject out = new JSONObject();
            out.put("requestId", requestId);
            out.put("taskAction", taskAction);
            out.put("taskActionName", taskActionName);
            out.put("remainingMs", remaining);
            // An empty reason is sent as NOT_COMPLETED.
            out.put("reason", TextUtils.isEmpty(reason) ? "NOT_COMPLETED" : reason);
            listener.onTaskRewardNotCompleted(out.toString());
        } catch (Exception e) {
            listener.onTaskRewardNotCompleted("{\"requestId\":\"" + requestId + "\"}");
        }
    }

    /**
     * The ad_package_name entry of the ad's media extra map is tried first, then the AdInfo
     * package name, and otherwise an empty string is returned.
     */
    public String resolvePackageName(TTFeedAd ad) {
        String packageName = "";
        try {
            Map<String, Object> info = ad == null ? null : ad.getMediaExtraInfo();
            if (info != null) {
                Object value = info.get("ad_package_name");
                packageName = value == null ? "" : String.valueOf(value);
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        return adInfo != null && !TextUtils.isEmpty(adInfo.packageName) ? adInfo.packageName : "";
    }
}
