package app.union.feed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;

/**
 * Wraps one native ad and reads its SDK data once, in the constructor. Any SDK call that throws
 * leaves its field at 0 or "" instead of failing construction.
 */
public final class FeedRewardAd {

    public final NativeResponse nativeAd;

    public boolean reported;

    public final UnionAdSlot adSlot;

    public final UnionFeedAd.TaskRewardListener rewardListener;

    public final String rewardText;

    public final int rewardTime;

    public final String sourceTag;

    public final AdInfo adData;

    public final String actionText;

    public final String actionKind;

    public final int actionType;

    public final boolean hasAction;

    public FeedRewardAd(NativeResponse nativeAd, UnionAdSlot adSlot, UnionFeedAd.TaskRewardListener rewardListener, AdInfo adData) {
        this.nativeAd = nativeAd;
        this.adSlot = adSlot;
        this.rewardListener = rewardListener;
        this.adData = adData;
        this.sourceTag = adData == null ? "" : adData.requestId;

        int actionType = 0;
        try {
            // The "act_url" value is parsed as an int. A null ad, a missing key or non-numeric
            // text leaves 0, which maps to no action below.
            Object urlType = nativeAd == null ? null : nativeAd.getAdDataForKey("act_url");
            if (urlType != null) {
                actionType = Integer.parseInt(String.valueOf(urlType).trim());
            }
        } catch (Throwable e) {
        }
        this.actionType = actionType;

        int rewardTime = 0;
        try {
            if (nativeAd != null) {
                rewardTime = nativeAd.getRewardTime();
            }
        } catch (Throwable e) {
        }
        this.rewardTime = rewardTime;

        String rewardText = "";
        try {
            if (nativeAd != null) {
                rewardText = nativeAd.getRewardText();
            }
        } catch (Throwable e) {
        }
        this.rewardText = rewardText;

        // Map the ad's action type to a kind code and a button label
        String actionKind;
        String actionText;
        boolean hasAction;
        // Only types 1, 6 and 7 set hasAction. Types 6 and 7 share kind "3" and differ only in
        // their label.
        switch (actionType) {
            case 1:
                actionKind = "1";
                actionText = "下载安装";
                hasAction = true;
                break;
            case 6:
                actionKind = "3";
                actionText = "打开";
                hasAction = true;
                break;
            case 7:
                actionKind = "3";
                actionText = "浏览";
                hasAction = true;
                break;
            default:
                actionKind = "0";
                actionText = "";
                hasAction = false;
                break;
        }
        this.actionText = actionText;
        this.actionKind = actionKind;
        this.hasAction = hasAction;
    }

    /**
     * Never returns null. The brand name comes first, then the description, and otherwise "".
     */
    public final String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        CharSequence title;
        try {
            title = nativeAd.getBrandName();
            if (!TextUtils.isEmpty(title)) {
                return title.toString();
            }
        } catch (Throwable e) {
        }

        // Fall back to the description when there is no brand name
        try {
            // A getDesc call that throws also yields "".
            title = TextUtils.isEmpty(nativeAd.getDesc()) ? "" : nativeAd.getDesc();
        } catch (Throwable e) {
            title = "";
        }
        return title == null ? "" : title.toString();
    }
}
