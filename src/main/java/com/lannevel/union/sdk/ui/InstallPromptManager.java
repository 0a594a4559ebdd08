package com.lannevel.union.sdk.ui;

import android.content.Context;

/** Layout help for the install prompts. */
public final class InstallPromptManager {
    /** height of the system navigation bar in px, 0 when the system has none */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
