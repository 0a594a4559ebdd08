/*
 * Implements a sleep timer that counts down either a wall-clock duration or a number of finished
 * chapters, and ends playback when either runs out. startCountdown or startChapters sets the mode,
 * and both call reset first; start then activates the timer and subscribes to the audioState and
 * audioProgress LiveEventBus channels. State events pause, resume or count chapters, and progress
 * events drive onTick, which reports the remaining seconds or stops once time is up. When
 * finishChapter is set, time expiry is left to checkExpired so that the current chapter can
 * finish. All state lives in this singleton and reset clears it.
 */
package audio

import androidx.lifecycle.Observer
import com.ralvetix.etning.ui.main.listen.TimerSettingDialog
import com.jeremyliao.liveeventbus.LiveEventBus

object SleepTimer {
    private var active = false
    private var paused = false
    private var startTime = 0L
    private var elapsedMillis = 0L
    private var durationMillis = 0L
    private var remainingChapters = 0
    private var finishChapter = false
    private var chapterMode = false

    /**
     * Returns -1 as a sentinel outside chapter mode, and the remainingSeconds getter does the same
     * in chapter mode.
     */
    fun getRemainingChapters(): Int = if (chapterMode) remainingChapters else -1

    fun isActive(): Boolean = active

    val remainingSeconds: Int
        get() {
            if (chapterMode) return -1
            if (!active) return 0
            // While paused, elapsedMillis already holds the whole total; otherwise the running
            // segment since startTime is added. Example: a 10-minute timer with 240000 ms banked,
            // resumed 90 s ago, gives 600000 - 240000 - 90000 = 270000 ms, which is 270 s.
            val elapsed = if (paused) elapsedMillis else elapsedMillis + (System.currentTimeMillis() - startTime)
            val remaining = (durationMillis - elapsed).coerceAtLeast(0)
            return (remaining / 1000).toInt()
        }

    /** 剩余秒数回调（章节模式下为剩余章节数） */
    private var onTick: ((seconds: Int) -> Unit)? = null

    /** 计时结束回调 */
    private var onFinished: (() -> Unit)? = null

    fun setTickListener(listener: (Int) -> Unit) {
        onTick = listener
    }

    fun setFinishListener(listener: () -> Unit) {
        onFinished = listener
    }

    /**
     * 设置倒计时，由 [start] 开始计时
     * @param minutes 倒计时分钟数
     * @param byChapter 到时后是否等当前章节播完再停止
     */
    fun startCountdown(minutes: Int, byChapter: Boolean) {
        reset()
        chapterMode = false
        finishChapter = byChapter
        // The Long literal makes the product Long, so 30 minutes becomes 1800000 ms with no Int
        // overflow.
        durationMillis = minutes * 60 * 1000L
    }

    /**
     * 设置按章节数计时模式，由 [start] 开始计时
     * @param chapters 章节数量
     */
    fun startChapters(chapters: Int) {
        reset()
        chapterMode = true
        remainingChapters = chapters
        finishChapter = false
    }

    /**
     * 章节播放完成时递减剩余章节数并回调
     */
    fun onChapterFinished() {
        if (!active) return
        if (chapterMode) {
            // The count can fall below zero if more completions arrive before a check, which is
            // why checkExpired tests <= 0.
            remainingChapters--
            onTick?.invoke(remainingChapters)
        }
    }

    /**
     * 检查是否应结束计时（章节数归零，或到时且需等章节播完），若是则停止计时
     * @return true 表示已停止
     */
    fun checkExpired(): Boolean {
        if (!active) return false
        if (chapterMode) {
            if (remainingChapters <= 0) {
                stop(pause = false)
                return true
            }
            return false
        }
        // Only finishChapter mode expires here; without it, onTick stops the timer itself and
        // pauses playback.
        if (finishChapter && remainingSeconds <= 0) {
            stop(pause = false)
            return true
        }
        return false
    }

    /**
     * onFinished runs before reset clears the state and observers; pause=true also pauses playback
     * through PlaybackController, which acts only while the service is running.
     */
    fun stop(pause: Boolean) {
        active = false
        onFinished?.invoke()
        if (pause) {
            PlaybackController.pause()
        }
        TimerSettingDialog.clearStatus()
        reset()
    }

    fun start() {
        active = true
        paused = false
        startTime = System.currentTimeMillis()
        elapsedMillis = 0L
        observe()
    }

    fun pause() {
        if (!active || paused) return
        if (!chapterMode) {
            // Banks the time that has run so far, so that resume can restart the clock from now;
            // chapter mode tracks no time.
            elapsedMillis += System.currentTimeMillis() - startTime
        }
        paused = true
    }

    fun resume() {
        if (!active || !paused) return
        paused = false
        startTime = System.currentTimeMillis()
    }

    fun reset() {
        active = false
        paused = false
        startTime = 0L
        elapsedMillis = 0L
        durationMillis = 0L
        remainingChapters = 0
        finishChapter = false
        chapterMode = false
        stopObserving()
    }

    private var stateObserver: Observer<String>? = null
    private var progressObserver: Observer<Int>? = null

    /**
     * Removes the old observers first so that repeated calls never register duplicates.
     * observeForever is tied to no lifecycle, so the observers stay until stopObserving or reset
     * removes them.
     */
    fun observe() {
        stopObserving()
        stateObserver = Observer { state ->
            when (state) {
                "play" -> resume()
                "pause" -> pause()
                "complete" -> onChapterFinished()
            }
        }
        LiveEventBus.get("audioState", String::class.java).observeForever(stateObserver!!)
        // Ignores the progress value and uses the wall clock inside onTick.
        progressObserver = Observer { onTick() }
        LiveEventBus.get("audioProgress", Int::class.javaPrimitiveType!!).observeForever(progressObserver!!)
    }

    fun stopObserving() {
        stateObserver?.let {
            LiveEventBus.get("audioState", String::class.java).removeObserver(it)
            stateObserver = null
        }
        progressObserver?.let {
            LiveEventBus.get("audioProgress", Int::class.javaPrimitiveType!!).removeObserver(it)
            progressObserver = null
        }
    }

    fun onTick() {
        if (!active || paused) return
        if (chapterMode) {
            // 章节模式下计数由 complete 状态事件驱动，此处不处理
            return
        }
        val elapsed = elapsedMillis + (System.currentTimeMillis() - startTime)
        val remaining = durationMillis - elapsed
        if (remaining <= 0) {
            // With finishChapter set, reaching zero just returns, and checkExpired does the stop
            // later without pausing.
            if (!finishChapter) {
                stop(pause = true)
            }
            return
        }
        // Integer division truncates, so 59999 ms reports 59 seconds.
        val remaininSeconds = (remaining / 1000).toInt()
        onTick?.invoke(remaininSeconds)
    }
}
