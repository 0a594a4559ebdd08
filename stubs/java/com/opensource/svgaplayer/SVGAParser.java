// Stand-in for SVGAPlayer (not served): checks that the asset opens and hands back an entity on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found = opens(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (found) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    private boolean opens(String name) {
        if (context == null) return false;
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
