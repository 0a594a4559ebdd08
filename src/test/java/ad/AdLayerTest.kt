package ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import com.lannevel.adx.sdk.ad.video.RewardVideoActivity
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.UnionAdSlot
import com.lannevel.union.sdk.UnionConfigBackListener
import com.lannevel.union.sdk.UnionFeedAd
import com.lannevel.union.sdk.UnionFullScreenVideoAd
import com.lannevel.union.sdk.UnionInteractionAd
import com.lannevel.union.sdk.UnionRewardVideoAd
import com.lannevel.union.sdk.UnionSplashAd
import com.lannevel.union.sdk.utils.UnionActivityUtils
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
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    private fun slot(id: Long, type: Int = 0) = UnionAdSlot.Builder().setSlotId(id).setSlotType(type).setAdCount(1).build()

    @Test
    fun adJobs() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnionActivityUtils.getInstance().setCurrentActivity(activity)
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)

        // init: the config comes from the ad exchange
        var rewardSlot = 0L
        AdUnionTool.preInit(app)
        AdUnionTool.initialize(AdUnionTool.Builder().setContext(app).setChannel("test").setDeviceId("dev-1").build(),
            object : UnionConfigBackListener {
                override fun onSuccess(sid_n: Long, sid_f: Long) { rewardSlot = sid_n }
                override fun onFailed() {}
            })
        assertTrue("config", StubHost.waitFor { rewardSlot > 0 })
        val manager = AdUnionTool.getAdTool().adManager

        // splash: load, render into the container, show and time-over callbacks
        val events = mutableListOf<String>()
        var splash: UnionSplashAd? = null
        manager.loadSplashAd(slot(13943100), object : UnionSplashAd.UnionSplashAdListener {
            override fun onError(code: Int, msg: String?) { events.add("splash error $code $msg") }
            override fun onLoad(ad: UnionSplashAd) { splash = ad }
            override fun onTimeout() { events.add("splash timeout") }
            override fun isSupportZoomOut() = false
            override fun onZoomOut() {}
        }, 4000)
        assertTrue("splash $events", StubHost.waitFor { splash != null })
        splash!!.setInteractionListener(object : UnionSplashAd.InteractionListener {
            override fun onAdClick(view: android.view.View?) { events.add("splash click") }
            override fun onAdShow(view: android.view.View?) { events.add("splash show") }
            override fun onAdSkip() { events.add("splash skip") }
            override fun onAdTimeOver() { events.add("splash timeover") }
        })
        val container = FrameLayout(activity)
        activity.setContentView(container)
        assertTrue(splash!!.render(container))
        assertTrue("splash shown $events", StubHost.waitFor { "splash show" in events && "splash timeover" in events })

        // reward video: load, show, reward verified, close; the cpm comes with the ad
        var reward: UnionRewardVideoAd? = null
        manager.loadUnionVideoAd(slot(rewardSlot), object : UnionRewardVideoAd.UnionRewardVideoAdListener {
            override fun onError(code: Int, msg: String?) { events.add("reward error $code $msg") }
            override fun onLoad(ad: UnionRewardVideoAd) { reward = ad }
        }, null)
        assertTrue("reward $events", StubHost.waitFor { reward != null })
        assertEquals("30", reward!!.cpm)
        reward!!.setUnionRewardAdInteractionListener(object : UnionRewardVideoAd.UnionRewardAdInteractionListener {
            override fun onAdShow() { events.add("reward show") }
            override fun onAdVideoBarClick() {}
            override fun onAdClose() { events.add("reward close") }
            override fun onVideoComplete() {}
            override fun onVideoError() { events.add("reward video error") }
            override fun onRewardVerify(rewardVerify: Boolean, amount: Int, code: Int, msg: String?) { events.add("reward verify $rewardVerify") }
            override fun onWatchAgain() {}
            override fun onSkippedVideo() {}
        })
        reward!!.showRewardVideoAd(activity)
        assertTrue("reward shown $events", StubHost.waitFor { "reward close" in events })
        assertTrue(events.indexOf("reward show") < events.indexOf("reward verify true"))

        // a reward video of the ad exchange's direct bid plays in its own screen
        var adxReward: UnionRewardVideoAd? = null
        manager.loadUnionVideoAd(slot(13942102), object : UnionRewardVideoAd.UnionRewardVideoAdListener {
            override fun onError(code: Int, msg: String?) { events.add("adx reward error $code $msg") }
            override fun onLoad(ad: UnionRewardVideoAd) { adxReward = ad }
        }, null)
        assertTrue("adx reward $events", StubHost.waitFor { adxReward != null })
        assertEquals("adx", adxReward!!.source())
        adxReward!!.setUnionRewardAdInteractionListener(object : UnionRewardVideoAd.UnionRewardAdInteractionListener {
            override fun onAdShow() { events.add("adx show") }
            override fun onAdVideoBarClick() {}
            override fun onAdClose() { events.add("adx close") }
            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardVerify: Boolean, amount: Int, code: Int, msg: String?) { events.add("adx verify $rewardVerify") }
            override fun onWatchAgain() {}
            override fun onSkippedVideo() {}
        })
        adxReward!!.showRewardVideoAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val played = Robolectric.buildActivity(RewardVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        played.onBackPressed()
        assertTrue("adx played $events", StubHost.waitFor { "adx close" in events && "adx verify true" in events })

        // feed: load and render the card
        var feeds: List<UnionFeedAd>? = null
        manager.loadFeedAdAsync(slot(13944013, 1), object : UnionFeedAd.UnionFeedAdListener {
            override fun onError(code: Int, msg: String?) { events.add("feed error $code $msg") }
            override fun onLoad(ads: List<UnionFeedAd>) { feeds = ads }
        })
        assertTrue("feed $events", StubHost.waitFor { feeds != null })
        val card = feeds!![0].feedAdView
        container.removeAllViews()
        container.addView(card)
        feeds!![0].render()

        // full-screen and interaction
        var fullScreen: UnionFullScreenVideoAd? = null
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
        assertTrue("interaction shown $events", StubHost.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); "interaction show" in events })

        println("ad events: $events")
        // the events reach the ad exchange
        val server = StubHost.start()
        assertTrue(server.adEvents().toString(), StubHost.waitFor { "ad_show" in server.adEvents() && "ad_reward" in server.adEvents() })
        println("reported: ${server.adEvents().toSet()}")
    }

    /** The app's reward job through ad.AdManager: the result carries the reward and the ad's cpm. */
    @Test
    fun rewardThroughAdManager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        com.tencent.mmkv.MMKV.initialize(activity.application)
        app.support.ActivityTracker.getInstance().setActivity(activity)
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)
        AdManager.getInstance().init()
        assertTrue("init", StubHost.waitFor { AdUnionTool.isAdInit })
        var result: String? = null
        AdManager.getInstance().showRewardVideo(object : AdManager.RewardResultListener {
            override fun onResult(code: Int, msg: String?, isReward: Boolean, payload: String, cpm: String, unitId: String,
                                  source: String, isClose: Boolean, isApp: Boolean) {
                result = "$code $isReward $cpm $source"
            }
            override fun onShow() {}
        }, HashMap())
        assertTrue("result", StubHost.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); result != null })
        assertEquals("0 true 30 gdt", result)
    }
}
