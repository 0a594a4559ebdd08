/*
 * Picks a user's feed stage, COLD, HABIT or MATURE, from a stored show counter and thresholds from
 * the ADX manager, and turns a stage into a StageConfig of timers and texts. stageFor lets a low
 * fill count force MATURE before the counter is consulted. Most timer getters read a configured
 * value from AdTool and fall back to the browse time, 15 seconds by default, when the value is not
 * positive or the read throws. The counter is read from SharedPreferences; nothing in this class
 * writes it.
 */
package com.lannevel.union.sdk.feedlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.adx.sdk.AdTool;

/** 信息流阶段及各阶段的配置 */
public final class FeedListStage {

    /**
     * Volatile so a write on one thread is seen by readers on others; nothing in this class
     * assigns it.
     */
    public static volatile FeedStage currentStage;

    /** 信息流阶段 */
    public enum FeedStage {
        COLD,
        HABIT,
        MATURE
    }

    /** 某一阶段的浏览时长、倒计时与文案配置 */
    public static final class StageConfig {
        public final int leadSec;
        public final int rewardType;
        public final int browseSec;
        public final int matureFlag;
        public final int countdownSec;
        public final boolean showReward;
        public final boolean showPopup;
        public final String title;
        public final String subtitle;
        public final String buttonText;

        public StageConfig(int leadSec, int rewardType, int browseSec, int matureFlag,
                    int countdownSec, boolean showReward, boolean showPopup,
                    String title, String subtitle, String buttonText) {
            this.leadSec = leadSec;
            this.rewardType = rewardType;
            this.browseSec = browseSec;
            this.matureFlag = matureFlag;
            this.countdownSec = countdownSec;
            this.showReward = showReward;
            this.showPopup = showPopup;
            this.title = title;
            this.subtitle = subtitle;
            this.buttonText = buttonText;
        }

        /**
         * Delegates to the main constructor; the byte argument is ignored.
         */
        public StageConfig(int leadSec, int rewardType, int browseSec, int matureFlag,
                    int countdownSec, boolean showReward, boolean showPopup,
                    String title, String subtitle, String buttonText, byte unused) {
            this(leadSec, rewardType, browseSec, matureFlag, countdownSec, showReward, showPopup,
                    title, subtitle, buttonText);
        }
    }

    /**
     * With a positive minimum fill count, an ad count at or below it gives MATURE regardless of
     * history; e.g. adCount 2 and minFillCount 3 give MATURE, while minFillCount 0 always falls
     * through to resolveStage.
     */
    public static FeedStage stageFor(int adCount, int minFillCount) {
        if (minFillCount > 0 && adCount <= minFillCount) {
            return FeedStage.MATURE;
        }
        return resolveStage();
    }

    /**
     * A null stage and COLD both use defaultConfig.
     */
    public static StageConfig buildConfig(FeedStage s) {
        if (s == null) {
            return defaultConfig();
        }
        switch (s) {
            case MATURE:
                // MATURE has its own browse and countdown times, each falling back to the general
                // browse time, while HABIT uses one browse time for both.
                int browseSec = getMatureBrowseSec();
                return new StageConfig(0, 2, browseSec, 1, getMatureCountdownSec(), true, true,
                        "完成任一任务", "马上就好啦", "完成任务");
            case HABIT:
                int sec = getBrowseSec();
                return new StageConfig(0, 2, sec, 0, sec, true, true,
                        "继续浏览", "", "完成任务");
            case COLD:
            default:
                return defaultConfig();
        }
    }

    /**
     * 根据累计展示次数计算当前用户所处的阶段.
     */
    public static FeedStage resolveStage() {
        // Adding one rates the upcoming show; with coldMax 5 and habitMax 10, a stored count of 4
        // gives 5 and COLD, while a stored 5 gives 6 and HABIT.
        int showCount = getShowCount() + 1;
        int coldMax = 0;
        int habitMax = 0;
        try {
            coldMax = AdTool.getAdTool().getAdxManager().getFeedListColdMax();
            habitMax = AdTool.getAdTool().getAdxManager().getFeedListHabitMax();
        } catch (Throwable ignored) {
        }
        // Keeps the ranges ordered; with coldMax 5 and habitMax 3, habitMax becomes 5, so HABIT
        // gets no counts because counts up to 5 are already COLD.
        if (habitMax < coldMax) {
            habitMax = coldMax;
        }
        // A zero threshold disables its stage; when both are zero, or reading them throws, every
        // user is MATURE.
        if (coldMax > 0 && showCount <= coldMax) {
            return FeedStage.COLD;
        }
        if (habitMax > 0 && showCount <= habitMax) {
            return FeedStage.HABIT;
        }
        return FeedStage.MATURE;
    }

    /**
     * Puts the browse time into the lead and countdown seconds, with zero browse seconds and both
     * flags off.
     */
    public static StageConfig defaultConfig() {
        int sec = getBrowseSec();
        return new StageConfig(sec, 0, 0, 0, sec, false, false,
                "继续浏览", "马上就好啦", "完成任务");
    }

    // ———————————— config 透传 ————————————
    public static int getShowCount() {
        // Missing prefs give 0, so without stored data the count starts at the first stage.
        SharedPreferences sp = getPrefs();
        return sp == null ? 0 : sp.getInt("feed_list_show_count", 0);
    }

    public static int getBrowseSec() {
        try {
            // A non-positive value or a failed read yields 15 seconds.
            int configured = AdTool.getAdTool().getAdxManager().getFeedListBrowseSec();
            if (configured > 0) {
                return configured;
            }
        } catch (Throwable ignored) {
        }
        return 15;
    }

    public static int getMatureBrowseSec() {
        try {
            int configured = AdTool.getAdTool().getAdxManager().getFeedListMatureBrowseSec();
            return configured > 0 ? configured : getBrowseSec();
        } catch (Throwable ignored) {
        }
        return getBrowseSec();
    }

    public static int getMatureCountdownSec() {
        try {
            int configured = AdTool.getAdTool().getAdxManager().getFeedListMatureCountdown();
            if (configured > 0) {
                return configured;
            }
        } catch (Throwable ignored) {
        }
        return getBrowseSec();
    }

    /**
     * Unlike the other getters, falls back to 0 instead of the browse time.
     */
    public static int getMatureReduceSec() {
        try {
            int configured = AdTool.getAdTool().getAdxManager().getFeedListMatureReduceSec();
            if (configured > 0) {
                return configured;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Returns null instead of throwing when AdTool or its context is unavailable, so callers must
     * handle null.
     */
    public static SharedPreferences getPrefs() {
        try {
            Context ctx = AdTool.getAdTool().getContext();
            return ctx == null ? null
                    : ctx.getSharedPreferences("union_feed_list_stage",
                    Context.MODE_PRIVATE);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
