package ad.bidding;

import android.os.CountDownTimer;

/**
 * The wait before the next bidding round; counts the rounds and tells the callback when it runs out.
 */
public final class RetryCountdownTimer extends CountDownTimer {
    private final AdTimerManager manager;
    private final AdTimerManager.BiddingState callback;

    public RetryCountdownTimer(AdTimerManager manager, long millis, AdTimerManager.BiddingState callback) {
        super(Math.max(millis, 0), 1000);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        manager.count++;
        if (callback != null) callback.onTimer();
    }
}
