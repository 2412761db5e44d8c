package app.keyframe;

/**
 * An animation over keyframes of type K giving values of type A; ValueAnimation keeps the one
 * that drives it.
 */
public abstract class KeyframeAnimation<K, A> {
}
