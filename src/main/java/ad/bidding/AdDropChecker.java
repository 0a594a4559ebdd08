package ad.bidding;

/**
 * Whether a network error means "no fill" (the unit is dropped from the waterfall for now).
 */
public final class AdDropChecker {
    public static boolean isDropError(String source, int code, String msg) {
        return code == 60008 || code == 20001 || code == 40020 || (msg != null && (msg.contains("no fill") || msg.contains("无广告")));
    }
}
