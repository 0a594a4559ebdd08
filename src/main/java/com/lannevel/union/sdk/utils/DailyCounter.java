/*
 * Process-wide counter that caps a daily show count at MAX. Both public methods call roll first,
 * so the count restarts the first time either is used on a new local calendar day.
 */
package com.lannevel.union.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How many "watch again" feed dialogs were shown today; at most MAX a day.
 */
public class DailyCounter {
    private static final int MAX = 3;
    private static final DailyCounter INSTANCE = new DailyCounter();
    private String day = "";
    private int count;

    public static DailyCounter getInstance() {
        return INSTANCE;
    }

    private void roll() {
        // The key is the day in the default time zone, so the reset follows local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(day)) {
            day = today;
            count = 0;
        }
    }

    public synchronized boolean getCanShowAd() {
        roll();
        // With MAX 3, calls pass while count is 0, 1 or 2, and block from the third increment
        // until the day changes.
        return count < MAX;
    }

    public synchronized void increment() {
        roll();
        count++;
    }
}
