package com.ralvetix.etning

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import bus.EventBus
import com.ralvetix.etning.ui.main.earn.EarnFragment
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import com.ralvetix.etning.ui.main.earn.adapter.holder.DrinkCoinTaskView
import com.ralvetix.etning.ui.main.earn.dialog.TreasureBoxDialog
import com.ralvetix.etning.ui.main.earn.dialog.WeekSignDialog
import com.ralvetix.etning.ui.main.earn.dialog.DrinkWaterDialog
import com.ralvetix.etning.ui.main.earn.dialog.ExchangeCashDialog
import com.ralvetix.etning.ui.main.earn.dialog.ReadCashRewardDialog
import com.ralvetix.etning.ui.withdraw.WithdrawActivity
import com.ralvetix.etning.ui.withdraw.ExtractRecordActivity
import com.ralvetix.etning.ui.main.earn.WalletTaskActivity
import com.ralvetix.etning.ui.main.earn.ReserveCoinActivity
import com.ralvetix.etning.ui.main.earn.dialog.NewUserWeekSignDialog
import com.ralvetix.etning.ui.main.earn.dialog.MealSubsidyDialog
import com.ralvetix.etning.ui.withdraw.dialog.InsufficientWithdrawDialog
import app.task.TaskRepository
import kotlinx.coroutines.runBlocking
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The earn page against the stand-in server: tasks load, and the main claims settle. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class EarnTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    private fun login(wechatCode: String) {
        val account = AccountManager.getInstance()
        var done = false
        val cb = object : AccountManager.LoginCallback {
            override fun onSuccess(message: String?, params: java.util.HashMap<String, String>?) { done = true }
            override fun onFailed(code: Int, msg: String?) { done = true }
        }
        account.unifiedLogin(cb)
        StubHost.waitFor { done }
        done = false
        account.bindWechat(wechatCode, cb)
        StubHost.waitFor { done }
        assertTrue(account.isLoggedIn && !account.isTourist)
    }

    private fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
        return null
    }

    private inline fun <reified T : DialogFragment> FragmentManager.dialog(): T? =
        fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun earnPageLoadsAndSettles() {
        // As a device with animations turned off: the pulsing buttons repeat forever, and each of
        // their frames moves the test clock on, so the main looper would never be idle.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        login("wx-earn-page")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = EarnFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm = EarnViewModelProvider.get()
        assertTrue(StubHost.waitFor { vm.tasksConfigLiveData.value != null && vm.taskProgressLiveData.value != null && vm.balanceData.value != null && vm.scrollLiveData.value != null })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StubHost.waitFor(500) { false }
        assertEquals(5, list.adapter!!.itemCount)

        // Sign-in: the dialog signs day 1.
        EventBus.get("showWeekSignDialog").post("")
        assertTrue(StubHost.waitFor { fragment.childFragmentManager.dialog<WeekSignDialog>() != null })
        val sign = fragment.childFragmentManager.dialog<WeekSignDialog>()!!
        sign.requireView().findViewById<View>(R.id.btn_claim).performClick()
        assertTrue("week sign", StubHost.waitFor { vm.taskProgressLiveData.value!!.continuousWeekSignCash == 1 })
        sign.dismiss()

        // Water: the first cup is free.
        list.scrollToPosition(4)
        StubHost.waitFor(500) { false }
        val drinkCard = generateSequence(list.withText("每天8杯水，健康领金币")) { it.parent as? View }.first { it is DrinkCoinTaskView }
        drinkCard.findViewById<View>(R.id.btn_action).performClick()
        assertTrue(StubHost.waitFor { fragment.childFragmentManager.dialog<DrinkWaterDialog>() != null })
        val drink = fragment.childFragmentManager.dialog<DrinkWaterDialog>()!!
        drink.requireView().findViewById<View>(R.id.btn_claim).performClick()
        assertTrue("drink", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyDrinkCoinClaimedIds == "401" })
        drink.dismiss()

        // Treasure box: opening the dialog opens the first box.
        val entry = fragment.requireView().findViewById<View>(R.id.treasure_box_entry)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            entry.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        assertTrue("treasure", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyTreasureBoxClaimedTasks.size == 1 })
        fragment.childFragmentManager.dialog<TreasureBoxDialog>()?.dismiss()

        // Exchange: all coins become coin-cash.
        EventBus.get("showExchangeDialog").post("")
        assertTrue("exchange", StubHost.waitFor { fragment.childFragmentManager.dialog<ExchangeCashDialog>() != null })
        assertTrue(StubHost.waitFor { vm.balanceData.value!!.coinCashBalance > 0f })
        fragment.childFragmentManager.dialog<ExchangeCashDialog>()!!.dismiss()

        // Listening cash: a minute of listening opens the first step; closing its dialog takes it.
        runBlocking { TaskRepository().updateReadTime(60, true) }
        vm.loadTaskProgress(true)
        assertTrue(StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyReadTime == 60 })
        list.scrollToPosition(0)
        StubHost.waitFor(500) { false }
        val readCard = list.findViewHolderForAdapterPosition(2)!!.itemView
        readCard.findViewById<View>(R.id.btn_action).performClick()
        assertTrue(StubHost.waitFor { activity.supportFragmentManager.dialog<ReadCashRewardDialog>() != null })
        activity.supportFragmentManager.dialog<ReadCashRewardDialog>()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertTrue("read cash", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyReadClaimedIds == "201" })

        // Withdraw: 0.3 yuan is more than the cash earned so far.
        val withdraw = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        assertTrue(StubHost.waitFor { withdraw.findViewById<TextView>(R.id.tv_cash).text.toString() == "0.15" })
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        assertTrue("withdraw", StubHost.waitFor { withdraw.supportFragmentManager.dialog<InsufficientWithdrawDialog>() != null })
    }
    @Test
    fun otherEarnScreensSettle() {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        login("wx-earn-screens")
        val vm = EarnViewModelProvider.get()
        vm.loadTaskConfig(true)
        vm.loadTaskProgress(true)
        assertTrue(StubHost.waitFor { vm.tasksConfigLiveData.value != null && vm.taskProgressLiveData.value != null })
        val group = { type: String -> vm.tasksConfigLiveData.value!!.tasks.first { it.type == type } }

        // Red packets: one opens after its 3 s bar.
        val wallet = Robolectric.buildActivity(WalletTaskActivity::class.java).setup().get()
        StubHost.waitFor(500) { false }
        val grid = wallet.findViewById<android.widget.GridView>(R.id.gv_wallets)
        grid.adapter.getView(0, null, grid).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue("wallet", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyWalletClaimedTasks.size == 1 })

        // Reserve: the first reservation pays nothing and books tomorrow's coins.
        val reserve = Robolectric.buildActivity(ReserveCoinActivity::class.java).setup().get()
        org.robolectric.Shadows.shadowOf(reserve.application).grantPermissions(
            android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        reserve.findViewById<View>(R.id.btn_reserve).performClick()
        assertTrue("reserve", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyReserveCoinInfo != null })

        // New-user sign-in, meals and the records screen open and load.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewUserWeekSignDialog.show(host.supportFragmentManager, group("new_u_week_sign_cash"), vm)
        assertTrue(StubHost.waitFor { host.supportFragmentManager.dialog<NewUserWeekSignDialog>() != null })
        host.supportFragmentManager.dialog<NewUserWeekSignDialog>()!!.requireView().findViewById<View>(R.id.btn_claim).performClick()
        // The earn page reloads progress on "taskSettleSuccess"; here there is no earn page.
        StubHost.waitFor(1000) { false }
        vm.loadTaskProgress(true)
        assertTrue("new user sign", StubHost.waitFor { vm.taskProgressLiveData.value!!.newUWeekSignDays == 1 })
        MealSubsidyDialog.show(host.supportFragmentManager, group("daily_eat_coin"), vm, {}, {}, { it(ad.PreRewardResult(true, 0f)) })
        assertTrue(StubHost.waitFor { host.supportFragmentManager.dialog<MealSubsidyDialog>() != null })
        val records = Robolectric.buildActivity(ExtractRecordActivity::class.java).setup().get()
        assertTrue("records", StubHost.waitFor { records.findViewById<TextView>(R.id.tv_empty).text.isNotEmpty() })
    }
}
