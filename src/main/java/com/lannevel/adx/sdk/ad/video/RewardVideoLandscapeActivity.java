package com.lannevel.adx.sdk.ad.video;

/**
 * The landscape variant of the reward video screen (orientation set in the manifest).
 */
public class RewardVideoLandscapeActivity extends RewardVideoActivity {
}
