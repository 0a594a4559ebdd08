/*
 * Driven by the activity: resume() hooks the dialog bus once, counts the day's resume and queues a
 * check 3 s later on the main looper. pause() drops the pending check, and release() also detaches
 * the bus observers, which observeForever would otherwise keep. A check shows one eligible popup
 * after recording the show, and the super-wallet popup can play a reward video whose settled
 * result opens a RewardDialog.
 */
package reward

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import ad.AdManager
import app.account.AccountManager
import app.config.AppState
import app.earn.PopupTask
import app.support.MmkvStore
import app.support.ToastUtils
import bus.EventBus
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.ui.login.LoginWalletDialog
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import com.ralvetix.etning.ui.main.earn.dialog.DailyCashRewardDialog
import com.ralvetix.etning.ui.main.earn.dialog.DailySuperWalletDialog
import com.ralvetix.etning.ui.main.earn.dialog.RewardDialog
import com.ralvetix.etning.ui.main.earn.settleAd
import kotlinx.coroutines.launch

/**
 * Shows the task config's popups on the main screen: highest priority first, at most `count`
 * times (a day when count_type is "day"), not before the screen was resumed `hold_count` times,
 * and `duration` seconds apart. A popup waits while any other dialog is up: each
 * BaseDialogFragment posts "priorityDialogShow" when it appears and "priorityDialogDismiss" when it
 * goes.
 */
class PopupRewardManager(private val activity: AppCompatActivity) {

    private val handler = Handler(Looper.getMainLooper())
    private val openDialogs = mutableSetOf<String>()
    /**
     * Entries are keyed by the posted value's toString, so dialogs posting equal values count as
     * one.
     */
    private val onShow = Observer<Any> { openDialogs.add(it.toString()) }
    private val onDismiss = Observer<Any> {
        openDialogs.remove(it.toString())
        // Each dismissal retries after the delay, since a popup that dialog held back may now fit.
        schedule(CHECK_DELAY_MS)
    }
    private val check = Runnable { showNext() }
    private var observing = false
    private var resumed = false

    fun resume() {
        if (!observing) {
            observing = true
            EventBus.get("priorityDialogShow").observeForever(onShow)
            EventBus.get("priorityDialogDismiss").observeForever(onDismiss)
        }
        resumed = true
        // Resumes are counted per date string, so the count starts again at 0 on each new day.
        MmkvStore.putInt(KEY_RESUMES + today(), MmkvStore.getInt(KEY_RESUMES + today(), 0) + 1)
        // The queued check reads tasksConfigLiveData's value at that moment and gives up while it
        // is null.
        EarnViewModelProvider.get().loadTaskConfig(false)
        schedule(CHECK_DELAY_MS)
    }

    fun pause() {
        resumed = false
        // The observers stay attached, so dismissals while paused still update openDialogs;
        // schedule posts nothing until the next resume.
        handler.removeCallbacks(check)
    }

    fun release() {
        pause()
        if (observing) {
            observing = false
            EventBus.get("priorityDialogShow").removeObserver(onShow)
            EventBus.get("priorityDialogDismiss").removeObserver(onDismiss)
        }
    }

    private fun schedule(delayMs: Long) {
        // Removing first keeps at most one check pending, so a burst of dismissals collapses into
        // one check.
        handler.removeCallbacks(check)
        if (resumed) handler.postDelayed(check, delayMs)
    }

    private fun today(): String = AppState.getCurrentDate()

    private fun shownCount(task: PopupTask): Int {
        val key = KEY_SHOWN + task.type
        // A day-counted task's stored count applies only when it is stamped with today's date and
        // reads 0 otherwise; other tasks count for all time.
        return if (task.countType != "day" || MmkvStore.getString("$key-date", "") == today()) MmkvStore.getInt(key, 0) else 0
    }

    private fun eligible(task: PopupTask): Boolean {
        val account = AccountManager.getInstance()
        val member = account.isLoggedIn() && !account.isTourist()
        // The login-wallet popup is only for guests or tourists and every other type only for
        // members; the equality rejects both mismatches.
        if ((task.type == TYPE_LOGIN_WALLET) == member) return false
        if (task.type !in TYPES) return false
        // More resumes than hold_count are needed: with 2, today's third resume is the first that
        // can show the popup.
        if (MmkvStore.getInt(KEY_RESUMES + today(), 0) <= task.holdCount) return false
        // A count of 0 or below means no cap; with 3, a task already shown 3 times is skipped.
        if (task.count in 1..shownCount(task)) return false
        val last = MmkvStore.getLong(KEY_LAST, 0L)
        // KEY_LAST is shared by all types, so duration spaces a popup from whichever popup was
        // shown last.
        return System.currentTimeMillis() - last >= task.duration * 1000L
    }

    private fun showNext() {
        if (!resumed || openDialogs.isNotEmpty() || activity.isFinishing) return
        val fm = activity.supportFragmentManager
        // Showing a dialog after the state is saved would throw, and a BaseDialogFragment already
        // present blocks popups even if its show event was missed.
        if (fm.isStateSaved || fm.fragments.any { it is BaseDialogFragment }) return
        val popups = EarnViewModelProvider.get().tasksConfigLiveData.value?.popups ?: return
        // sortedByDescending is stable, so equal priorities keep the config's order.
        val task = popups.sortedByDescending { it.priority }.firstOrNull { eligible(it) } ?: return
        val key = KEY_SHOWN + task.type
        // The show is recorded before the dialog opens, so it counts whatever the user then does.
        MmkvStore.putInt(key, shownCount(task) + 1)
        MmkvStore.putString("$key-date", today())
        MmkvStore.putLong(KEY_LAST, System.currentTimeMillis())
        when (task.type) {
            TYPE_LOGIN_WALLET -> LoginWalletDialog.show(fm, null)
            TYPE_SUPER_WALLET -> DailySuperWalletDialog.show(fm, task, { onFinish -> watchVideo(task.type, onFinish) }, null)
            TYPE_CASH_REWARD -> DailyCashRewardDialog.show(fm, task, { type, amount -> showReward(type, amount) })
        }
    }

    /** One reward video for the popup's scene, settled like the earn page's. */
    private fun watchVideo(scene: String, onFinish: (Boolean) -> Unit) {
        val params = hashMapOf("scene" to scene, "from" to scene, "is_more" to "false", "watch_only" to "false")
        AdManager.getInstance().showRewardVideo(object : AdManager.RewardResultListener {
            override fun onResult(code: Int, msg: String?, isReward: Boolean, payload: String, cpm: String,
                                  unitId: String, source: String, isClose: Boolean, isApp: Boolean) {
                // A result that arrives after the activity has gone is dropped.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.lifecycleScope.launch {
                    settleAd(scene, cpm, scene, -1, isClose, isApp, isReward, source, unitId, false, false, { message, result ->
                        val ok = result != null && result.rewardAmount > 0
                        // Success needs a non-null result with a positive amount; otherwise the
                        // message is toasted, or 领取失败 when the message is empty.
                        onFinish(ok)
                        if (ok) {
                            EventBus.get("updateBalance").post(scene)
                            showReward(result!!.rewardType, result.rewardAmount)
                        } else {
                            ToastUtils.show(activity, message.ifEmpty { "领取失败" }, 0)
                        }
                    }, params, msg)
                }
            }

            override fun onShow() {}
        }, params)
    }

    private fun showReward(rewardType: String, amount: Float) {
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        RewardDialog.show(activity.supportFragmentManager, rewardType, amount, false, {}, {})
    }

    private companion object {
        const val TYPE_LOGIN_WALLET = "login_wallet"
        const val TYPE_SUPER_WALLET = "daily_super_wallet"
        const val TYPE_CASH_REWARD = "daily_wx_reward_pop"
        val TYPES = setOf(TYPE_LOGIN_WALLET, TYPE_SUPER_WALLET, TYPE_CASH_REWARD)
        const val CHECK_DELAY_MS = 3000L
        const val KEY_SHOWN = "popup_shown_"
        const val KEY_RESUMES = "popup_resumes_"
        const val KEY_LAST = "popup_last_time"
    }
}
