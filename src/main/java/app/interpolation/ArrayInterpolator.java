/*
 * Maps progress to output by clamping it to 0..1 and blending the two nearest samples.
 */
package app.interpolation;

import android.view.animation.Interpolator;

// Piecewise-linear interpolation over evenly spaced sample values.
abstract class ArrayInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public ArrayInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0.0f) {
            return 0.0f;
        }

        // With 5 samples, step is 0.25 and input 0.6 gives position 2, diff 0.1, weight 0.4, so
        // the result is values[2] plus 0.4 of the gap to values[3]; min keeps position+1 in
        // bounds.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
