package com.ralvetix.etning

import android.animation.ValueAnimator
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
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
import com.ralvetix.etning.ui.main.earn.adapter.holder.AdCoinTaskView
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
import com.ralvetix.etning.ui.withdraw.dialog.WithdrawApplySuccessDialog
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import app.task.TaskRepository
import ad.AdManager
import ad.bidding.WaterfallAdManager
import app.config.AppState
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.utils.UnionActivityUtils
import com.ralvetix.etning.ui.main.earn.dialog.RewardDialog
import com.ralvetix.etning.ui.main.earn.dialog.DailyCashRewardDialog
import com.ralvetix.etning.ui.main.earn.dialog.DailySuperWalletDialog
import app.support.MmkvStore
import reward.PopupRewardManager
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Before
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
        StubHost.signIn(wechatCode)
        val account = AccountManager.getInstance()
        assertTrue(account.isLoggedIn && !account.isTourist)
    }

    private fun View.withText(text: String): View? = StubHost.viewOf(this) { it is TextView && it.text.toString() == text }

    private inline fun <reified T : DialogFragment> FragmentManager.dialog(): T? =
        fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    /** Taps the clickable view with [text], in the card that shows [card] when given. */
    private fun View.tap(text: String, card: String? = null) {
        val root = card?.let { generateSequence(withText(it)) { v -> v.parent as? View }.first { v -> v.withText(text) != null } } ?: this
        generateSequence(root.withText(text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Animations end at once. */
    @Before
    fun noAnimations() {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
    }

    private val pages = mutableListOf<ActivityController<*>>()

    /** Closes the earn pages, so the shared event bus reaches only the next test's page. */
    @After
    fun closePages() = pages.forEach { it.pause().stop().destroy() }

    /** An hour of listening, then [task]'s steps [ids] settled. */
    private fun listenAnHour(task: String, ids: IntRange) = runBlocking {
        TaskRepository().run { repeat(12) { updateReadTime(300, true) }; for (id in ids) submitTaskReward(task, id, false, false, "", 0f) }
    }

    /** A signed-in member on the earn page, with the ad layer up as the app starts it. */
    private fun earnPage(wechatCode: String): Pair<AppCompatActivity, EarnFragment> {
        login(wechatCode)
        // The user taps through to the page, so its window starts in touch mode: no view takes focus and scrolls the list.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages += it }.get()
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)
        AdManager.getInstance().init()
        assertTrue(StubHost.waitFor { AdUnionTool.isAdInit })
        val fragment = EarnFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm = EarnViewModelProvider.get()
        assertTrue(StubHost.waitFor { vm.tasksConfigLiveData.value != null && vm.taskProgressLiveData.value != null && vm.balanceData.value != null && vm.scrollLiveData.value != null })
        StubHost.waitFor(500) { false }
        return activity to fragment
    }

    @Test
    fun topCoinsAndAdCoinsPayThroughAVideo() {
        val (activity, fragment) = earnPage("wx-top-coins")
        val vm = EarnViewModelProvider.get()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap("点击领取")
        assertTrue("top coin", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyTopCoinIds == "101" })
        // "Watch again" chains up to three more videos (is_more); the last dialog only closes.
        val fm = activity.supportFragmentManager
        val button = { fm.dialog<RewardDialog>()?.requireView()?.findViewById<TextView>(R.id.btn_watch_video_txt)?.text?.toString() }
        var last: RewardDialog? = null
        repeat(3) {
            assertTrue("chain $it", StubHost.waitFor { fm.dialog<RewardDialog>() != last && button()?.startsWith("看视频再领") == true })
            last = fm.dialog<RewardDialog>()!!
            last!!.requireView().findViewById<View>(R.id.btn_watch_video).performClick()
        }
        assertTrue("chain end", StubHost.waitFor { fm.dialog<RewardDialog>() != last && button() == "开心收下" })
        fm.dialog<RewardDialog>()!!.dismiss()
        // The chain's cap is its own: the exchange video after it still pays.
        EventBus.get("showExchangeDialog").post("")
        assertTrue("exchange after chain", StubHost.waitFor { fragment.childFragmentManager.dialog<ExchangeCashDialog>()?.requireView()?.withText("看视频领取300金币") != null })
        fragment.childFragmentManager.dialog<ExchangeCashDialog>()!!.dismiss()

        // The ad-coin card: the same video then settle.
        list.scrollToPosition(4)
        StubHost.waitFor(500) { false }
        generateSequence(list.withText("看视频领取金币奖励")) { it.parent as? View }.first { it is AdCoinTaskView }
            .findViewById<View>(R.id.btn_action).performClick()
        assertTrue("ad coin", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyAdCoinClaimedIds == "901" })

        // The listening-coins card's extra: an hour of listening fills its bar, one video empties it.
        listenAnHour("daily_read_coin", 301..306)
        vm.loadTaskProgress(true)
        assertTrue(StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyReadCoinRewardMore == 200 })
        // Its ad count is its own: none left for drinking water does not stop it.
        vm.tasksConfigLiveData.value = vm.tasksConfigLiveData.value!!.copy(drinkMoreRewardCount = 0)
        list.findViewById<View>(R.id.more_reward).performClick()
        assertTrue("read extra", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyReadCoinRewardMore == 0 })
    }

    @Test
    fun withdrawIsUnlockedAndSpedUpByVideos() {
        earnPage("wx-withdraw-ad")
        // An hour of listening pays the five listening-cash steps: 1.15 yuan.
        listenAnHour("daily_read_cash", 201..205)
        val withdraw = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        assertTrue(StubHost.waitFor { withdraw.findViewById<TextView>(R.id.tv_cash).text.toString() == "1.15" && withdraw.selectedItem.value != null })
        // The 1 yuan option needs one video first.
        withdraw.findViewById<RecyclerView>(R.id.rv_cash_extract).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("看一个视频解锁", withdraw.findViewById<TextView>(R.id.btn_watch_video_txt).text.toString())
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        val fm = withdraw.supportFragmentManager
        assertTrue("withdraw", StubHost.waitFor { fm.dialog<WithdrawApplySuccessDialog>() != null })
        fm.dialog<WithdrawApplySuccessDialog>()!!.requireView().findViewById<View>(R.id.btn_watch_video).performClick()
        assertTrue("speed up", StubHost.waitFor { ShadowToast.getTextOfLatestToast() == "加速成功" })
        val records = Robolectric.buildActivity(ExtractRecordActivity::class.java).setup().get()
        assertTrue("paid out", StubHost.waitFor { records.window.decorView.withText("已到账微信零钱") != null })
    }

    /** Taps the action row's task card and lets ten seconds of browsing pass: the reward dialog opens. */
    private fun browseTaskCard(wechatCode: String): View {
        val (activity, fragment) = earnPage(wechatCode)
        val row = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(3)!!.itemView
        assertTrue("task card", StubHost.waitFor { row.findViewById<TextView>(R.id.tv_cash)?.text?.toString() == "最高5000金币" })
        // A tap on the button reaches the nearest view that takes clicks, as a touch does.
        generateSequence(row.findViewById<View>(R.id.action)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertTrue("browsed", StubHost.waitFor { activity.supportFragmentManager.dialog<RewardDialog>() != null })
        return row
    }

    /** Serves only network [source]'s feed on the action row's slot while [block] runs, the slot's cached cards dropped first. */
    private fun onActionRow(source: String, block: () -> Unit) {
        val config = StubHost.start().adxConfig().getAsJsonObject("as")
        val shipped = config.deepCopy()
        try {
            config.getAsJsonArray("wf").map { it.asJsonObject }.first { it.get("sid").asLong == AdManager.actionSlotId }.apply {
                add("so", JsonParser.parseString("""[{"id":"$source","si":"$source-feed-9","pi":"","vat":"fd","cpm":"15","rpm":"15","pos":0,"vt":1800000,"st":1}]"""))
                add("bso", JsonArray())
            }
            // Drops the cards that earlier tests cached for the slot, so the row loads the served source.
            WaterfallAdManager.feedAdCache.remove(AdManager.actionSlotId)
            WaterfallAdManager.bsoFeedAdCache.remove(AdManager.actionSlotId)
            AdUnionTool.isAdInit = false
            block()
        } finally {
            shipped.keySet().forEach { config.add(it, shipped.get(it)) }
        }
    }

    /** Whether the app reported a tap on an ad from [source]. */
    private fun clickReported(source: String) =
        StubHost.start().adReports().any { it.get("event").asString.startsWith("ad_click") && it.getAsJsonObject("params").get("source")?.asString == source }

    @Test
    fun actionRowTaskCardPaysAfterBrowsing() {
        val row = browseTaskCard("wx-action-row")
        // The settled card gives way to a new ad.
        assertTrue(StubHost.waitFor { row.findViewById<ViewGroup>(R.id.layout_ad_container).childCount == 3 })
    }

    /** A Pangle card on the row reports the tap and pays after browsing, as gdt's does. */
    @Test
    fun actionRowPangleTaskCardPaysAfterBrowsing() = onActionRow("tt") {
        browseTaskCard("wx-action-tt")
        assertTrue("tap reported", clickReported("tt"))
    }

    /** A Kuaishou feed on the row's slot shows a card of its own, the reward put on it (its button breathing) throws nothing, and a tap is reported. */
    @Test
    fun actionRowShowsAKuaishouFeed() {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            onActionRow("ks") {
                val (_, fragment) = earnPage("wx-action-ks")
                val row = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(3)!!.itemView
                assertTrue("card", StubHost.waitFor { row.findViewById<View>(R.id.action) != null })
                assertEquals(null, row.findViewById<View>(R.id.tv_cash))
                // The page reloads its config: the row lays the card out again with the reward it fetched.
                EarnViewModelProvider.get().loadTaskConfig(true)
                StubHost.waitFor(1000) { false }
                row.findViewById<View>(R.id.action).performClick()
                assertTrue("tap reported", StubHost.waitFor { clickReported("ks") })
            }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(listOf<Throwable>(), thrown)
    }

    @Test
    fun dailyPopupsPayCash() {
        val (activity, _) = earnPage("wx-popups")
        val fm = activity.supportFragmentManager
        // The main screen's popups: the super red packet comes on its third showing today.
        val popups = PopupRewardManager(activity)
        repeat(2) { popups.resume(); popups.pause() }
        popups.resume()
        assertTrue(StubHost.waitFor { fm.dialog<DailySuperWalletDialog>() != null })
        fm.dialog<DailySuperWalletDialog>()!!.requireView().findViewById<View>(R.id.btn_watch_video).performClick()
        assertTrue("super wallet", StubHost.waitFor { fm.dialog<RewardDialog>()?.requireView()?.withText("元") != null })
        // Later that day, with both super red packets taken and ten minutes gone, the cash popup's task card.
        MmkvStore.putInt("popup_shown_daily_super_wallet", 2)
        MmkvStore.putLong("popup_last_time", 0L)
        fm.dialog<RewardDialog>()!!.dismiss()
        popups.pause()
        popups.resume()
        assertTrue(StubHost.waitFor { fm.dialog<DailyCashRewardDialog>()?.view?.findViewById<View>(R.id.action) != null })
        fm.dialog<DailyCashRewardDialog>()!!.requireView().findViewById<View>(R.id.action).performClick()
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        assertTrue("cash popup", StubHost.waitFor { fm.dialog<RewardDialog>()?.requireView()?.withText("元") != null })
    }

    /** Moves the server's clock and lets the app take its time from the server, as it does at start. */
    private fun clock(shift: Duration) {
        StubHost.start().shiftClock(shift)
        AppState.requestConfig()
        assertTrue(StubHost.waitFor { Math.abs(AppState.serverTime - System.currentTimeMillis() - shift.toMillis()) < 5000 })
    }

    @Test
    fun earnPageLoadsAndSettles() {
        val (activity, fragment) = earnPage("wx-earn-page")
        val vm = EarnViewModelProvider.get()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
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
        // Its video offer shows what en/calc_reward says the video pays.
        val exchange = fragment.childFragmentManager.dialog<ExchangeCashDialog>()!!.requireView()
        assertTrue(StubHost.waitFor { exchange.withText("看视频领取300金币") != null })
        exchange.findViewById<View>(R.id.btn_watch_video).performClick()
        assertTrue("exchange video", StubHost.waitFor { activity.supportFragmentManager.dialog<RewardDialog>()?.requireView()?.withText("300") != null })
        activity.supportFragmentManager.dialog<RewardDialog>()!!.dismiss()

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
        assertTrue(StubHost.waitFor { withdraw.findViewById<TextView>(R.id.tv_cash).text.toString() == "0.15" && withdraw.selectedItem.value != null })
        withdraw.findViewById<View>(R.id.btn_withdraw).performClick()
        assertTrue("withdraw", StubHost.waitFor { withdraw.supportFragmentManager.dialog<InsufficientWithdrawDialog>() != null })

        try {
            // Two days on, at 10:00: yesterday's sign-in and this morning's breakfast were missed; a video makes up each.
            clock(Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(2).atTime(10, 0)))
            vm.loadTaskProgress(true)
            StubHost.waitFor(1000) { false }
            val fm = fragment.childFragmentManager
            EventBus.get("showWeekSignDialog").post("")
            assertTrue(StubHost.waitFor { fm.dialog<WeekSignDialog>()?.requireView()?.withText("看视频续签") != null })
            fm.dialog<WeekSignDialog>()!!.requireView().findViewById<View>(R.id.btn_claim).performClick()
            assertTrue("sign-in make-up", StubHost.waitFor { vm.taskProgressLiveData.value!!.continuousWeekSignCash == 2 })
            fm.dialog<WeekSignDialog>()!!.dismiss()
            list.scrollToPosition(4)
            StubHost.waitFor(500) { false }
            list.tap("去领取", "每日三餐补贴")
            assertTrue(StubHost.waitFor { fm.dialog<MealSubsidyDialog>()?.requireView()?.withText("看视频领错过补贴") != null })
            fm.dialog<MealSubsidyDialog>()!!.requireView().findViewById<View>(R.id.btn_claim).performClick()
            assertTrue("meal make-up", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyEatCoinClaimedIds == "501" })
        } finally {
            clock(Duration.ZERO)
        }
    }
    /** Sign-in dialogs closed while their claim is on its way still sign the day without a crash, and a water dialog the system rebuilds can be closed. */
    @Test
    fun earnDialogsClosedEarlyOrRebuilt() {
        val (activity, fragment) = earnPage("wx-dialogs-early")
        val vm = EarnViewModelProvider.get()
        val group = { type: String -> vm.tasksConfigLiveData.value!!.tasks.first { it.type == type } }
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            EventBus.get("showWeekSignDialog").post("")
            assertTrue(StubHost.waitFor { fragment.childFragmentManager.dialog<WeekSignDialog>() != null })
            val sign = fragment.childFragmentManager.dialog<WeekSignDialog>()!!
            sign.requireView().findViewById<View>(R.id.btn_claim).performClick()
            sign.dismiss()
            assertTrue("week sign", StubHost.waitFor { vm.taskProgressLiveData.value!!.continuousWeekSignCash == 1 })

            NewUserWeekSignDialog.show(activity.supportFragmentManager, group("new_u_week_sign_cash"), vm)
            assertTrue(StubHost.waitFor { activity.supportFragmentManager.dialog<NewUserWeekSignDialog>() != null })
            val newSign = activity.supportFragmentManager.dialog<NewUserWeekSignDialog>()!!
            newSign.requireView().findViewById<View>(R.id.btn_claim).performClick()
            newSign.dismiss()
            assertTrue("new user sign", StubHost.waitFor { vm.taskProgressLiveData.value!!.newUWeekSignDays == 1 })
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(listOf<Throwable>(), thrown)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages += it }
        DrinkWaterDialog.show(host.get().supportFragmentManager, group("daily_drink_coin"), vm, {}, {})
        assertTrue(StubHost.waitFor { host.get().supportFragmentManager.dialog<DrinkWaterDialog>() != null })
        NewUserWeekSignDialog.show(host.get().supportFragmentManager, group("new_u_week_sign_cash"), vm)
        assertTrue(StubHost.waitFor { host.get().supportFragmentManager.dialog<NewUserWeekSignDialog>() != null })
        host.recreate()
        val rebuilt = host.get().supportFragmentManager
        assertTrue(StubHost.waitFor { rebuilt.dialog<DrinkWaterDialog>() != null })
        assertTrue("rebuilt sign dialog closes", StubHost.waitFor { rebuilt.dialog<NewUserWeekSignDialog>() == null })
        rebuilt.dialog<DrinkWaterDialog>()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertTrue("rebuilt water dialog closes", StubHost.waitFor { rebuilt.dialog<DrinkWaterDialog>() == null })
    }

    @Test
    fun otherEarnScreensSettle() {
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
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS)
        assertTrue("wallet", StubHost.waitFor { vm.taskProgressLiveData.value!!.dailyWalletClaimedTasks.size == 1 })

        // Reserve: the first reservation pays nothing and books tomorrow's coins.
        val reserve = Robolectric.buildActivity(ReserveCoinActivity::class.java).setup().get()
        org.robolectric.Shadows.shadowOf(reserve.application).grantPermissions(
            android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(HostCalendar::class.java, CalendarContract.AUTHORITY)
        reserve.findViewById<View>(R.id.btn_reserve).performClick()
        assertTrue("reserve", StubHost.waitFor { reserve.findViewById<TextView>(R.id.tv_reserve_status).text.toString() == "已预约，明日可领取" })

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

/** The host's calendar provider: one calendar, and the events and reminders inserted, in memory. */
class HostCalendar : ContentProvider() {
    private val rows = mutableMapOf("calendars" to mutableListOf(1L))
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf("_id")).apply { rows[uri.lastPathSegment].orEmpty().filter { args == null || "$it" == args[0] }.forEach { addRow(arrayOf(it)) } }
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        rows.getOrPut(uri.lastPathSegment!!) { mutableListOf() }.run { add(size + 1L); ContentUris.withAppendedId(uri, last()) }
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
