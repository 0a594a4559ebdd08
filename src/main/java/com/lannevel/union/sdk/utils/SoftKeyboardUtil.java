/*
 * Singleton that counts keyboard appearances reported between start and stop. It keeps one total
 * for the whole process and one count that each start resets to 0.
 */
package com.lannevel.union.sdk.utils;

/**
 * Counts how often the soft keyboard came up while an ad was on screen (start..stop).
 */
public class SoftKeyboardUtil {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    private boolean checking;
    private int showKeyboardNum;
    /**
     * Per-session count, reset by startCheckKeyboardStatus.
     */
    private int showKeyboardNum2;

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        checking = true;
        showKeyboardNum2 = 0;
    }

    public void stopCheckKeyboardStatus() {
        checking = false;
    }

    public void onKeyboardShown() {
        // Reports that come outside a start..stop window change neither count.
        if (!checking) return;
        showKeyboardNum++;
        showKeyboardNum2++;
    }

    public int getShowKeyboardNum() {
        return showKeyboardNum;
    }

    public int getShowKeyboardNum2() {
        return showKeyboardNum2;
    }
}
