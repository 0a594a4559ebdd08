package com.lannevel.union.sdk;

import com.lannevel.adx.sdk.ConfigBackListener;

/**
 * Result of the ad config request made by AdUnionTool.initialize: the reward and preload slot ids.
 */
public interface UnionConfigBackListener extends ConfigBackListener {
}
