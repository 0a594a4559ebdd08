// Stand-in for the GDT ad SDK (not served): express ad loader; loadAD reports the requested number of views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeExpressADView> views = new ArrayList<>();
            // Loading never reports onNoAD, and a count below one still yields one view.
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, listener));
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> views);

        void onADClicked(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);
    }
}
