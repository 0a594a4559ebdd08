// Stand-in for the TopOn (AnyThink) ad SDK (not served): ADX bidding notices of one ad.
package com.anythink.core.basead.adx.api;

import java.util.Map;

public interface IATAdxHandler {
    void notifyWin(Map<String, Object> extras);

    void notifyLose(LOSS_REASON reason, double winPrice, Map<String, Object> extras);

    void destroy();

    enum LOSS_REASON {
        LOSS_TO_HIGHER_BID
    }
}
