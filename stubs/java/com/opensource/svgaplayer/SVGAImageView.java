// Stand-in for SVGAPlayer (not served): an ImageView that "plays" for a fixed time per loop, then calls onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays nothing here: startAnimation uncovers an SVGADrawable and, when loops > 0, finishes after
 * loops seconds; stopAnimation finishes at once, calling onFinished, only if animating.
 */
public class SVGAImageView extends ImageView {
    private static final long LOOP_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finish;
    private int loops;
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 plays until stopAnimation. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        handler.removeCallbacks(finish);
        animating = true;
        setCleared(false);
        if (loops > 0) handler.postDelayed(finish, loops * LOOP_MS);
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        if (animating) finish();
    }

    private void finish() {
        animating = false;
        setCleared(true);
        if (callback != null) callback.onFinished();
    }

    private void setCleared(boolean cleared) {
        Drawable d = getDrawable();
        if (d instanceof SVGADrawable) ((SVGADrawable) d).setCleared(cleared);
    }
}
