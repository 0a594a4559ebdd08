/*
 * Shows one handed-over native feed ad full screen as a rewarded video. start() parks the ad
 * wrapper and listener in static fields, and onCreate takes them once and clears them, finishing
 * at once if none is waiting. After the wrapper reports a successful render, an INSTALL or BROWSE
 * prompt is queued through the pending-prompt fields and shown no sooner than 2000 ms after
 * render, and only while the activity is in the foreground with no other overlay. Prompts and the
 * retention dialog are views added straight to the window's decor view; returning from the landing
 * page or installer is judged in onResume and onWindowFocusChanged and leads to a complete or
 * incomplete result prompt. The top CountDownTimer finishing, or the complete page, grants the
 * reward once through grantRewardIfNeed, while mute state goes to the ad SDK objects or, for other
 * sources, to the system music stream.
 */
package com.lannevel.union.sdk.ui;

import ad.bidding.AdCloseHandler;
import ad.cache.AdEventReporter;
import app.union.feed.AdInfo;
import app.union.feed.UnionAdWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 信息流广告以激励视频形式全屏展示的界面。
 * <p>
 * 功能：
 * 1. 自定义布局全屏展示信息流广告
 * 2. 底部声音按钮、反馈按钮
 * 3. 安装/体验/任务结果弹窗与挽留弹窗
 * 4. 顶部倒计时，结束后发放奖励并允许关闭
 * 5. 跳转落地页前确保有声
 * 6. 安装后返回检测已安装 → 任务完成页
 */
public class NativeFeedAdActivity extends Activity {

    /**
     * 渲染及展示回调，由广告对象在渲染时回调给 Activity。
     */
    public interface AdRenderCallback {
        /**
         * The wrapper's renderAd calls these. Success stamps the render time, resets the top
         * seconds and queues the first prompt. Failure is handled only once and ends the screen
         * through the watch-again path.
         */
        void onRenderSuccess();
        void onRenderFail(String reason);
        void onAdShow();
        void onAdClick();
    }

    /**
     * 弹窗类型
     */
    public enum PromptType {
        /**
         * While a prompt is open its type is kept in mCurrentPromptType. onResume reacts only to
         * INSTALL, and onAppInstalledBySDK reacts only to INSTALL or TASK_INCOMPLETE.
         */
        INSTALL,          // 未安装：提示安装领奖
        BROWSE,           // 已安装：需完整体验领奖
        TASK_COMPLETE,    // 任务完成
        TASK_INCOMPLETE   // 任务未完成
    }

    // 传递对象
    private static volatile UnionAdWrapper sPendingAd;
    /**
     * These hand-off slots are filled by start() and drained by onCreate. They hold only the
     * latest call's values, so a second start() before onCreate replaces the first pair.
     */
    private static volatile UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener sPendingListener;

    // 广告相关
    private UnionAdWrapper mAd;
    /**
     * Every listener call is null-checked, so the screen works without one. Without a listener,
     * though, finishAd skips the exposure-time and close reports.
     */
    private UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener mListener;
    /**
     * The container passed to the wrapper's renderAd, which places the ad views into it.
     */
    private FrameLayout adContainer;

    // 底部按钮
    private ImageView ivSoundBtn;
    private TextView tvFeedbackBtn;

    /**
     * The top button shows the remaining seconds, a prompt-specific text or the reward-claimed
     * text. A click opens the retention dialog rather than closing the ad.
     */
    private TextView tvCountdownSkip;

    // 音频控制
    private boolean mIsMuted = false;

    // 状态
    private boolean mIsCanClose = false;
    /**
     * Gates ensureTopCountdownRunningIfNeeded and decides whether finishAd sends the skipped and
     * close callbacks.
     */
    private boolean mIsRenderSuccess = false;
    private boolean mRenderFailHandled = false; // 确保失败回调只处理一次
    /**
     * This is set only inside grantRewardIfNeed. Once it is true, startCountdown and both timer
     * callbacks only mark the screen closable.
     */
    private boolean mRewardGranted = false;   // 是否已发放奖励

    /** 弹窗期间是否为自动静音，关闭弹窗时需恢复 */
    private boolean mAutoMutedForPrompt = false;
    /**
     * Snapshot of mIsMuted taken when a prompt opens. It keeps the restore step from unmuting a
     * user who had muted before the prompt.
     */
    private boolean mMuteBeforePrompt = false;
    /**
     * Picks the install or the browse wording and click behaviour on the TASK_COMPLETE and
     * TASK_INCOMPLETE pages.
     */
    private boolean mTaskResultFromInstall = false;
    /**
     * Cleared in dismissPromptView. onResume and onAppInstalledBySDK read it to tell which prompt
     * the user left from.
     */
    private PromptType mCurrentPromptType = null;
    /**
     * The seconds shown on the top button. updateTopCountdownSkipText never shows less than 1.
     */
    private long mTopRemainSeconds = 0L;
    /**
     * Earliest wall-clock time at which the queued prompt may show; 0 when nothing is queued.
     */
    private long mPendingPromptShowAtMs = 0L;
    /**
     * Stays 0 until render success. A prompt may not show until 2000 ms after this time.
     */
    private long mAdRenderedAtMs = 0L;

    // 计时器
    private CountDownTimer mCountDownTimer;
    /** 顶部倒计时秒数，来自 getFeedAdRewardTime，未配置时取默认时长 */
    private long mTopCountdownSeconds;
    /** 达标所需秒数，来自 getDefaultFeedAdRewardTime，默认 5 秒 */
    private long mCountdownSeconds;

    // 弹窗相关
    private View mPromptView;
    private ViewGroup mPromptDecor;

    // 延迟弹窗相关
    private Handler mPromptHandler;
    /**
     * Non-null while a delayed prompt check is posted. ensureTopCountdownRunningIfNeeded treats
     * that as a prompt on the way and does not start the timer.
     */
    private Runnable mPromptRunnable;

    // 体验任务中点击广告的时间
    private long mBrowseClickTime = 0L;
    /**
     * True during the 300 ms before the browse result prompt appears. It keeps repeated resume and
     * focus events from posting that result twice.
     */
    private boolean mBrowseResultPending = false;

    private boolean mIsForeground = false;          // 是否处于前台
    /**
     * -1 means no level is saved. The level is saved only on the first mute, so repeated mutes
     * keep the original value.
     */
    private int mSystemMusicVolumeBeforeMute = -1;  // 静音前的系统音乐音量

    private View mRetentionView;
    private ViewGroup mRetentionDecor;
    /**
     * Prompt type and info recorded by every showPromptDialog call. The retention dialog's go
     * button rebuilds the prompt from them.
     */
    private PromptType mRetentionBackType;
    private AdInfo mRetentionBackAdInfo;
    /**
     * True only when the retention dialog removed a task prompt that should come back on
     * dismissal.
     */
    private boolean mPromptHiddenForRetention;
    /**
     * The queued prompt request; null means nothing is queued. postDelayedPrompt replaces any
     * earlier request.
     */
    private PromptType mPendingPromptType;
    private AdInfo mPendingPromptAdInfo;

    /**
     * Takes the handed-over ad and listener, wires the bottom sound, top skip and feedback
     * buttons, derives the two durations and then starts rendering. The top countdown itself does
     * not start here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.union_activity_native_feed);

        // Read the statics and then clear them, so they no longer point at this ad and a later
        // start() fills fresh slots.
        mAd = sPendingAd;
        mListener = sPendingListener;
        sPendingAd = null;
        sPendingListener = null;

        // With nothing handed over there is nothing to show, so the activity finishes without
        // calling any listener.
        if (mAd == null) {
            finish();
            return;
        }

        adContainer = findViewById(R.id.native_ad_container);
        ivSoundBtn = findViewById(R.id.iv_sound_btn);
        tvCountdownSkip = findViewById(R.id.tv_countdown_skip);
        tvFeedbackBtn = findViewById(R.id.tv_feedback_btn);

        // 底部声音按钮初始状态 — 初始为有声
        if (ivSoundBtn != null) {
            ivSoundBtn.setImageResource(R.drawable.ic_volume_on);
            ivSoundBtn.setOnClickListener(v -> toggleSound());
        }
        // 视频启动时默认有声
        applyMuteState(false);

        // 顶部倒计时按钮默认隐藏，开始计时后再显示
        if (tvCountdownSkip != null) {
            tvCountdownSkip.setVisibility(View.GONE);
            // bindSafeActionClick makes the top button consume all touches and click on release.
            bindSafeActionClick(tvCountdownSkip, v -> showRetentionDialog(mAd != null ? mAd.getAdInfo() : null));
        }
        refreshFeedbackButton();

        // 达标时长（毫秒），未配置时默认 5 秒
        long defaultCountdownMs = AdTool.getAdTool().getAdxManager().getDefaultFeedAdRewardTime();
        // Examples: a config of 0 or less gives 5000 ms, which is 5 s; 1500 ms gives 1 s; 800 ms
        // divides to 0 and falls back to 5.
        if (defaultCountdownMs <= 0) defaultCountdownMs = 5000;
        mCountdownSeconds = defaultCountdownMs / 1000;
        if (mCountdownSeconds <= 0) mCountdownSeconds = 5;

        // 顶部倒计时时长（毫秒），未配置时取达标时长
        long feedAdRewardTime = AdTool.getAdTool().getAdxManager().getFeedAdRewardTime(); // 单位：毫秒
        // Examples: a top time of 0 with a 3000 ms default gives a 3 s top countdown, and 15000 ms
        // gives 15 s. A top value under 1000 ms divides to 0 and falls back to mCountdownSeconds.
        if (feedAdRewardTime <= 0) {
            feedAdRewardTime = defaultCountdownMs;
        }
        mTopCountdownSeconds = feedAdRewardTime / 1000;
        if (mTopCountdownSeconds <= 0) {
            mTopCountdownSeconds = mCountdownSeconds;
        }

        // 渲染广告
        renderAd();
    }

    // ==================== 广告渲染 ====================

    /**
     * 渲染广告，渲染与展示事件通过 {@link AdRenderCallback} 回调。
     */
    private void renderAd() {
        // onCreate already returned when mAd was null. If mAd is still null here, the screen ends
        // through the watch-again path.
        if (mAd == null) {
            finishWithWatchAgain();
            return;
        }

        mAd.renderAd(this, adContainer, new AdRenderCallback() {
            @Override
            public void onRenderSuccess() {
                // Marks the render as done, which ensureTopCountdownRunningIfNeeded needs. The
                // timestamp feeds the 2000 ms floor in showPendingPromptIfPossible.
                NativeFeedAdActivity.this.mIsRenderSuccess = true;
                mAdRenderedAtMs = System.currentTimeMillis();
                applyMuteState(mIsMuted);
                refreshFeedbackButton();
                // The full top duration is shown, but the timer starts later: after a prompt is
                // closed, or in onResume or focus gain through ensureTopCountdownRunningIfNeeded
                // once no prompt is queued.
                mTopRemainSeconds = mTopCountdownSeconds;
                updateTopCountdownSkipText();
                AdInfo adInfo = mAd.getAdInfo();
                if (adInfo != null) {
                    boolean isDownload = mAd != null && mAd.isAppDownload();
                    if (isDownload) {
                        String pkgToCheck = safePackageName(mAd.getAppPackageName());
                        if (TextUtils.isEmpty(pkgToCheck)) {
                            pkgToCheck = safePackageName(adInfo.packageName);
                        }
                        // Counts as installed if either known package name is installed; see
                        // isInstalledForPrompt.
                        boolean alreadyInstalled = isInstalledForPrompt(adInfo);

                        // An uninstalled download ad gets the INSTALL prompt after 2 s. An
                        // installed one gets the BROWSE prompt instead, and the wrapper's CTA text
                        // is reset.
                        if (!alreadyInstalled) {
                            mAd.source();
                            postDelayedPrompt(PromptType.INSTALL, adInfo);
                        } else {
                            mAd.source();
                            postDelayedBrowsePromptIfDataReady(adInfo);
                            mAd.resetCtaText(NativeFeedAdActivity.this);
                        }

                        // 应用安装完成时回调
                        mAd.installRunnable = () -> onAppInstalledBySDK();
                    } else {
                        // 非下载广告：延迟展示体验弹窗
                        postDelayedBrowsePromptIfDataReady(adInfo);
                    }
                } else {
                    // 无法获取广告数据时也要开始倒计时，避免广告永久不可关闭
                    startCountdown();
                }
            }

            @Override
            public void onRenderFail(String error) {
                // 渲染失败只处理一次
                if (mRenderFailHandled) return;
                // The flag is set before reporting, so a second failure call can neither repeat
                // onVideoError nor post a second finish.
                mRenderFailHandled = true;
                AdEventReporter.reportRenderFail(error);
                if (mListener != null) {
                    mListener.onVideoError();
                }
                // The listener gets onVideoError now. onWatchAgain follows after the posted
                // finish.
                finishWithWatchAgain();
            }

            @Override
            public void onAdShow() {
                // 记录广告曝光时间
                mAd.lastShowTime = System.currentTimeMillis();
                // lastShowTime, set just above, is what finishAd subtracts to report the exposure
                // time.
                if (mListener != null) mListener.onAdShow();
                AdEventReporter.reportAdImpress(mAd.getAdInfo());
            }

            @Override
            public void onAdClick() {
                // A click on the ad itself with no overlay up turns sound on before the landing
                // page opens. While a prompt or the retention dialog is showing, the mute state is
                // left alone.
                if (mPromptView == null && mRetentionView == null) {
                    ensureAudibleBeforeOpenLanding();
                }
                if (mListener != null) mListener.onAdVideoBarClick();
                AdEventReporter.reportAdClick(mAd.getAdInfo());
            }
        });
    }

    /**
     * Returns the trimmed name, or null for null, empty or whitespace-only input. Example: " a.b "
     * gives "a.b", and "   " gives null.
     */
    private String safePackageName(String pkg) {
        if (TextUtils.isEmpty(pkg)) return null;
        String trim = pkg.trim();
        return TextUtils.isEmpty(trim) ? null : trim;
    }

    /**
     * When any package name is known, the result is whether either known name is installed, and
     * the gdtNativeAd status is not consulted. With no name at all, it returns true only for a
     * gdtNativeAd app ad whose getAppStatus() is 1.
     */
    private boolean isInstalledForPrompt(AdInfo adInfo) {
        String wrapperPkg = safePackageName(mAd != null ? mAd.getAppPackageName() : null);
        String adInfoPkg = safePackageName(adInfo != null ? adInfo.packageName : null);
        boolean hasPkg = !TextUtils.isEmpty(wrapperPkg) || !TextUtils.isEmpty(adInfoPkg);
        boolean wrapperInstalled = !TextUtils.isEmpty(wrapperPkg)
                && PkgInstallUtils.isAPKInstalled(wrapperPkg);
        boolean adInfoInstalled = !TextUtils.isEmpty(adInfoPkg)
                && PkgInstallUtils.isAPKInstalled(adInfoPkg);
        if (hasPkg) {
            return wrapperInstalled || adInfoInstalled;
        }
        // 包名未知时，通过 GDT 的应用状态判定是否已安装
        if (mAd != null && mAd.gdtNativeAd != null
                && mAd.gdtNativeAd.isAppAd()
                && mAd.gdtNativeAd.getAppStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when it actually showed the queued prompt. The target is the later of the
     * requested time and render time + 2000. Example: a request targets 12000 and render was at
     * 10500, so the floor is 12500; at 12100 it posts a 400 ms check and returns false.
     */
    private boolean showPendingPromptIfPossible() {
        if (mPendingPromptType == null) return false;
        // 有弹窗正在显示时保留待显示请求，稍后再展示
        if (!mIsForeground || isFinishing() || mRetentionView != null || mPromptView != null) return false;
        long now = System.currentTimeMillis();
        long targetByDelay = mPendingPromptShowAtMs;
        long minShowAtByRender = mAdRenderedAtMs > 0 ? (mAdRenderedAtMs + 2000L) : 0L;
        long targetTime = Math.max(targetByDelay, minShowAtByRender);
        long remain = targetTime > 0 ? (targetTime - now) : 0L;
        if (remain > 0) {
            // A check that is already posted is kept rather than replaced.
            if (mPromptRunnable == null) {
                schedulePendingPromptDelay(remain);
            }
            return false;
        }
        PromptType type = mPendingPromptType;
        AdInfo adInfo = mPendingPromptAdInfo;
        // Copy the request and then clear it, so it is consumed exactly once before the prompt is
        // built.
        clearPendingPromptRequest();
        showPromptDialog(type, adInfo);
        return true;
    }

    /**
     * Resumes media 120 ms later on the main thread. The post is never cancelled, so it rechecks
     * for finishing and for a prompt opened in the meantime.
     */
    private void autoResumeAdVideoIfVisible() {
        if (mAd == null || mPromptView != null) return;
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> {
            if (isFinishing() || mPromptView != null) return;
            if (mAd != null) mAd.resumeMedia();
        }, 120L);
    }

    /**
     * Keeps only one type and info pair, due now + 2000 ms. Calling it again overwrites both the
     * request and its time.
     */
    private void postDelayedPrompt(PromptType type, AdInfo adInfo) {
        mPendingPromptType = type;
        mPendingPromptAdInfo = adInfo;
        mPendingPromptShowAtMs = System.currentTimeMillis() + 2000L;
        schedulePendingPromptDelay(2000L);
    }

    /**
     * Always queues BROWSE. The text check only decides whether mAd.source() is called first.
     */
    private void postDelayedBrowsePromptIfDataReady(AdInfo adInfo) {
        String iconUrl = mAd.getIconUrl();
        String title = mAd.getTitle();
        String desc = mAd.getDescription();
        boolean hasReadyData = !TextUtils.isEmpty(iconUrl)
                || !TextUtils.isEmpty(title)
                || !TextUtils.isEmpty(desc);

        if (!hasReadyData) {
            mAd.source();
        }

        postDelayedPrompt(PromptType.BROWSE, adInfo);
    }

    /**
     * Cancels any earlier posted check without dropping the request, then posts a new one. The
     * runnable clears its own field first, so showPendingPromptIfPossible may post a fresh delay.
     */
    private void schedulePendingPromptDelay(long delayMs) {
        if (mPromptHandler == null) {
            mPromptHandler = new Handler(Looper.getMainLooper());
        }
        clearPendingPromptDelay(false);
        mPromptRunnable = () -> {
            mPromptRunnable = null;
            // When finishing, the request is dropped. In the background or behind an overlay it
            // stays queued for onResume, focus gain or dismissal of the retention dialog.
            if (isFinishing()) {
                clearPendingPromptRequest();
                return;
            }
            if (!mIsForeground) return;
            if (mRetentionView != null || mPromptView != null) return;
            showPendingPromptIfPossible();
        };
        // A negative remaining delay is clamped to 0, so the check runs on the next loop.
        mPromptHandler.postDelayed(mPromptRunnable, Math.max(0L, delayMs));
    }

    /**
     * With true, the queued request is dropped as well, as cancelTimers does when tearing down.
     * With false, the request stays for a later attempt.
     */
    private void clearPendingPromptDelay(boolean clearPending) {
        if (mPromptHandler != null && mPromptRunnable != null) {
            mPromptHandler.removeCallbacks(mPromptRunnable);
        }
        mPromptRunnable = null;
        if (clearPending) {
            clearPendingPromptRequest();
        }
    }

    private void clearPendingPromptRequest() {
        mPendingPromptType = null;
        mPendingPromptAdInfo = null;
        mPendingPromptShowAtMs = 0L;
    }

    /**
     * Runs again after render so the visibility matches the rendered ad. When there is no dislike
     * menu, the click listener is removed as well.
     */
    private void refreshFeedbackButton() {
        if (tvFeedbackBtn == null) return;
        boolean hasFeedback = mAd != null && mAd.hasDislikeMenu(this);
        tvFeedbackBtn.setVisibility(hasFeedback ? View.VISIBLE : View.GONE);
        tvFeedbackBtn.setOnClickListener(hasFeedback
                ? v -> mAd.showDislikeMenu(NativeFeedAdActivity.this)
                : null);
    }

    /**
     * The touch listener consumes every event and calls performClick on any ACTION_UP, even one
     * outside the view. Touches on these buttons therefore never reach the ad views underneath,
     * and a cancelled gesture does not click.
     */
    private void bindSafeActionClick(View targetView, View.OnClickListener clickListener) {
        if (targetView == null) return;
        targetView.setClickable(true);
        targetView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
            }
            return true;
        });
        targetView.setOnClickListener(clickListener);
    }

    // ==================== 弹窗逻辑 ====================

    /**
     * 显示弹窗
     * @param type 弹窗类型
     * @param adInfo 广告信息
     */
    private void showPromptDialog(PromptType type, AdInfo adInfo) {
        // Drops any queued request, then removes an existing prompt and retention view, so the new
        // prompt is the only overlay. A retention dialog removed here is discarded without
        // restoring anything.
        clearPendingPromptRequest();
        if (mPromptView != null) {
            safeRemoveView(mPromptDecor, mPromptView);
            mPromptView = null;
            mPromptDecor = null;
        }
        if (mRetentionView != null) {
            safeRemoveView(mRetentionDecor, mRetentionView);
            mRetentionView = null;
            mRetentionDecor = null;
            mPromptHiddenForRetention = false;
        }

        // 弹窗期间暂停广告，按需自动静音，离开时恢复之前状态
        if (mAd != null) {
            // The mute snapshot is taken before any auto-mute; restoreAutoMuteAfterPromptIfNeeded
            // reads both fields when the prompt goes away.
            mAd.pauseMedia();
            mMuteBeforePrompt = mIsMuted;
            mAutoMutedForPrompt = false;
            // GDT / smb 有对应广告对象时不做自动静音
            boolean keepSound = !"ks".equalsIgnoreCase(mAd.adSource)
                    && ("gdt".equalsIgnoreCase(mAd.adSource)
                    ? mAd.gdtNativeAd != null
                    : !"ssp".equalsIgnoreCase(mAd.adSource) && "smb".equalsIgnoreCase(mAd.adSource)
                    && mAd.smbAd != null);
            // keepSound is true only for source "gdt" with gdtNativeAd, or "smb" with smbAd. In
            // every other case, "ks" included, an unmuted ad is muted for the prompt. mIsMuted
            // stays false, so the bottom icon still shows sound on.
            if (!keepSound && !mIsMuted) {
                applyMuteState(true);
                mAutoMutedForPrompt = true;
            }
        }

        mCurrentPromptType = type;
        // The top button switches to the prompt's text (see getPromptSkipText) and becomes visible
        // even if no timer runs.
        applyTopSkipTextForPrompt(type, adInfo);

        // The decor view is given only for layout params here; the view is attached at the very
        // end, after all listeners are bound.
        View promptView = getLayoutInflater().inflate(
                R.layout.union_native_install_prompt,
                (ViewGroup) getWindow().getDecorView(), false);

        // 标题（INSTALL/TASK_COMPLETE/TASK_INCOMPLETE 用文字标题，BROWSE 用行视图标题）
        TextView tvTitle = promptView.findViewById(R.id.tv_prompt_title);
        // 大数字行（BROWSE 专用）
        LinearLayout llBrowseTitle = promptView.findViewById(R.id.ll_browse_title_row);
        TextView tvBrowseNum = promptView.findViewById(R.id.tv_browse_num);
        // 操作按钮
        TextView btnAction = promptView.findViewById(R.id.btn_prompt_action);
        // 跳过按钮
        TextView tvSkip = promptView.findViewById(R.id.tv_prompt_skip);
        // 小手
        TextView tvHandGuide = promptView.findViewById(R.id.tv_prompt_hand_guide);
        // 上滑提示
        TextView tvSwipeHint = promptView.findViewById(R.id.tv_prompt_swipe_hint);
        // 继续播放视频内容
        TextView tvContinuePlay = promptView.findViewById(R.id.tv_prompt_continue_play);
        // 底部提示文字
        TextView tvHint = promptView.findViewById(R.id.tv_prompt_hint);
        // 声音按钮
        ImageView ivSoundBtn = promptView.findViewById(R.id.iv_prompt_sound_btn);
        // 广告logo
        ImageView ivAdLogo = promptView.findViewById(R.id.iv_prompt_ad_logo);
        // 反馈
        TextView tvFeedback = promptView.findViewById(R.id.tv_prompt_feedback);
        // 广告标记
        TextView tvAdLabel = promptView.findViewById(R.id.tv_prompt_ad_label);
        // 应用区域
        LinearLayout llAppInfo = promptView.findViewById(R.id.ll_prompt_app_info);
        // 卡片点击区域
        View llCardClickArea = promptView.findViewById(R.id.ll_prompt_card_click_area);
        // 应用icon
        ImageView ivAppIcon = promptView.findViewById(R.id.iv_prompt_app_icon);
        // 应用名
        TextView tvAppName = promptView.findViewById(R.id.tv_prompt_app_name);
        // 应用描述
        TextView tvAppDesc = promptView.findViewById(R.id.tv_prompt_app_desc);

        // 底部右侧按钮行避开系统导航栏
        View bottomRow = ivAdLogo != null ? (View) ivAdLogo.getParent() : null;
        // Lifts the logo row above the navigation bar, but only when the row sits in a
        // FrameLayout. Example: a 48 px bar at density 3 gives a bottom margin of 48 + 24 = 72 px
        // and a right margin of 24 px.
        if (bottomRow != null) {
            int navBarHeight = com.lannevel.union.sdk.ui.InstallPromptManager.getNavigationBarHeight(this);
            int baseMargin = (int) (8f * getResources().getDisplayMetrics().density);
            int targetBottomMargin = navBarHeight + baseMargin;
            if (bottomRow.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams) {
                android.widget.FrameLayout.LayoutParams lp =
                        (android.widget.FrameLayout.LayoutParams) bottomRow.getLayoutParams();
                lp.bottomMargin = targetBottomMargin;
                lp.rightMargin = baseMargin;
                bottomRow.setLayoutParams(lp);
            }
        }

        // The prompt's own sound button. Its handler also updates the bottom button's icon.
        if (ivSoundBtn != null) {
            ivSoundBtn.setImageResource(mIsMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
            ivSoundBtn.setOnClickListener(v -> toggleSoundFromPopup(ivSoundBtn));
        }

        // 弹窗内广告标识
        if (ivAdLogo != null && mAd != null) {
            // For "gdt" the bundled logo is used; other sources ask the wrapper. "tt" falls back
            // to its bundled logo when the wrapper showed none.
            String adSource = mAd.source();
            boolean logoShown = false;

            if ("gdt".equalsIgnoreCase(adSource)) {
                ivAdLogo.setImageResource(R.drawable.gdt_ad_logo);
                ivAdLogo.setVisibility(View.VISIBLE);
                logoShown = true;
            } else {
                logoShown = mAd.showAdLogo(this, ivAdLogo);
            }

            if (!logoShown && "tt".equalsIgnoreCase(adSource)) {
                ivAdLogo.setImageResource(R.drawable.tt_ad_logo);
                ivAdLogo.setVisibility(View.VISIBLE);
                logoShown = true;
            }

            // Examples: "ks" with a logo shown and needAdLabel false hides the text label, while a
            // source not named here with no logo shows it.
            boolean showLabel;
            if ("ks".equalsIgnoreCase(adSource)) {
                // KS：logo 未展示或广告对象要求时显示文字标识
                showLabel = !logoShown || (mAd != null && mAd.needAdLabel);
            } else if ("ssp".equalsIgnoreCase(adSource) || "smb".equalsIgnoreCase(adSource)) {
                // SSP/SMB 始终显示文字标识
                showLabel = true;
            } else {
                // 其他平台（穿山甲、GDT 除外）：logo 未展示时显示文字标识
                showLabel = !logoShown && !"tt".equalsIgnoreCase(adSource) && !"gdt".equalsIgnoreCase(adSource);
            }
            // The label is only touched inside this block, so with a null logo view or ad it keeps
            // its layout default.
            if (tvAdLabel != null) tvAdLabel.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        }

        // 反馈按钮
        if (tvFeedback != null) {
            boolean hasFeedback = mAd != null && mAd.hasDislikeMenu(this);
            tvFeedback.setVisibility(hasFeedback ? View.VISIBLE : View.GONE);
            if (hasFeedback) {
                tvFeedback.setOnClickListener(v -> mAd.showDislikeMenu(NativeFeedAdActivity.this));
            }
        }

        // 应用信息，广告对象取不到时回退到 AdInfo
        String iconUrl = mAd != null ? mAd.getIconUrl() : null;
        String appTitle = mAd != null ? mAd.getTitle() : null;
        String appDesc = mAd != null ? mAd.getDescription() : null;
        // The title falls back to adInfo.title and then to adInfo.description. With no titles
        // anywhere, the same description can fill both the name and the description fields.
        if (TextUtils.isEmpty(iconUrl) && adInfo != null) iconUrl = adInfo.iconUrl;
        if (TextUtils.isEmpty(appTitle) && adInfo != null) appTitle = adInfo.title;
        if (TextUtils.isEmpty(appTitle) && adInfo != null) appTitle = adInfo.description;
        if (TextUtils.isEmpty(appDesc) && adInfo != null) appDesc = adInfo.description;

        if (mAd != null) {
            mAd.source();
        }

        // Glide loads the icon center-cropped with 10 dp rounded corners and a placeholder.
        // INVISIBLE rather than GONE keeps its space when there is no URL.
        if (ivAppIcon != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                ivAppIcon.setVisibility(View.VISIBLE);
                float density = getResources().getDisplayMetrics().density;
                int radiusPx = (int) (10 * density);
                com.bumptech.glide.Glide.with(NativeFeedAdActivity.this)
                        .load(iconUrl)
                        .transform(new com.bumptech.glide.load.MultiTransformation<>(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radiusPx)))
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .into(ivAppIcon);
            } else {
                ivAppIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (tvAppName != null) {
            tvAppName.setVisibility(!TextUtils.isEmpty(appTitle) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(appTitle)) tvAppName.setText(appTitle);
        }
        if (tvAppDesc != null) {
            tvAppDesc.setVisibility(!TextUtils.isEmpty(appDesc) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(appDesc)) tvAppDesc.setText(appDesc);
        }

        if (tvContinuePlay != null) {
            // The whole "continue playing" text is underlined to read as a link.
            SpannableString underlined = new SpannableString("继续播放视频内容");
            underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContinuePlay.setText(underlined);
        }

        String skipText = getPromptSkipText(type, adInfo);

        // Shared handler for install and result pages: it turns sound on, runs the wrapper's click
        // action, then sends the bar-click callback and the click report. It leaves the prompt
        // open, so onResume still finds the INSTALL prompt on return.
        View.OnClickListener installOrBrowseClick = v -> {
            // 跳转前先确保非静音播放状态
            ensureAudibleBeforeOpenLanding();
            if (mAd != null) mAd.performClickAction();
            if (mListener != null) mListener.onAdVideoBarClick();
            AdEventReporter.reportAdClick(mAd != null ? mAd.getAdInfo() : null);
        };

        //记录点击时间，用于返回后判断是否达标
        View.OnClickListener browseClick = v -> {
            // The stamp is compared on return in handleBrowseReturnIfNeeded. The prompt is
            // dismissed because that check only runs when no prompt is open.
            mBrowseClickTime = System.currentTimeMillis();
            // 跳转前先确保非静音播放状态
            ensureAudibleBeforeOpenLanding();
            if (mAd != null) mAd.performClickAction();
            if (mListener != null) mListener.onAdVideoBarClick();
            AdEventReporter.reportAdClick(mAd != null ? mAd.getAdInfo() : null);
            //跳转后关闭弹窗
            dismissPromptView();
        };

        // Recorded so the retention dialog can rebuild exactly this prompt when the user chooses
        // to go on.
        mRetentionBackType = type;
        mRetentionBackAdInfo = adInfo;
        View.OnClickListener skipClick = v -> showRetentionDialog(adInfo);

        // BROWSE 使用行视图标题（大数字）
        if (type == PromptType.BROWSE) {
            if (tvTitle != null) tvTitle.setVisibility(View.GONE);
            if (llBrowseTitle != null) llBrowseTitle.setVisibility(View.VISIBLE);
            if (tvBrowseNum != null) {
                // The big number is mCountdownSeconds, the browse time needed, not the top
                // countdown.
                tvBrowseNum.setText(String.valueOf(mCountdownSeconds));
                startNumBounceAnimation(tvBrowseNum);
            }
        } else {
            if (llBrowseTitle != null) llBrowseTitle.setVisibility(View.GONE);
            if (tvTitle != null) tvTitle.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case INSTALL:
                // 未安装：点击应用区域打开广告
                if (tvTitle != null) tvTitle.setText("安装完成即可免看此广告");
                if (btnAction != null) btnAction.setText("立即安装");
                if (tvSkip != null) { tvSkip.setText(skipText); bindSafeActionClick(tvSkip, skipClick); }
                if (tvHint != null) tvHint.setText("安装完成后返回即可领取奖励");
                if (llAppInfo != null) llAppInfo.setOnClickListener(installOrBrowseClick);
                if (llCardClickArea != null) llCardClickArea.setOnClickListener(installOrBrowseClick);
                if (btnAction != null) btnAction.setOnClickListener(installOrBrowseClick);
                if (tvSwipeHint != null) tvSwipeHint.setOnClickListener(installOrBrowseClick);
                if (tvAdLabel != null) tvAdLabel.setOnClickListener(installOrBrowseClick);
                // 继续播放视频内容（关闭弹窗，继续播放视频+倒计时）
                if (tvContinuePlay != null) {
                    // Continue playing goes back to the video with a fresh full-length top
                    // countdown; startCountdown restarts from mTopCountdownSeconds.
                    tvContinuePlay.setOnClickListener(v -> {
                        dismissPromptView();
                        if (mAd != null) mAd.resumeMedia();
                        startCountdown();
                    });
                }
                break;

            case BROWSE:
                // 体验任务：点击应用区域打开广告并记录点击时间
                if (btnAction != null) btnAction.setText("点击查看详情");
                if (tvSkip != null) { tvSkip.setText(skipText); bindSafeActionClick(tvSkip, skipClick); }
                if (tvHint != null) tvHint.setText("浏览达到时长即可领取奖励，中途返回则任务失败");
                if (llAppInfo != null) llAppInfo.setOnClickListener(browseClick);
                if (llCardClickArea != null) llCardClickArea.setOnClickListener(browseClick);
                if (btnAction != null) btnAction.setOnClickListener(browseClick);
                if (tvSwipeHint != null) tvSwipeHint.setOnClickListener(browseClick);
                if (tvAdLabel != null) tvAdLabel.setOnClickListener(browseClick);
                // 继续播放视频内容（关闭弹窗，继续播放视频+倒计时）
                if (tvContinuePlay != null) {
                    tvContinuePlay.setOnClickListener(v -> {
                        dismissPromptView();
                        if (mAd != null) mAd.resumeMedia();
                        startCountdown();
                    });
                }
                break;

            case TASK_COMPLETE:
                // Opening this page grants the reward, or does nothing if it was already granted.
                // Granting cancels the timer and makes the screen closable.
                grantRewardIfNeed();
                if (tvTitle != null) {
                    tvTitle.setText(mTaskResultFromInstall
                                    ? "恭喜完成安装，奖励已发放"
                                    : "恭喜提前获得奖励");
                }
                if (btnAction != null) btnAction.setText(mTaskResultFromInstall ? "返回继续体验" : "继续浏览内容");
                if (tvSkip != null) { tvSkip.setText(skipText); bindSafeActionClick(tvSkip, skipClick); }
                if (tvHint != null) tvHint.setVisibility(View.GONE);
                // On this page only the action button and the card area open the ad; the swipe
                // hint, label and app row get no listener.
                if (btnAction != null) btnAction.setOnClickListener(v -> installOrBrowseClick.onClick(v));
                if (llCardClickArea != null) llCardClickArea.setOnClickListener(installOrBrowseClick);
                // 继续播放视频内容：关闭弹窗，继续播放广告视频
                if (tvContinuePlay != null) {
                    tvContinuePlay.setOnClickListener(v -> {
                        dismissPromptView();
                        if (mAd != null) mAd.resumeMedia();
                        // 继续播放后允许关闭广告
                        mIsCanClose = true;
                        updateMainSkipToRewardState();
                    });
                }
                break;

            case TASK_INCOMPLETE:
                if (tvTitle != null) {
                    tvTitle.setText(mTaskResultFromInstall
                            ? "未完成安装，奖励未发放"
                            : "任务失败 未完整浏览" + mCountdownSeconds + "秒");
                }
                if (btnAction != null) btnAction.setText(mTaskResultFromInstall ? "继续安装" : "再试一次");
                if (tvSkip != null) { tvSkip.setText(skipText); bindSafeActionClick(tvSkip, skipClick); }
                if (tvHint != null) { tvHint.setText("请勿中断浏览以免任务失败"); tvHint.setVisibility(View.VISIBLE); }
                // After an install attempt, retry checks installation first: if installed it jumps
                // to TASK_COMPLETE. Otherwise the type becomes INSTALL while the prompt stays
                // open, so onResume treats the next return as an install return.
                if (mTaskResultFromInstall) {
                    // 已安装则直接进入任务完成页，否则继续跳转安装
                    View.OnClickListener installRetryClick = v -> {
                        AdInfo targetAdInfo = mAd != null ? mAd.getAdInfo() : null;
                        if (targetAdInfo != null && isInstalledForPrompt(targetAdInfo)) {
                            dismissPromptView();
                            mTaskResultFromInstall = true;
                            showPromptDialog(PromptType.TASK_COMPLETE, targetAdInfo);
                            if (mAd != null) mAd.resetCtaText(NativeFeedAdActivity.this);
                            return;
                        }
                        mCurrentPromptType = PromptType.INSTALL;
                        installOrBrowseClick.onClick(v);
                    };
                    if (llAppInfo != null) llAppInfo.setOnClickListener(installRetryClick);
                    if (llCardClickArea != null) llCardClickArea.setOnClickListener(installRetryClick);
                    if (btnAction != null) btnAction.setOnClickListener(installRetryClick);
                    if (tvSwipeHint != null) tvSwipeHint.setOnClickListener(installRetryClick);
                    if (tvAdLabel != null) tvAdLabel.setOnClickListener(installRetryClick);
                } else {
                    if (llAppInfo != null) llAppInfo.setOnClickListener(browseClick);
                    if (llCardClickArea != null) llCardClickArea.setOnClickListener(browseClick);
                    if (btnAction != null) btnAction.setOnClickListener(browseClick);
                    if (tvSwipeHint != null) tvSwipeHint.setOnClickListener(browseClick);
                    if (tvAdLabel != null) tvAdLabel.setOnClickListener(browseClick);
                }
                // 继续播放视频内容
                if (tvContinuePlay != null) {
                    tvContinuePlay.setOnClickListener(v -> {
                        dismissPromptView();
                        if (mAd != null) mAd.resumeMedia();
                        startCountdown();
                    });
                }
                break;
        }

        // 手指动画
        if (tvHandGuide != null) {
            // The hand hint bounces until the prompt view is detached.
            startFingerBounceAnimation(tvHandGuide);
        }

        // 添加弹窗
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Attached last, after all listeners are set. Only here are both fields set, which marks a
        // prompt as showing.
        decorView.addView(promptView);
        mPromptView = promptView;
        mPromptDecor = decorView;
    }

    /**
     * 挽留弹窗（union_native_retention_dialog）
     */
    private void showRetentionDialog(AdInfo adInfo) {
        // Only one retention dialog at a time; a second request is ignored.
        if (mRetentionView != null) return;
        // Cancels the posted check but keeps the queued request, so dismissing the dialog can
        // still show it.
        clearPendingPromptDelay(false);
        // 隐藏当前任务弹窗，避免多个弹窗重叠展示。
        if (mPromptView != null) {
            // The removed prompt comes back from mRetentionBackType and mRetentionBackAdInfo,
            // which were recorded when it was shown.
            safeRemoveView(mPromptDecor, mPromptView);
            mPromptView = null;
            mPromptDecor = null;
            mPromptHiddenForRetention = true;
        }
        View retentionView = getLayoutInflater().inflate(
                R.layout.union_native_retention_dialog,
                (ViewGroup) getWindow().getDecorView(), false);

        TextView tvRetentionMsg = retentionView.findViewById(R.id.tv_retention_msg);
        TextView btnRetentionGo = retentionView.findViewById(R.id.btn_retention_go);
        TextView tvRetentionExit = retentionView.findViewById(R.id.tv_retention_exit);

        if (tvRetentionMsg != null) {
            // The wording depends on whether the ad is a download ad. In both versions the seconds
            // shown are mCountdownSeconds, for example 5.
            boolean isDownloadAd = resolveIsDownloadAd(adInfo);
            String msg = isDownloadAd
                    ? "继续观看" + mCountdownSeconds + "秒或安装应用即可领奖，\n确定要退出吗？"
                    : "继续观看" + mCountdownSeconds + "秒即可领奖，\n确定要退出吗？";
            tvRetentionMsg.setText(msg);
        }
        if (tvRetentionExit != null) {
            SpannableString spannable = new SpannableString("坚持退出");
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRetentionExit.setText(spannable);
        }

        if (btnRetentionGo != null) {
            // Go dismisses the dialog and restores the prompt, a queued prompt or the countdown.
            // Exit ends the ad through finishAd with its close callbacks.
            bindSafeActionClick(btnRetentionGo, v -> dismissRetentionDialog(true));
        }
        if (tvRetentionExit != null) {
            bindSafeActionClick(tvRetentionExit, v -> finishAd());
        }

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(retentionView);
        // Brought to the front so it draws above every other child of the decor view.
        decorView.bringChildToFront(retentionView);
        mRetentionView = retentionView;
        mRetentionDecor = decorView;
    }

    /**
     * With true, the order is: rebuild the hidden task prompt, else show a queued prompt, else
     * restart the countdown when the screen is not yet closable and no timer or prompt exists.
     */
    private void dismissRetentionDialog(boolean showPendingPrompt) {
        safeRemoveView(mRetentionDecor, mRetentionView);
        mRetentionView = null;
        mRetentionDecor = null;

        // 恢复被挽留弹窗隐藏的任务弹窗
        if (showPendingPrompt && mPromptHiddenForRetention && mRetentionBackType != null) {
            mPromptHiddenForRetention = false;
            // Rebuilding goes through showPromptDialog again, so media is paused and the mute
            // snapshot is taken anew.
            showPromptDialog(mRetentionBackType, mRetentionBackAdInfo);
            mRetentionBackType = null;
            mRetentionBackAdInfo = null;
            return;
        }

        mPromptHiddenForRetention = false;
        mRetentionBackType = null;
        mRetentionBackAdInfo = null;

        // 优先展示待显示的弹窗；
        // 若无可展示弹窗，再恢复倒计时。
        if (showPendingPrompt && showPendingPromptIfPossible()) {
            return;
        }

        // A running timer, an open prompt or a screen that is already closable each skip the
        // restart. A restart begins from the full top duration.
        if (!mIsCanClose && mPromptView == null && mCountDownTimer == null) {
            startCountdown();
        }
    }

    /**
     * 移除弹窗，恢复自动静音前的声音，更新顶部文案并恢复广告播放。
     */
    private void dismissPromptView() {
        safeRemoveView(mPromptDecor, mPromptView);
        mPromptView = null;
        mPromptDecor = null;
        // Clearing the type stops onResume and onAppInstalledBySDK from treating a closed prompt
        // as an install prompt.
        mCurrentPromptType = null;

        // 恢复在弹窗期间的自动静音状态；用户原本已静音时不再恢复声音
        restoreAutoMuteAfterPromptIfNeeded();

        // 达标后已允许关闭，显示已领奖文案；未达标恢复倒计时文案。
        if (!mRewardGranted && !mIsCanClose) {
            updateTopCountdownSkipText();
        } else {
            updateMainSkipToRewardState();
        }
        // 恢复广告播放
        autoResumeAdVideoIfVisible();
    }

    // ==================== 音频控制 ====================

    /** 底部声音按钮切换静音状态 */
    private void toggleSound() {
        // Flips the user's own choice. Later prompts snapshot this value, and restoring after a
        // prompt respects it.
        mIsMuted = !mIsMuted;
        applyMuteState(mIsMuted);
        if (ivSoundBtn != null) {
            ivSoundBtn.setImageResource(mIsMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
        }
    }

    /** 弹窗内声音按钮切换静音状态，同步底部按钮图标 */
    private void toggleSoundFromPopup(ImageView popupSoundBtn) {
        // 用户手动切换后不再自动恢复声音
        if (mAutoMutedForPrompt) {
            mAutoMutedForPrompt = false;
        }
        // Unlike the bottom toggle, this also updates the bottom icon, so both buttons agree.
        mIsMuted = !mIsMuted;
        applyMuteState(mIsMuted);
        int iconRes = mIsMuted ? R.drawable.ic_volume_off : R.drawable.ic_volume_on;
        if (popupSoundBtn != null) {
            popupSoundBtn.setImageResource(iconRes);
        }
        if (ivSoundBtn != null) {
            ivSoundBtn.setImageResource(iconRes);
        }
    }

    /**
     * Shows the prompt-specific text and makes the top button visible, while any running timer
     * keeps going underneath.
     */
    private void applyTopSkipTextForPrompt(PromptType type, AdInfo adInfo) {
        if (tvCountdownSkip == null) return;
        tvCountdownSkip.setText(getPromptSkipText(type, adInfo));
        tvCountdownSkip.setVisibility(View.VISIBLE);
    }

    /**
     * Example: BROWSE with mCountdownSeconds 5 gives "去体验5秒可立即领奖 | 跳过". TASK_INCOMPLETE picks the
     * install or the browse text from mTaskResultFromInstall.
     */
    private String getPromptSkipText(PromptType type, AdInfo adInfo) {
        switch (type) {
            case INSTALL:
                return "去安装应用可领奖 | 跳过";
            case BROWSE:
                return "去体验" + mCountdownSeconds + "秒可立即领奖 | 跳过";
            case TASK_COMPLETE:
                return "奖励已领取 | 跳过";
            case TASK_INCOMPLETE:
                if (mTaskResultFromInstall) {
                    return "去安装应用可领取奖励 | 跳过";
                }
                return "去体验" + mCountdownSeconds + "秒可立即领奖 | 跳过";
            default:
                return "跳过";
        }
    }

    /**
     * Sends the state to the SDK object for "gdt" or "ks" sources and swallows their exceptions,
     * so muting never throws. ksNativeAd is reached by reflection; if it has no such method,
     * nothing happens for it.
     */
    private void applyMuteState(boolean muted) {
        // GDT：setVideoMute()；KS：setVideoSoundEnable()（KsNativeAd 通过反射调用）
        if (mAd != null) {
            try {
                if ("gdt".equalsIgnoreCase(mAd.adSource) && mAd.gdtNativeAd != null) {
                    mAd.gdtNativeAd.setVideoMute(muted);
                } else if ("ks".equalsIgnoreCase(mAd.adSource)) {
                    if (mAd.ksFeedAd != null) {
                        mAd.ksFeedAd.setVideoSoundEnable(!muted);
                    }
                    if (mAd.ksNativeAd != null) {
                        try {
                            mAd.ksNativeAd.getClass()
                                    .getMethod("setVideoSoundEnable", boolean.class)
                                    .invoke(mAd.ksNativeAd, !muted);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // ── 系统媒体音量控制 ──
        // 没有可用 SDK 静音接口的广告，通过系统媒体音量实现静音。
        if (!shouldAdjustSystemMediaVolume()) return;
        // Mute saves the music level the first time, then mutes the stream and sets it to 0.
        // Unmute restores the saved level and forgets it. Example: level 9 is saved and set to 0;
        // unmute sets 9 again and the field goes back to -1.
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                if (muted) {
                    if (mSystemMusicVolumeBeforeMute < 0) {
                        mSystemMusicVolumeBeforeMute = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_MUTE, 0);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                } else {
                    // 先取消系统静音
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_UNMUTE, 0);
                    if (mSystemMusicVolumeBeforeMute >= 0) {
                        // 有保存的音量：直接恢复
                        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                mSystemMusicVolumeBeforeMute, 0);
                        mSystemMusicVolumeBeforeMute = -1;
                    } else {
                        // 无保存的音量且当前为 0：设为系统最大音量的 60%
                        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (current == 0 && max > 0) {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.6f), 0);
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * False for "gdt" with gdtNativeAd and for "ks" with ksFeedAd, which have SDK mute calls. A
     * "ks" ad with only ksNativeAd still goes through the system stream.
     */
    private boolean shouldAdjustSystemMediaVolume() {
        if (mAd == null) return false;
        return !(("gdt".equalsIgnoreCase(mAd.adSource) && mAd.gdtNativeAd != null)
                || ("ks".equalsIgnoreCase(mAd.adSource) && mAd.ksFeedAd != null));
    }

    /**
     * Undoes only a mute this class applied for a prompt, and only when the user was unmuted
     * before and still is. The flag is cleared either way.
     */
    private void restoreAutoMuteAfterPromptIfNeeded() {
        if (!mAutoMutedForPrompt) return;
        // 仅在用户原本不是静音状态时恢复声音，避免覆盖用户手动静音意图
        if (!mMuteBeforePrompt && !mIsMuted) {
            applyMuteState(false);
        }
        mAutoMutedForPrompt = false;
    }

    /**
     * A user mute is kept as it is. Otherwise the ad, or the system stream where used, is unmuted,
     * and for "gdt" the system stream is also forced audible.
     */
    private void ensureAudibleBeforeOpenLanding() {
        if (mIsMuted) {
            // 用户已静音，不恢复声音
            if (mAd != null) mAd.source();
            return;
        }
        // 用户未静音，跳转前确保声音开启
        if (mAd != null) mAd.source();
        applyMuteState(false);
        forceRecoverGdtSystemVolumeIfNeeded();
    }

    /**
     * GDT 广告跳转前恢复系统媒体音量：取消静音，原音量为 0 时设为最大音量的 60%。
     */
    private void forceRecoverGdtSystemVolumeIfNeeded() {
        if (mAd == null || !"gdt".equalsIgnoreCase(mAd.source())) return;
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am == null) return;

            int prevMusicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 不传 FLAG_SHOW_UI，避免弹出系统音量条
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            int maxMusic = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (prevMusicVolume <= 0 && maxMusic > 0) {
                // Examples: a max of 15 at volume 0 gives 9, while a max of 1 gives (int)0.6 = 0,
                // which Math.max raises to 1.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(1, (int) (maxMusic * 0.6f)), 0);
            }
        } catch (Exception ignored) {
        }
    }

    // ==================== 安装/任务检测 ====================

    /**
     * 应用安装完成的通知：
     * 当前为安装或任务未完成弹窗时，切换到任务完成页
     */
    private void onAppInstalledBySDK() {
        // Runs through the wrapper's installRunnable. It is ignored in the background, where
        // onResume checks an open INSTALL prompt on return, and it switches only from INSTALL or
        // TASK_INCOMPLETE.
        AdInfo adInfo = (mAd != null) ? mAd.getAdInfo() : null;
        if (adInfo == null) return;
        if (!mIsForeground) return;
        PromptType current = mCurrentPromptType;
        if (current != PromptType.INSTALL
                && current != PromptType.TASK_INCOMPLETE) {
            return;
        }

        // 1. 暂停广告并关闭当前弹窗
        if (mAd != null) mAd.pauseMedia();
        dismissPromptView();

        // 2. 显示任务完成页面
        mTaskResultFromInstall = true;
        // The complete page grants the reward if it was not already granted.
        showPromptDialog(PromptType.TASK_COMPLETE, adInfo);
        if (mAd != null) mAd.resetCtaText(this);
    }

    /**
     * 体验任务点击广告后返回：
     * 按离开时长判定 → 达标显示任务完成页，否则显示任务未完成页
     */
    private boolean handleBrowseReturnIfNeeded() {
        // Returns true while a result is pending or has just been posted, so callers skip their
        // other steps. Example: with 5 s needed, a click at 100000 and a return at 104000 give
        // 4000 < 5000, so TASK_INCOMPLETE; a return at 106000 gives TASK_COMPLETE.
        if (mBrowseResultPending) return true;
        if (mBrowseClickTime <= 0) return false;
        if (mPromptView != null || mRetentionView != null || isFinishing()) return false;

        long elapsed = System.currentTimeMillis() - mBrowseClickTime;
        long requiredMs = mCountdownSeconds * 1000L;
        boolean hasComplete = elapsed >= requiredMs;

        // Cleared before posting, so one click is judged only once.
        mBrowseClickTime = 0;

        Handler h = new Handler(Looper.getMainLooper());
        mBrowseResultPending = true;
        // After 300 ms the result page is shown, unless the activity is finishing. Both outcomes
        // use the browse wording.
        h.postDelayed(() -> {
            mBrowseResultPending = false;
            if (isFinishing()) return;
            AdInfo adInfo = (mAd != null) ? mAd.getAdInfo() : null;
            if (hasComplete) {
                mTaskResultFromInstall = false;
                showPromptDialog(PromptType.TASK_COMPLETE, adInfo);
            } else {
                mTaskResultFromInstall = false;
                showPromptDialog(PromptType.TASK_INCOMPLETE, adInfo);
            }
        }, 300);
        return true;
    }

    /**
     * The order matters: install return first, then browse return, then a queued prompt. Only when
     * none applies does the video resume and the countdown get ensured.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set before the checks, because showPendingPromptIfPossible and the posted prompt checks
        // require the foreground.
        mIsForeground = true;
        // 恢复 GDT 广告
        if (mAd != null) {
            try {
                if ("gdt".equalsIgnoreCase(mAd.adSource) && mAd.gdtNativeAd != null) {
                    mAd.gdtNativeAd.resume();
                }
            } catch (Exception ignored) {
            }
        }
        // 从安装界面返回：暂停广告，500ms 后检测安装结果并显示任务结果页
        if (mCurrentPromptType == PromptType.INSTALL && mPromptView != null) {
            if (mAd != null) mAd.pauseMedia();
            Handler h = new Handler(Looper.getMainLooper());
            // The result always counts as an install result: installed leads to TASK_COMPLETE,
            // which grants the reward; otherwise TASK_INCOMPLETE with install-retry buttons.
            h.postDelayed(() -> {
                AdInfo freshAppInfo = mAd != null ? mAd.getAdInfo() : null;
                if (freshAppInfo == null) return;
                dismissPromptView();
                boolean installed = isInstalledForPrompt(freshAppInfo);
                mTaskResultFromInstall = true;
                if (installed) {
                    showPromptDialog(PromptType.TASK_COMPLETE, freshAppInfo);
                    if (mAd != null) mAd.resetCtaText(NativeFeedAdActivity.this);
                } else {
                    showPromptDialog(PromptType.TASK_INCOMPLETE, freshAppInfo);
                }
            }, 500);
            return;
        }
        if (handleBrowseReturnIfNeeded()) return;
        if (showPendingPromptIfPossible()) return;
        autoResumeAdVideoIfVisible();
        ensureTopCountdownRunningIfNeeded();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 仅在 Activity 即将结束时停止播放
        if (isFinishing() && mAd != null) {
            mAd.stopMedia();
        }
    }

    /**
     * The foreground flag is cleared, so posted prompt checks keep their request until the
     * activity resumes.
     */
    @Override
    public void onPause() {
        mIsForeground = false;
        if (mAd != null) {
            mAd.pauseMedia();
        }
        super.onPause();
    }

    /**
     * Losing focus does nothing; only regaining it runs the return checks.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) return;
        // Focus can return without onResume, so the same return handling runs here.
        // handleBrowseReturnIfNeeded keeps returning true until its result page shows, so running
        // both is harmless.
        if (handleBrowseReturnIfNeeded()) return;
        if (showPendingPromptIfPossible()) return;
        autoResumeAdVideoIfVisible();
        ensureTopCountdownRunningIfNeeded();
    }

    // ==================== 手指动画 ====================

    /** 手指上下回弹动画，无限循环 */
    private void startFingerBounceAnimation(View fingerView) {
        // Moves 10 px up and back every 600 ms. The animator is kept in a view tag and cancelled
        // when the view leaves the window, for example when the prompt is removed.
        android.animation.ObjectAnimator bounce = android.animation.ObjectAnimator.ofFloat(
                fingerView, "translationY", 0f, -10f, 0f);
        bounce.setDuration(600);
        bounce.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        bounce.setRepeatMode(android.animation.ObjectAnimator.RESTART);
        bounce.setInterpolator(new DecelerateInterpolator());
        bounce.start();
        // 保存动画引用到 tag
        fingerView.setTag(R.id.tv_prompt_hand_guide, bounce);
        cancelAnimatorOnDetach(fingerView, bounce);
    }

    /**
     * 大数字回弹动画（体验弹窗专用）
     * 时长 700ms，无限循环
     */
    private void startNumBounceAnimation(View numView) {
        // Moves 18 px up with an overshoot every 700 ms, and is cancelled on detach like the hand
        // animation.
        android.animation.ObjectAnimator bounce = android.animation.ObjectAnimator.ofFloat(
                numView, "translationY", 0f, -18f, 0f);
        bounce.setDuration(700);
        bounce.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        bounce.setRepeatMode(android.animation.ObjectAnimator.RESTART);
        bounce.setInterpolator(new android.view.animation.OvershootInterpolator(2.0f));
        bounce.start();
        numView.setTag(R.id.tv_browse_num, bounce);
        cancelAnimatorOnDetach(numView, bounce);
    }

    /**
     * The listener removes itself after the first detach, so it cancels the animator once.
     */
    private void cancelAnimatorOnDetach(View view, android.animation.Animator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    // ==================== 工具 ====================

    private void safeRemoveView(ViewGroup parent, View child) {
        // Removes the child only if it still hangs under that parent; exceptions are swallowed so
        // teardown continues.
        try {
            if (parent != null && child != null && child.getParent() == parent) {
                parent.removeView(child);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The wrapper's answer takes precedence; adInfo.downloadAd is used only when there is no
     * wrapper.
     */
    private boolean resolveIsDownloadAd(AdInfo adInfo) {
        if (mAd != null) {
            return mAd.isAppDownload();
        }
        return adInfo != null && adInfo.downloadAd;
    }

    // ==================== 倒计时与激励 ====================

    private void startCountdown() {
        // 已达标则始终允许关闭，不再重启倒计时。
        if (mRewardGranted) {
            mIsCanClose = true;
            updateMainSkipToRewardState();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            return;
        }

        // A restart always begins from the full top duration, not from where an earlier timer
        // stopped.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mTopRemainSeconds = mTopCountdownSeconds;
        updateTopCountdownSkipText();

        // Ticks once a second. Example: a 15 s top time shows 15, 14, … and onFinish grants the
        // reward.
        mCountDownTimer = new CountDownTimer(mTopCountdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mRewardGranted) {
                    cancel();
                    mCountDownTimer = null;
                    mIsCanClose = true;
                    updateMainSkipToRewardState();
                    return;
                }
                // ceil shows 14.2 s as 15, and the floor of 1 keeps "0s" from ever appearing.
                mTopRemainSeconds = Math.max(1L, (long) Math.ceil(millisUntilFinished / 1000f));
                updateTopCountdownSkipText();
            }

            @Override
            public void onFinish() {
                if (mRewardGranted) {
                    // 已发放奖励：允许关闭
                    mCountDownTimer = null;
                    mIsCanClose = true;
                    updateMainSkipToRewardState();
                    return;
                }
                // 倒计时结束：允许关闭并发放奖励
                mIsCanClose = true;
                updateMainSkipToRewardState();
                // The screen becomes closable and the top button reads reward-claimed before the
                // listener hears of the reward.
                grantRewardIfNeed();
            }
        }.start();
    }

    private void grantRewardIfNeed() {
        // The only place the reward is granted. The flag keeps the timer finish and the complete
        // page from both firing it, and the listener gets onVideoComplete, then
        // onRewardVerify(true, 0, "").
        if (mRewardGranted || mAd == null) return;

        mRewardGranted = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // 达标后立即允许关闭，不再维持倒计时。
        mIsCanClose = true;
        updateMainSkipToRewardState();

        if (mListener != null) {
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, 0, "");
        }
        AdEventReporter.reportAdReward(mAd.getAdInfo());
    }

    /**
     * Starts the timer only after render, when the screen is not closable, no timer runs and no
     * prompt is open, posted or queued.
     */
    private void ensureTopCountdownRunningIfNeeded() {
        if (mRewardGranted) {
            mIsCanClose = true;
            updateMainSkipToRewardState();
            return;
        }
        if (!mIsRenderSuccess || mIsCanClose) return;
        if (mCountDownTimer != null) return;
        if (mPromptView != null || mRetentionView != null
                || mPromptRunnable != null || mPendingPromptType != null) {
            return;
        }
        startCountdown();
    }

    /**
     * Never shows less than 1 s, even if the stored value is 0.
     */
    private void updateTopCountdownSkipText() {
        if (tvCountdownSkip == null) return;
        long displaySeconds = Math.max(1L, mTopRemainSeconds);
        tvCountdownSkip.setText(displaySeconds + "s | 跳过");
        tvCountdownSkip.setVisibility(View.VISIBLE);
    }

    private void updateMainSkipToRewardState() {
        if (tvCountdownSkip == null) return;
        tvCountdownSkip.setText("奖励已领取 | 跳过");
        tvCountdownSkip.setVisibility(View.VISIBLE);
    }

    // ==================== 生命周期 ====================

    @Override
    public void onBackPressed() {
        // Back is ignored until the screen is closable, and even then it opens the retention
        // dialog. super is not called, so back never finishes the activity directly.
        if (mIsCanClose) {
            showRetentionDialog(mAd != null ? mAd.getAdInfo() : null);
        }
    }

    /**
     * Cancels the timer and queued prompts, restores any prompt auto-mute and stops media. For a
     * rendered ad it reports a skip if no reward was given, then the close events, and it destroys
     * the wrapper before finishing.
     */
    private void finishAd() {
        cancelTimers();
        restoreAutoMuteAfterPromptIfNeeded();
        if (mAd != null) {
            mAd.stopMedia();
            if (mIsRenderSuccess) {
                if (!mRewardGranted && mListener != null) {
                    mListener.onSkippedVideo();
                }
                AdCloseHandler.handleAdClose(mAd.getAdInfo());
                if (mListener != null) {
                    AdEventReporter.reportExposureTime(mAd.getAdInfo(), System.currentTimeMillis() - mAd.lastShowTime);
                    AdEventReporter.reportAdClose(mAd.getAdInfo());
                    mListener.onAdClose();
                }
            }
            mAd.destroy();
        }
        finish();
    }

    /**
     * The listener is captured now and the finish is posted to the main thread, so it runs after
     * the current callback returns; onWatchAgain fires after finish().
     */
    private void finishWithWatchAgain() {
        final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            cancelTimers();
            restoreAutoMuteAfterPromptIfNeeded();
            finish();
            if (listener != null) listener.onWatchAgain();
        });
    }

    /**
     * Passing true drops the queued prompt request as well as the posted check.
     */
    private void cancelTimers() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        clearPendingPromptDelay(true);
    }

    /**
     * If a system volume is still saved from a mute, unmuting restores it before the activity goes
     * away.
     */
    @Override
    public void onDestroy() {
        restoreAutoMuteAfterPromptIfNeeded();
        if (mSystemMusicVolumeBeforeMute >= 0) {
            applyMuteState(false);
        }
        if (mAd != null) {
            mAd.stopMedia();
        }
        super.onDestroy();
        cancelTimers();
    }

    /**
     * Stores the ad and listener in the statics that onCreate reads, launches the activity, then
     * hands the calling activity to UnionActivityUtils.setCurrentActivity.
     */
    public static void start(Activity activity, UnionAdWrapper ad,
                             UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        sPendingAd = ad;
        sPendingListener = listener;
        Intent intent = new Intent(activity, NativeFeedAdActivity.class);
        activity.startActivity(intent);
        UnionActivityUtils.getInstance().setCurrentActivity(activity);
    }
}
