// Stand-in for the TopOn (AnyThink) ad SDK (not served): info on the ad on top of the cache: its own request id and an ADX handler that drops notices.
package com.anythink.core.api;

import com.anythink.core.basead.adx.api.IATAdxHandler;

import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final String requestId = UUID.randomUUID().toString();

    public String getRequestId() {
        return requestId;
    }

    private final IATAdxHandler adxHandler = new IATAdxHandler() {
        @Override
        public void notifyWin(Map<String, Object> extras) {
        }

        @Override
        public void notifyLose(LOSS_REASON reason, double winPrice, Map<String, Object> extras) {
        }

        @Override
        public void destroy() {
        }
    };

    public IATAdxHandler getAdxHandler() {
        return adxHandler;
    }
}
