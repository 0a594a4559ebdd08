// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): price info of one mediated ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Keeps only the slot id, request id and eCPM passed in; every other getter in this stub returns a
 * fixed value: "pangle", 0 or null.
 */
public class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String requestId, String ecpm) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.ecpm = ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return "pangle";
    }

    public String getCustomSdkName() {
        return null;
    }

    public String getLevelTag() {
        return null;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRitType() {
        return null;
    }

    public String getSegmentId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getCustomData() {
        return null;
    }
}
