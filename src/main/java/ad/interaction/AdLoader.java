package ad.interaction;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall (or single-source) loader that the network adapters report back to.
 * isReady: no further source to try; onSdkLoaded: this source failed, go on with the next.
 */
public interface AdLoader {
    boolean isReady();

    void release();

    void loadAd(String platform, String key);

    void onStatus(String status);

    boolean handleError(int code, String msg);

    void onLoaded(Object ad);

    void onRewardVideoLoaded(List<String> backupList, UnionRewardVideoAd ad);

    void onSdkLoaded(String source);

    default void loadNext(String source) {
        onSdkLoaded(source);
    }

    default boolean isLastSource() {
        return isReady();
    }

    default void onAdLoaded(Object ad) {
        onLoaded(ad);
    }
}
