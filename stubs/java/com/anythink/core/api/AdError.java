// Stand-in for the TopOn (AnyThink) ad SDK (not served): error passed to the listeners (never raised: loads always succeed).
package com.anythink.core.api;

public class AdError {
}
