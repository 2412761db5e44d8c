/*
 * Describes one animation segment: a start and end value, the frames where it starts and ends, and
 * an optional easing interpolator. Its start and end progress, as fractions of the composition's
 * length, are worked out from the frames on first request and then cached. containsProgress uses
 * them to tell whether a playback position falls in this segment. The typed getters cast and cache
 * the generic values as float or int.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    @Nullable
    private final LottieComposition composition;
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    public final float startFrame;
    /**
     * Float.MIN_VALUE marks the progress as not yet computed; getStartProgress and getEndProgress
     * fill it in on first use.
     */
    private float startProgress = Float.MIN_VALUE;
    @Nullable
    public Float endFrame;
    private float endProgress = Float.MIN_VALUE;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;

    /**
     * These values mark a cache slot as empty; the typed getters fill each slot the first time
     * they are called.
     */
    private float cachedStartFloat = -3.9876458E06f;
    private float cachedEndFloat = -3.9876458E06f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public Keyframe(LottieComposition composition, @Nullable T startValue,
                    @Nullable T endValue, @Nullable Interpolator interpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Keyframe without an interpolator.
     */
    public Keyframe(T value) {
        // With no composition, getStartProgress returns 0 and getEndProgress returns 1, so this
        // keyframe covers the whole range.
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(@FloatRange(from = 0.0f, to = 1.0f) float progress) {
        // The range is half-open: a progress equal to the end progress belongs to the next
        // keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }

        // Example: composition start frame 0 and 60 frames long, startFrame 30, endFrame 45 gives
        // 0.5 + 15/60 = 0.75; with no endFrame the segment runs to 1.
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                endProgress = getStartProgress() + ((endFrame - startFrame) / composition.getDurationFrames());
            }
        }

        return endProgress;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3.9876458E06f) {
            cachedEndFloat = (float) endValue;
        }
        return cachedEndFloat;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (int) endValue;
        }
        return cachedEndInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30 in a composition starting at frame 10 and 80 frames long
            // gives (30 - 10) / 80 = 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (cachedStartFloat == -3.9876458E06f) {
            cachedStartFloat = (float) startValue;
        }
        return cachedStartFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = (int) startValue;
        }
        return cachedStartInt;
    }

    public boolean isHold() {
        // With no interpolator the start value is held, with no easing toward the end value.
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
