// Stand-in for the Baidu mobads SDK (not served): acknowledgement of a bidding notice.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String message, HashMap<String, Object> extras);
}
