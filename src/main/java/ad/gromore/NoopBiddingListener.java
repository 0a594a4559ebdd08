/*
 * Supplies a BiddingListener whose onBiddingResult does nothing, for bidding notices that need
 * some listener object.
 */
package ad.gromore;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

/**
 * Bidding listener that ignores the result.
 */
public final class NoopBiddingListener implements BiddingListener {
    @Override
    public final void onBiddingResult(boolean success, String message, HashMap<String, Object> extras) {}
}
