/*
 * Ranks ad objects of the seven union ad formats by their cpm so that sorting a list puts the
 * highest-paying ad first. cpm picks the getter of whichever ad type matches and parses its
 * string, and compare runs both ads through it with the arguments swapped.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.Comparator;

/**
 * Orders union ads of any format by cpm, highest first.
 */
public class ComparatorSort implements Comparator<Object> {
    /**
     * Any object of another type, and any null, empty or unparsable cpm string, counts as 0, so
     * such ads sort after every ad with a positive cpm.
     */
    static double cpm(Object ad) {
        String cpm = null;
        if (ad instanceof UnionRewardVideoAd) cpm = ((UnionRewardVideoAd) ad).getCpm();
        else if (ad instanceof UnionFeedAd) cpm = ((UnionFeedAd) ad).getCpm();
        else if (ad instanceof UnionInteractionAd) cpm = ((UnionInteractionAd) ad).getCpm();
        else if (ad instanceof UnionSplashAd) cpm = ((UnionSplashAd) ad).getCpm();
        else if (ad instanceof UnionDrawVideoAd) cpm = ((UnionDrawVideoAd) ad).getCpm();
        else if (ad instanceof UnionBannerAd) cpm = ((UnionBannerAd) ad).getCpm();
        else if (ad instanceof com.lannevel.union.sdk.UnionFullScreenVideoAd) cpm = ((com.lannevel.union.sdk.UnionFullScreenVideoAd) ad).getCpm();
        try {
            return cpm == null || cpm.isEmpty() ? 0 : Double.parseDouble(cpm);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compare(Object a, Object b) {
        // b is compared to a, not a to b, which reverses the natural order: for cpm 2.0 and 1.5
        // this returns a positive value, so the 1.5 ad goes after the 2.0 ad.
        return Double.compare(cpm(b), cpm(a));
    }
}
