// Stand-in for the Noah ad SDK (not served): a feed ad.
package com.noah.api;

import android.app.Activity;
import android.view.View;

public interface NativeAd {
    boolean isValid();

    View getView(Activity activity);
}
