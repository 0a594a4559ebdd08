package com.lannevel.union.sdk.adapter;

/** Play settings for a Kuaishou interstitial: the SDK's defaults. */
public class KsInterstitialVideoConfig {
}
