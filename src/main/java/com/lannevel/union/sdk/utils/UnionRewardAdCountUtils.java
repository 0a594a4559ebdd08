package com.lannevel.union.sdk.utils;

/**
 * Number of reward ads loaded from the ad exchange in this run.
 */
public class UnionRewardAdCountUtils {
    private static int count;

    public static synchronized void addRewardAdCount() {
        count++;
    }

    public static synchronized int getRewardAdCount() {
        return count;
    }
}
