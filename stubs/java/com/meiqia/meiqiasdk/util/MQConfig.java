// Stand-in for the Meiqia customer-chat SDK (outside service, not rebuilt): init answers with a client id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {
    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) callback.onSuccess(context.getPackageName());
    }
}
