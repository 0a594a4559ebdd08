// Stand-in for SVGAPlayer (not served): hands back an entity on the main looper whose colour is the asset's
// placeholder text (e.g. "#E53935"); an asset that is no colour gets the default one, a missing asset onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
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
        Integer color = colorOf(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (color != null) callback.onComplete(new SVGAVideoEntity(color));
            else callback.onError();
        });
    }

    private Integer colorOf(String name) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(name)) {
            byte[] head = new byte[16];
            String text = new String(head, 0, Math.max(0, in.read(head)), "US-ASCII").trim();
            return Color.parseColor(text);
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return SVGAVideoEntity.DEFAULT_COLOR;
        }
    }
}
