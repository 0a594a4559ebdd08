/*
 * Describes one segment of an animated value: a start and end value over a frame span, with an
 * optional interpolator. The frame span is turned into progress fractions of the composition's
 * duration, computed on first request and cached, and containsProgress uses those fractions to
 * tell whether a given progress falls in this segment. Typed getters unbox Float or Integer values
 * once and keep them in primitive fields. The single-value constructor builds a keyframe with no
 * composition that spans the whole 0 to 1 range.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    public final LottieComposition composition;
    public final float startFrame;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    /**
     * A null endFrame makes the segment run to progress 1.
     */
    @Nullable
    public Float endFrame;
    // Sentinel values mark the cached values as not yet computed.
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public PointF startPoint = null;
    public PointF endPoint = null;

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The range is half-open, so a progress exactly on a shared boundary, say 0.5, belongs to the
     * keyframe that starts there and not to the one that ends there.
     */
    public boolean containsProgress(@FloatRange(from = 0.0d, to = 1.0d) float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * With no composition the keyframe runs to 1. Otherwise the frame length is scaled by the
     * composition duration: start progress 0.25, frames 10 to 30 and a duration of 80 give
     * 0.25 + 20 / 80 = 0.5.
     */
    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getEndValueFloat() {
        if (this.endValueFloat == -3.9876458E06F) {
            // The cast throws ClassCastException when endValue is not a Float, and unboxing a null
            // endValue throws NullPointerException; the other typed getters behave the same way.
            this.endValueFloat = ((Float) this.endValue).floatValue();
        }
        return this.endValueFloat;
    }

    public int getEndValueInt() {
        if (this.endValueInt == 784923401) {
            this.endValueInt = ((Integer) this.endValue).intValue();
        }
        return this.endValueInt;
    }

    public float getStartProgress() {
        LottieComposition lottieComposition = this.composition;
        if (lottieComposition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, composition start 10 and duration 80 give (30 - 10) / 80 = 0.25.
            this.startProgress = (this.startFrame - lottieComposition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    public float getStartValueFloat() {
        if (this.startValueFloat == -3.9876458E06F) {
            this.startValueFloat = ((Float) this.startValue).floatValue();
        }
        return this.startValueFloat;
    }

    public int getStartValueInt() {
        if (this.startValueInt == 784923401) {
            this.startValueInt = ((Integer) this.startValue).intValue();
        }
        return this.startValueInt;
    }

    /**
     * A keyframe is static exactly when it has no interpolator, which is what the single-value
     * constructor produces.
     */
    public boolean isStatic() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    /**
     * With composition null the progress getters return 0 and 1, so this keyframe covers the whole
     * timeline, although containsProgress(1.0) is still false under the half-open test.
     */
    public Keyframe(T value) {
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
    }
}
