package ad.interaction;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.Collections;
import java.util.List;

/**
 * Loader of one real-time source: there is no next source, so a source that gives up (or an ADX
 * hand-off to a placeholder network) ends the request with one error to the caller's listener.
 */
abstract class SingleSourceLoader implements AdLoader {
    private boolean finished;

    abstract void deliverError(int code, String msg);

    abstract void deliver(Object ad);

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void release() {
    }

    @Override
    public void loadAd(String platform, String key) {
        onSdkLoaded(platform);
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }

    @Override
    public void onLoaded(Object ad) {
        if (!finished) {
            finished = true;
            deliver(ad);
        }
    }

    @Override
    public void onRewardVideoLoaded(List<String> backupList, UnionRewardVideoAd ad) {
        onLoaded(ad);
    }

    @Override
    public void onSdkLoaded(String source) {
        if (!finished) {
            finished = true;
            deliverError(-1, source + " no ad");
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> asList(Object ad) {
        return ad instanceof List ? (List<T>) ad : Collections.singletonList((T) ad);
    }
}
