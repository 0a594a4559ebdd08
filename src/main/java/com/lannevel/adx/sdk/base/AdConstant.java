package com.lannevel.adx.sdk.base;

/** Layout switches for express ads: fill the width and wrap the height instead of the slot's size. */
public final class AdConstant {
    public static boolean isAdFullWidth;
    public static boolean isAdAutoHeight;
}
