// Stand-in for the Kuaishou ad SDK (not served): the status of a reward retry task.
package com.kwad.sdk.api.model;

public class KSAdRewardRetryTaskResult {
    public KSAdInfoData ksAdInfoData;
    public int conversionStatus;

    public KSAdRewardRetryTaskResult(KSAdInfoData ksAdInfoData, int conversionStatus) {
        this.ksAdInfoData = ksAdInfoData;
        this.conversionStatus = conversionStatus;
    }
}
