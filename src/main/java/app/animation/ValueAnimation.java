/*
 * Holds a fixed value and supplies it when asked for a value between two keyframes.
 * getInterpolatedValue packs the frame range, both end values and the progress figures into a
 * KeyframeInfo, then passes it to getValue, which by default ignores it and returns the stored
 * value. Subclasses can override getValue to compute a result from those fields.
 */
package app.animation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.keyframe.KeyframeAnimation;

public class ValueAnimation<T> {

    @Nullable
    private KeyframeAnimation<?, ?> valueCallback;

    private final KeyframeInfo<T> lookup = new KeyframeInfo<>();

    @Nullable
    protected T value;

    public ValueAnimation(@Nullable T value) {
        this.value = value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setValueCallback(@Nullable KeyframeAnimation<?, ?> valueCallback) {
        this.valueCallback = valueCallback;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getInterpolatedValue(
            float startFrame, float endFrame,
            T startValue, T endValue,
            float linearKeyframeProgress,
            float epsilon,
            float overallProgress
    ) {
        // Each call packs its arguments through the same lookup field, not a new KeyframeInfo.
        KeyframeInfo<T> keyframeInfo = lookup.set(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                epsilon,
                overallProgress
        );
        return getValue(keyframeInfo);
    }

    @Nullable
    public T getValue(KeyframeInfo<T> keyframeInfo) {
        return this.value;
    }
}
