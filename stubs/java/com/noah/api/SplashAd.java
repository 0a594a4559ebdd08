// Stand-in for the Noah ad SDK (not served): a splash ad.
package com.noah.api;

import android.view.ViewGroup;

public interface SplashAd {
    boolean isValid();

    void showSplashAd(ViewGroup container);
}
