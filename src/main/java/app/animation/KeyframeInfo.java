package app.animation;

/**
 * The frame values of one interpolation step that ValueAnimation hands to getValue; the one
 * instance is refilled by set on every step.
 */
public class KeyframeInfo<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float linearKeyframeProgress;
    private float epsilon;
    private float overallProgress;

    public KeyframeInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
                               float linearKeyframeProgress, float epsilon, float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.epsilon = epsilon;
        this.overallProgress = overallProgress;
        return this;
    }
}
