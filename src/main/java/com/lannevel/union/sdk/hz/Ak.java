/*
 * Collects the package names of shown app ads in a concurrent set. onAdShown passes to c, which
 * skips null or empty names, and a repeated package is kept once.
 */
package com.lannevel.union.sdk.hz;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Packages of the app ads that have been shown. */
public final class Ak {
    public static final Set<String> shownPackages = ConcurrentHashMap.newKeySet();

    public static void c(String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            shownPackages.add(pkg);
        }
    }

    public static void onAdShown(String pkg) {
        c(pkg);
    }
}
