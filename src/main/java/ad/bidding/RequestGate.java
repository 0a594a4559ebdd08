package ad.bidding;

/**
 * Set while the slot-buffer preload runs, so it is not started twice.
 */
public final class RequestGate {
    public static volatile boolean busy;

    public static void reset() {
        busy = false;
    }
}
