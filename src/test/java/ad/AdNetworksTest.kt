package ad

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.earn.AdSettleResult
import app.support.ActivityTracker
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lannevel.union.sdk.AdUnionTool
import com.lannevel.union.sdk.utils.UnionActivityUtils
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.ui.main.earn.settleAd
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The earn task's reward video through ad.AdManager on each network, the ad exchange's config choosing the network. */
@RunWith(RobolectricTestRunner::class)
class AdNetworksTest {
    /** Network, its app id ("aids") and the cpm its reward slot pays (GroMore's comes from its SDK's eCPM setting). */
    private val networks = listOf(
        Triple("gdt", "gdt-app-1", 31), Triple("ssp", "ssp-app-1", 32), Triple("smb", "smb-app-1&smb-key", 33),
        Triple("tpo", "tpo-app-1&tpo-key", 34), Triple("mep", "mep-app-1&mep-secret", 35), Triple("gm", "gm-app-1", 36),
        Triple("tt", "tt-app-1", 37), Triple("adx", "adx-app-1", 38), Triple("ks", "ks-app-1", 39),
        Triple("noah", "noah-app-1", 40), Triple("op", "op-app-1", 41),
    )

    private val config get() = StubHost.start().adxConfig().getAsJsonObject("as")
    private lateinit var shipped: JsonObject

    @Before
    fun start() {
        shipped = config.deepCopy()
        TTAdSdk.ecpm = "3600"
        assertTrue(StubHost.signIn("wx-networks"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivityTracker.getInstance().setActivity(activity)
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity)
    }

    @After
    fun restore() {
        shipped.keySet().forEach { config.add(it, shipped.get(it)) }
        TTAdSdk.ecpm = "0"
    }

    /** Serves the reward slot's waterfall [sources] (network, unit id, cpm) and restarts the ad layer on it. */
    private fun serve(vararg sources: Triple<String, String, Int>) {
        val so = JsonArray()
        sources.forEachIndexed { i, (id, si, cpm) ->
            so.add(JsonParser.parseString("""{"id":"$id","si":"$si","pi":"","vat":"rv","cpm":"$cpm","rpm":"$cpm","pos":$i,"vt":1800000,"st":3}"""))
        }
        config.getAsJsonArray("wf").map { it.asJsonObject }.first { it.get("sid").asLong == 13942100L }.add("so", so)
        config.add("aids", JsonArray().apply {
            networks.forEach { (id, aid) -> add(JsonParser.parseString("""{"id":"$id","aid":"$aid"}""")) }
        })
        AdUnionTool.isAdInit = false
        AdManager.getInstance().init()
        assertTrue("init", StubHost.waitFor { AdUnionTool.isAdInit })
        StubHost.waitFor(300) { false }
    }

    /** Plays the earn task's video and settles it: (source, cpm, settled coins). */
    private fun playAndSettle(): Triple<String, String, AdSettleResult?> {
        var closed: Triple<String, String, String>? = null
        AdManager.getInstance().showRewardVideo(object : AdManager.RewardResultListener {
            override fun onResult(code: Int, msg: String?, isReward: Boolean, payload: String, cpm: String, unitId: String,
                                  source: String, isClose: Boolean, isApp: Boolean) {
                closed = Triple(source, cpm, "$code $msg $isReward")
            }
            override fun onShow() {}
        }, hashMapOf("scene" to "video_more", "from" to ""))
        assertTrue("played", StubHost.waitFor {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { playScreen(it) }
            closed != null
        })
        val (source, cpm, rewarded) = closed!!
        assertEquals("$source rewarded", "0  true", rewarded)
        var message = ""
        val result = runBlocking { var r: AdSettleResult? = null; settleAd("video_more", cpm, "", 0, false, false, true, source, "", false, false, { m, s -> r = s; message = m }, HashMap(), ""); r }
        assertTrue("$source settled: $message", result != null)
        return Triple(source, cpm, result)
    }

    /** A network that plays in its own screen: the screen runs its course and is left. */
    private fun playScreen(intent: android.content.Intent) {
        val screen = StubHost.launch(intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        screen.onBackPressed()
    }

    @Test
    fun eachNetworkPaysTheRewardVideo() {
        val earlier = StubHost.start().adReports().size
        for ((id, _, cpm) in networks) {
            serve(Triple(id, "$id-reward-1", cpm))
            val (source, paidCpm, result) = playAndSettle()
            assertEquals(id, source)
            assertEquals("$id cpm", cpm.toString(), paidCpm.substringBefore(".00"))
            assertEquals("$id settled", cpm * 10f, result!!.rewardAmount)
        }
        // Each reward report carries its slot's waterfall place (wf_sort: the source's pos), GroMore's included.
        val rewards = StubHost.start().adReports().drop(earlier).filter { it.get("event").asString == "ad_reward" }.map { it.getAsJsonObject("params") }
        assertTrue(rewards.any { it.get("source")?.asString == "gm" })
        rewards.forEach { assertEquals(it.get("source")?.asString, "0", it.get("wf_sort")?.asString) }
    }

    @Test
    fun anErrorMovesToTheNextSource() {
        // The slot serves its cached waterfall ads: the preload passes the failing source and caches the next one's ad.
        config.getAsJsonArray("sl").map { it.asJsonObject }.first { it.get("sid").asLong == 13942100L }.addProperty("bd", 1)
        serve(Triple("smb", "smb-error-1", 50), Triple("tt", "tt-reward-1", 45))
        val manager = AdUnionTool.getAdTool().adManager
        manager.preLoadWfVideoAd(0, listOf(13942100L), true)
        assertTrue("cached", StubHost.waitFor { manager.getHCpmFromCacheReward(13942100L) == 45.0 })
        // A shown ad leaves the cache: the second video is another ad, and neither leaves a request hanging.
        repeat(2) {
            val (source, cpm, result) = playAndSettle()
            assertEquals("tt 45 450.0", "$source $cpm ${result!!.rewardAmount}")
            assertTrue(!AdManager.getInstance().isRewardLoading)
        }
    }
}
