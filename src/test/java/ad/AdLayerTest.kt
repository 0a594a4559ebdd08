/*
 * Robolectric tests that drive the ad layer against the server StubHost.start() runs: SDK init
 * from its config, loading, showing and reporting of each ad kind, cache refresh edge cases, and
 * which screen serves a reward request from preloaded caches. Conditions are polled with
 * StubHost.waitFor, whose Boolean result the asserts take, and waitFor(ms) { false } is used only
 * to let that much time pass. The SDK caches, AdManager and the config object are shared static
 * state, so tests that edit the config restore it and re-run init in finally blocks.
 */
package ad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import com.lannevel.adx.sdk.AdTool
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity
import ad.banner.BannerCache
import ad.bidding.AdCacheManager
import ad.bidding.AdCacheUpdater
import ad.bidding.AdTimerManager
import ad.bidding.BiddingLoadTask
import ad.bidding.WaterfallAdManager
import app.union.feed.AdInfo
import app.union.feed.BannerAdImpl
import app.union.feed.UnionRewardAdImpl
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.JsonParser
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.UnionAdManager
import com.lannevel.union.sdk.UnionAdSlot
import com.lannevel.union.sdk.UnionBannerAd
import com.lannevel.union.sdk.UnionConfigBackListener
import com.lannevel.union.sdk.UnionFeedAd
import com.lannevel.union.sdk.UnionFullScreenVideoAd
import com.lannevel.union.sdk.UnionInteractionAd
import com.lannevel.union.sdk.UnionRewardVideoAd
import com.lannevel.union.sdk.UnionSplashAd
import com.lannevel.union.sdk.receiver.InstalledReceiver
import com.lannevel.union.sdk.ui.FeedListAdActivity
import com.lannevel.union.sdk.ui.NativeFeedAdActivity
import com.lannevel.union.sdk.utils.UnionActivityUtils
import com.qq.e.ads.banner2.UnifiedBannerView
import com.sybetro.vbdf.guo.R
import com.ralvetix.etning.StubHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ad layer's jobs against the stand-in SDKs and the stand-in server's ad exchange. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLayerTest {
    companion object {
        /**
         * Runs once before any test; later StubHost.start() calls inside the tests return a handle
         * whose adEvents include what was reported earlier.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    /**
     * The defaults give slot type 0 and one ad per request.
     */
    private fun slot(id: Long, type: Int = 0, count: Int = 1) = UnionAdSlot.Builder().setSlotId(id).setSlotType(type).setAdCount(count).build()

    /**
     * Errors and timeouts become strings in events; a loaded ad goes to the caller's lambda, and
     * zoom-out is declined.
     */
    private fun splashListener(events: MutableList<String>, loaded: (UnionSplashAd) -> Unit) = object : UnionSplashAd.UnionSplashAdListener {
        override fun onError(code: Int, msg: String?) { events.add("splash error $code") }
        override fun onLoad(ad: UnionSplashAd) = loaded(ad)
        override fun onTimeout() { events.add("splash timeout") }
        override fun isSupportZoomOut() = false
        override fun onZoomOut() {}
    }

    /**
     * Each tracked callback becomes a string prefixed by tag, such as "adx close", for the
     * assertions.
     */
    private fun rewardListener(events: MutableList<String>, tag: String) = object : UnionRewardVideoAd.UnionRewardAdInteractionListener {
        override fun onAdShow() { events.add("$tag show") }
        override fun onAdVideoBarClick() {}
        override fun onAdClose() { events.add("$tag close") }
        override fun onVideoComplete() {}
        override fun onVideoError() { events.add("$tag video error") }
        override fun onRewardVerify(rewardVerify: Boolean, amount: Int, code: Int, msg: String?) { events.add("$tag verify $rewardVerify") }
        override fun onWatchAgain() {}
        override fun onSkippedVideo() {}
    }

    /**
     * Returns null when no ad loads before waitFor gives up; the error text is then in events.
     */
    private fun load(manager: UnionAdManager, slotId: Long, events: MutableList<String>): UnionRewardVideoAd? {
        var ad: UnionRewardVideoAd? = null
        manager.loadUnionVideoAd(slot(slotId), object : UnionRewardVideoAd.UnionRewardVideoAdListener {
            override fun onError(code: Int, msg: String?) { events.add("$slotId error $code $msg") }
            override fun onLoad(loaded: UnionRewardVideoAd) { ad = loaded }
        }, null)
        StubHost.waitFor { ad != null }
        return ad
    }

    /** Initializes the ad SDK as the app does, until the ad exchange's config names a reward slot. */
    private fun initAdTool() {
        val app = RuntimeEnvironment.getApplication()
        var rewardSlot = 0L
        // preInit runs before initialize, and only the success callback carries the slot ids.
        AdUnionTool.preInit(app)
        AdUnionTool.initialize(AdUnionTool.Builder().setContext(app).setChannel("test").setDeviceId("dev-1").build(),
            object : UnionConfigBackListener {
                // The first id is kept as rewardSlot; any positive value proves the config
                // arrived.
                override fun onSuccess(sid_n: Long, sid_f: Long) { rewardSlot = sid_n }
                override fun onFailed() {}
            })
        assertTrue("config", StubHost.waitFor { rewardSlot > 0 })
    }

    /** The app's own screen in front, with the stores and trackers the ad manager reads. */
    private fun appScreen(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // MMKV is initialized here because the ad manager reads its stores.
        com.tencent.mmkv.MMKV.initialize(activity.application)
        // The same screen is set in ActivityTracker and as the SDK's current non-ad activity.
        app.support.ActivityTracker.getInstance().setActivity(activity)
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)
        return activity
    }

    /**
     * Ignores the result, for tests that are judged by started screens and server events.
     */
    private val noResult = object : AdManager.RewardResultListener {
        override fun onResult(code: Int, msg: String?, isReward: Boolean, payload: String, cpm: String, unitId: String,
                              source: String, isClose: Boolean, isApp: Boolean) {}
        override fun onShow() {}
    }

    @Test
    fun adJobs() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // This test sets both the current activity and the current non-ad activity to one plain
        // screen.
        UnionActivityUtils.getInstance().setCurrentActivity(activity)
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)

        // init: the config comes from the ad exchange
        initAdTool()
        // Read only after init, once the config has arrived.
        val manager = AdUnionTool.getAdTool().adManager

        // splash: load, render into the container, show and time-over callbacks
        val events = mutableListOf<String>()
        var splash: UnionSplashAd? = null
        manager.loadSplashAd(slot(13943100), splashListener(events) { splash = it }, 4000)
        assertTrue("splash $events", StubHost.waitFor { splash != null })
        // a splash slot without a unit id ends at the error
        var noUnit: UnionSplashAd? = null
        manager.loadSplashAd(slot(13943105), splashListener(events) { noUnit = it }, 4000)
        // Waits a full second for the slot's error to arrive.
        StubHost.waitFor(1000) { false }
        // Both parts count: the error was reported and onLoad never fired.
        assertTrue("no unit $events", "splash error 60001" in events && noUnit == null)
        splash!!.setInteractionListener(object : UnionSplashAd.InteractionListener {
            override fun onAdClick(view: android.view.View?) { events.add("splash click") }
            override fun onAdShow(view: android.view.View?) { events.add("splash show") }
            override fun onAdSkip() { events.add("splash skip") }
            override fun onAdTimeOver() { events.add("splash timeover") }
        })
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // render must report true; the show and time-over callbacks then arrive with no input.
        assertTrue(splash!!.render(container))
        assertTrue("splash shown $events", StubHost.waitFor { "splash show" in events && "splash timeover" in events })

        // a click on the ad exchange's app-download reward bid, in its own screen, remembers the package
        val adxReward = load(manager, 13942102, events)!!
        adxReward.setUnionRewardAdInteractionListener(rewardListener(events, "adx"))
        adxReward.showRewardVideoAd(activity)
        // Idling lets main-thread work from showRewardVideoAd run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities but does not launch them, so the reward screen is
        // built from that intent.
        val played = Robolectric.buildActivity(RewardVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StubHost.viewOf(played.window.decorView)!!.performClick()
        // Advances 16 s of main-looper time before back is pressed; the assert then needs both
        // close and a true verify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        played.onBackPressed()
        assertTrue("adx played $events", StubHost.waitFor { "adx close" in events && "adx verify true" in events })

        // a network's app-download ad remembers its package once downloaded; both installs are reported
        TTAdSdk.downloadPackage = "com.demo.tool"
        // downloadPackage is set only around this load, so later loads are not tied to that
        // package.
        val ttReward = load(manager, 13942104, events)
        TTAdSdk.downloadPackage = null
        ttReward!!.setUnionRewardAdInteractionListener(rewardListener(events, "tt"))
        ttReward.showRewardVideoAd(activity)
        assertTrue("tt $events", StubHost.waitFor { "tt close" in events })
        // the host tells the manifest's receiver (Robolectric's copy of its filter lacks the package scheme)
        val receiver = shadowOf(app).registeredReceivers.first { it.broadcastReceiver is InstalledReceiver }.broadcastReceiver
        // The receiver is called directly with one ACTION_PACKAGE_ADDED per package, including the
        // one set on downloadPackage.
        for (pkg in listOf("com.demo.game", "com.demo.tool")) receiver.onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        // Calling start() again yields the running server's handle; its event names must include
        // both install reports.
        val server = StubHost.start()
        assertTrue(server.adEvents().toString(), StubHost.waitFor { "liquid_installed" in server.adEvents() && "ad_installed" in server.adEvents() })

        // feed: load and render the card
        var feeds: List<UnionFeedAd>? = null
        manager.loadFeedAdAsync(slot(13944013, 1), object : UnionFeedAd.UnionFeedAdListener {
            override fun onError(code: Int, msg: String?) { events.add("feed error $code $msg") }
            override fun onLoad(ads: List<UnionFeedAd>) { feeds = ads }
        })
        assertTrue("feed $events", StubHost.waitFor { feeds != null })
        // The card is attached to the container before render() is called.
        val card = feeds!![0].feedAdView
        container.removeAllViews()
        container.addView(card)
        feeds!![0].render()
        // a preload fills the waterfall and bidding feed caches up to the slot's cache size (3), no further
        repeat(2) { manager.preloadFeedWf(slot(13944013, 1, 3)) }
        // Three seconds for both preloads to finish; the second must add nothing once the caches
        // hold 3.
        StubHost.waitFor(3000) { false }
        // Both caches are keyed by the slot id as a Long.
        assertEquals(3, WaterfallAdManager.feedAdCache[13944013L]?.size)
        assertEquals(3, WaterfallAdManager.bsoFeedAdCache[13944013L]?.size)

        // full-screen and interaction
        var fullScreen: UnionFullScreenVideoAd? = null
        // Slot type 3 goes with the full-screen load here, as type 1 goes with feeds and type 4
        // with interaction.
        manager.loadFullScreenVideoAd(slot(13946100, 3), object : UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) { events.add("fullscreen error $code $msg") }
            override fun onLoad(ad: UnionFullScreenVideoAd) { fullScreen = ad }
        })
        assertTrue("fullscreen $events", StubHost.waitFor { fullScreen != null })
        fullScreen!!.setUnionFullScreenAdInteractionListener(object : UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
            override fun onAdShow() { events.add("fullscreen show") }
            override fun onAdVideoBarClick() {}
            override fun onAdClose() { events.add("fullscreen close") }
            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardVerify: Boolean, amount: Int, msg: String?) {}
            override fun onWatchAgain() {}
            override fun onSkippedVideo() {}
        })
        fullScreen!!.showFullScreenVideoAd(activity)
        assertTrue("fullscreen shown $events", StubHost.waitFor { "fullscreen show" in events })
        var interaction: List<UnionInteractionAd>? = null
        manager.loadInteractionExpressAdAsync(slot(13945100, 4), object : UnionInteractionAd.UnionInteractionAdListener {
            override fun onError(code: Int, msg: String?) { events.add("interaction error $code $msg") }
            override fun onLoad(ads: List<UnionInteractionAd>) { interaction = ads }
        })
        assertTrue("interaction $events", StubHost.waitFor { interaction != null })
        interaction!![0].setInteractionListener(object : UnionInteractionAd.InteractionListener {
            override fun onAdClick(view: android.view.View?) {}
            override fun onAdShow(view: android.view.View?) { events.add("interaction show") }
            override fun onAdClose() {}
            override fun onRenderFail(view: android.view.View?, msg: String?, code: Int) { events.add("interaction fail $msg") }
            override fun onRenderSuccess(view: android.view.View?, width: Float, height: Float) {}
        })
        interaction!![0].render()
        // The looper is idled inside each poll, so main-thread work queued by render runs between
        // checks.
        assertTrue("interaction shown $events", StubHost.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); "interaction show" in events })

        println("ad events: $events")
        // the events reach the ad exchange
        assertTrue(server.adEvents().toString(), StubHost.waitFor { "ad_show" in server.adEvents() && "ad_reward" in server.adEvents() })
        // Printed as a set, since the same event name repeats.
        println("reported: ${server.adEvents().toSet()}")
    }

    /** An expired ad put back into its slot after a bid leaves at the next cache refresh while a banner bid still in time stays, and equal bid delay bounds from the server still start the bid countdown. */
    @Test
    fun cacheRefreshAndBidCountdownTakeEdgeValues() {
        initAdTool()
        // With validTime 1 and the 5 ms sleep below, the ad is out of time before it is cached
        // again.
        val expired = UnionRewardAdImpl(AdInfo(99L, "u-99").apply { validTime = 1 }, "tt")
        Thread.sleep(5)
        AdCacheUpdater.cacheSecondaryAd(99L, expired)
        AdCacheManager.refreshVideoCaches()
        // 0, not null: the slot's list exists and the refresh removed the expired ad.
        assertEquals(0, WaterfallAdManager.rewardVideoAdCache[99L]?.size)
        // a banner bid still in time stays
        val banner = BannerAdImpl(null).apply { bannerView = UnifiedBannerView(Robolectric.buildActivity(Activity::class.java).get(), "b", null) }
        BannerCache.bidAds[98L] = mutableListOf<UnionBannerAd>(banner)
        AdCacheManager.refreshBannerBidAds(98L)
        // assertEquals compares contents, so the list must still hold exactly that banner.
        assertEquals(listOf(banner), BannerCache.bidAds[98L])

        val brc = AdTool.getAdTool().adxManager.biddingRequestControl
        // The control object is shared, so its two values are saved for the finally block.
        val (bbt, bmc) = brc.bbt to brc.bmc
        // bbt equal to bst gives the equal delay bounds the test is named for; bmc is put one past
        // the timer's current count.
        brc.bbt = brc.bst
        brc.bmc = AdTimerManager.getInstance().count + 1
        try {
            // Cleared so that a timer seen afterwards can only come from this run.
            AdTimerManager.getInstance().countDownTimer = null
            // Runs on the test thread with no ads, so only the start of the countdown is tested.
            BiddingLoadTask(AdUnionTool.getAdTool().adManager as WaterfallAdManager, listOf()).run()
            assertTrue(AdTimerManager.getInstance().countDownTimer != null)
        } finally {
            // Cancelled so it cannot fire into later tests.
            AdTimerManager.getInstance().countDownTimer?.cancel()
            brc.bbt = bbt
            brc.bmc = bmc
        }
    }

    /** A native full-screen ad's browse task left before its time gives the failed page and no reward, even once the screen's countdown would have ended. */
    @Test
    fun browseTaskLeftEarlyPaysNothing() {
        val server = StubHost.start()
        appScreen()
        // The server's config object is edited in place and read again by init(); finally puts
        // sid_n back.
        val asConfig = server.adxConfig().getAsJsonObject("as")
        val rewardSlot = asConfig.get("sid_n")
        asConfig.addProperty("sid_n", 13942103)
        try {
            // init() fetches the edited config and starts the preloads for its slots.
            AdManager.getInstance().init()
            // Ready once 13942103 is the reward slot and its native full-screen cache holds an ad.
            assertTrue(StubHost.waitFor { AdManager.rewardSlotId == 13942103L && WaterfallAdManager.fullScreenVideoCache[13942103L]?.isNotEmpty() == true })
            AdManager.getInstance().isRewardLoading = false
            AdManager.getInstance().showRewardVideo(noResult, HashMap())
            // The started intent is built into a NativeFeedAdActivity whose controller drives the
            // pause and restart below.
            val screen = Robolectric.buildActivity(NativeFeedAdActivity::class.java, StubHost.nextStarted()).setup()
            val prompt = { id: Int -> screen.get().window.decorView.findViewById<android.widget.TextView>(id) }
            // Waits for the prompt label before clicking it.
            assertTrue("browse prompt", StubHost.waitFor { prompt(R.id.btn_prompt_action)?.text?.toString() == "点击查看详情" })
            // Rewards are counted before the click so that the final check compares against this
            // baseline.
            val rewards = server.adEvents().count { it == "ad_reward" }
            prompt(R.id.btn_prompt_action)!!.performClick()
            // Leaving, then returning after 1 s of looper time, plays a user who came back before
            // the browse time was met.
            screen.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // windowFocusChanged(true) completes the return, as focus gain follows resume on a
            // device.
            screen.restart().resume().windowFocusChanged(true)
            assertTrue("failed page", StubHost.waitFor { prompt(R.id.tv_prompt_title)?.text?.startsWith("任务失败") == true })
            // 40 s of looper time lets any pending screen countdown end; the reward count must
            // still match the baseline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
            StubHost.waitFor(1000) { false }
            assertEquals(rewards, server.adEvents().count { it == "ad_reward" })
        } finally {
            asConfig.add("sid_n", rewardSlot)
            // Re-inits so that later tests get the original reward slot.
            AdManager.getInstance().init()
            AdManager.getInstance().isRewardLoading = false
        }
    }

    /** Preloads start after init; a preloaded native full-screen ad, or a preloaded feed list, stands in for a reward video. */
    @Test
    fun preloadedFeedScreens() {
        val server = StubHost.start()
        appScreen()
        val asConfig = server.adxConfig().getAsJsonObject("as")
        // Merges the JSON fields into the config, re-inits, waits for the preload, requests a
        // reward video and returns the class of the screen it starts.
        fun screenFor(fields: String, preloaded: () -> Boolean): String? {
            JsonParser.parseString(fields).asJsonObject.entrySet().forEach { (k, v) -> asConfig.add(k, v) }
            AdManager.getInstance().init()
            assertTrue(fields, StubHost.waitFor { preloaded() })
            AdManager.getInstance().isRewardLoading = false
            AdManager.getInstance().showRewardVideo(noResult, HashMap())
            val intent = StubHost.nextStarted()
            StubHost.launch(intent!!)
            return intent.component?.className
        }
        // The sl entry for slot 13942100 is kept so that bd can be added and later removed.
        val rewardSlot = asConfig.getAsJsonArray("sl").map { it.asJsonObject }.first { it.get("sid").asLong == 13942100L }
        try {
            assertEquals(NativeFeedAdActivity::class.java.name, screenFor("""{"sid_n": 13942103}""") {
                AdManager.rewardSlotId == 13942103L && WaterfallAdManager.fullScreenVideoCache[13942103L]?.isNotEmpty() == true
            })
            // flsids names a feed slot; once its cache fills, the reward request opens
            // FeedListAdActivity.
            assertEquals(FeedListAdActivity::class.java.name, screenFor("""{"sid_n": 13942100, "flsids": [13944020]}""") {
                AdManager.rewardSlotId == 13942100L && WaterfallAdManager.feedAdCache[13944020L]?.isNotEmpty() == true
            })
            // With the slot serving its cache (bd), a reward video cached at cpm 30 outbids the feed list's 15 and plays.
            rewardSlot.addProperty("bd", 1)
            // Cleared so that the wait below proves init ran again with bd set.
            AdUnionTool.isAdInit = false
            AdManager.getInstance().init()
            assertTrue(StubHost.waitFor { AdUnionTool.isAdInit })
            val manager = AdUnionTool.getAdTool().adManager
            // Loads the reward slot's waterfall; the wait needs both the feed list cache and a
            // cached reward at cpm 30.
            manager.preLoadWfVideoAd(0, listOf(13942100L), true)
            assertTrue(StubHost.waitFor { WaterfallAdManager.feedAdCache[13944020L]?.isNotEmpty() == true && manager.getHCpmFromCacheReward(13942100L) == 30.0 })
            AdManager.getInstance().isRewardLoading = false
            var played = ""
            AdManager.getInstance().showRewardVideo(object : AdManager.RewardResultListener {
                override fun onResult(code: Int, msg: String?, isReward: Boolean, payload: String, cpm: String, unitId: String,
                                      source: String, isClose: Boolean, isApp: Boolean) { played = "$source $cpm" }
                override fun onShow() {}
            }, HashMap())
            // The source and cpm that played must match the reward cached at 30.
            assertTrue(played, StubHost.waitFor { played.startsWith("gdt 30") })
        } finally {
            // Undoes both edits and waits until the re-run init has emptied feedListSlotIds.
            asConfig.remove("flsids")
            rewardSlot.remove("bd")
            AdManager.getInstance().init()
            StubHost.waitFor { AdTool.getAdTool().adxManager.feedListSlotIds.isEmpty() }
            AdManager.getInstance().isRewardLoading = false
        }
    }
}
