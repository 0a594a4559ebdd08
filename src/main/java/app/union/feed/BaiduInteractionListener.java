/*
 * Turns NativeResponse interaction events into impression, click and download reports, and
 * forwards shows and clicks to the host's interaction listener. Exposure tags the config's
 * platform as ssp and starts a feed waterfall preload for the host's slot. The two reward
 * callbacks read a FeedRewardAd held by the host and pass a JSON string with its task details to
 * the reward listener. The reported flag keeps the completion callback to one call.
 */
package app.union.feed;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;

import org.json.JSONObject;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.gromore.SspAdManager;

public final class BaiduInteractionListener implements NativeResponse.AdInteractionListener {

    private final FeedAdHost host;
    private final NativeResponse response;
    private final ViewGroup container;

    public BaiduInteractionListener(FeedAdHost host, NativeResponse response, ViewGroup container) {
        this.host = host;
        this.response = response;
        this.container = container;
    }

    @Override
    public void onADExposed() {
        // The platform is set before the impression report, so the report sees ssp.
        if (FeedAdHost.getAdConfig(host) != null) FeedAdHost.getAdConfig(host).platform = "ssp";
        AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host));
        if (FeedAdHost.getInteractionListener2(host) != null) FeedAdHost.getInteractionListener2(host).onAdShow(container);
        // Preloading starts only once an ad is exposed, and only when the host has a slot.
        if (FeedAdHost.getAdSlot(host) != null) WaterfallAdManager.getInstance().preloadFeedWf(FeedAdHost.getAdSlot(host));
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADExposureFailed(int i) {
    }

    @Override
    public void onAdClick() {
        AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
        // Action type 2 is an app download
        if (response.getAdActionType() == 2) {
            SspAdManager.cacheAdInfo(FeedAdHost.getAdConfig(host).packageName, FeedAdHost.getAdConfig(host));
            AdEventReporter.reportDownloadStart(FeedAdHost.getAdConfig(host));
        }
        if (FeedAdHost.getInteractionListener2(host) != null) FeedAdHost.getInteractionListener2(host).onAdClick(container);
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void adActRewardSuccess() {
        if (FeedAdHost.getAdConfig(host) != null) { String adId = FeedAdHost.getAdConfig(host).adId; }
        if (FeedAdHost.getQuaternaryListener(host) != null) {
            FeedRewardAd r = FeedAdHost.getQuaternaryListener(host);
            // reported is set before the listener check, so a later success event is ignored even
            // when no listener was set at this point.
            if (r.hasAction && !r.reported) {
                r.reported = true;
                if (r.rewardListener == null) return;
                AdEventReporter.reportAdReward(r.adData);
                String jsonStr;
                try {
                    JSONObject d = new JSONObject();
                    d.put("requestId", r.sourceTag);
                    // A null adData yields empty cpm and unitId strings instead of dropping the
                    // keys.
                    d.put("cpm", r.adData == null ? "" : r.adData.cpm);
                    d.put("unitId", r.adData != null ? r.adData.unitId : "");
                    d.put("taskAction", r.actionKind);
                    d.put("taskActionName", r.actionText);
                    jsonStr = d.toString();
                } catch (Exception ex) {
                    // If building the JSON throws, an object holding only requestId is sent, so
                    // the listener still hears of completion.
                    jsonStr = "{\"requestId\":\"" + r.sourceTag + "\"}";
                }
                r.rewardListener.onTaskRewardCompleted(jsonStr);
            }
        }
    }

    @Override
    public void adActReward(int remaining) {
        if (FeedAdHost.getAdConfig(host) != null) { String adId = FeedAdHost.getAdConfig(host).adId; }
        if (FeedAdHost.getQuaternaryListener(host) != null) {
            FeedRewardAd r = FeedAdHost.getQuaternaryListener(host);
            String requestId = r.sourceTag;
            // Not-completed updates are sent only while the task is unreported, so they stop once
            // completion has been reported.
            if (r.hasAction && !r.reported && r.rewardListener != null) {
                try {
                    JSONObject d = new JSONObject();
                    d.put("requestId", r.sourceTag);
                    d.put("taskAction", r.actionKind);
                    d.put("taskActionName", r.actionText);
                    // The SDK's remaining value is clamped at zero and scaled to milliseconds: 5
                    // gives 5000, and -3 gives 0.
                    d.put("remainingMs", Math.max(0, remaining) * 1000L);
                    d.put("reason", "ACT_REWARD_NOT_COMPLETED");
                    r.rewardListener.onTaskRewardNotCompleted(d.toString());
                } catch (Exception ex) {
                    r.rewardListener.onTaskRewardNotCompleted("{\"requestId\":\"" + r.sourceTag + "\"}");
                }
            }
        }
    }
}
