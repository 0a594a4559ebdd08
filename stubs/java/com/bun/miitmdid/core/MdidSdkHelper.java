// Stand-in for the MSA OAID SDK (not served; its native code cannot load): the device is not supported; InitSdk says so and leaves the listener to the caller, as for any failure code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20211214;

    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return 1008612; // device not supported
    }
}
