// Stand-in for the PTG ad SDK (not served): load mode of a request.
package com.ptg.adsdk.lib.model;

public enum PtgAdLoadType {
    PRELOAD,
    LOAD
}
