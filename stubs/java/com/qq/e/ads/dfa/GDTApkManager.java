// Stand-in for the GDT ad SDK (not served): downloaded-APK manager; there are no downloads, so nothing is ever reported.
package com.qq.e.ads.dfa;

import android.content.Context;

public class GDTApkManager {
    public GDTApkManager(Context context, IGDTApkListener listener) {
    }

    public void loadGDTApk() {
    }

    public void startInstall(GDTApk apk) {
    }
}
