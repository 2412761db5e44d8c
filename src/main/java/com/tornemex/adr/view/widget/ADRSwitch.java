/*
 * Draws a two-state toggle as a rounded track with a round thumb and flips its state on click. The
 * layout size sets the track width and the thumb diameter in onSizeChanged. computeThumbX or the
 * animator positions the thumb rectangle, and onDraw renders it. Clicks go through setOn, which
 * either animates the thumb over 100 ms or moves it at once, then reports the new state to the
 * OnToggleListener. The animating flag is shared by the click handler, setOn and computeThumbX.
 */
package com.tornemex.adr.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import res.StyleableRes;

public class ADRSwitch
        extends View {
    /**
     * Receives the new state after each real change made through setOn; may be null, in which case
     * nothing is reported.
     */
    private OnToggleListener listener;

    /**
     * Also updates the paint, but no invalidate is triggered here, so the new colour shows on the
     * next redraw.
     */
    public void setLineColor(
            int lineColor
    ) {
        this.lineColor = lineColor;
        linePaint.setColor(this.lineColor);
    }

    public int getLineColor() {
        return this.lineColor;
    }

    private
    int lineColor;
    /**
     * Like setLineColor, the new colour only appears on the next redraw.
     */
    public void setThumbColor(
            int thumbColor
    ) {
        this.thumbColor = thumbColor;
        thumbPaint.setColor(this.thumbColor);
    }

    public int getThumbColor() {
        return this.thumbColor;
    }

    private
    int thumbColor;
    /**
     * Bounds in view pixels, rebuilt in onSizeChanged; only the thumb's left and right edges move
     * afterwards.
     */
    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();
    private float trackWidth;
    private float thumbSize;
    private Paint thumbPaint;
    private Paint linePaint;
    /**
     * Starts on unless the layout attribute says otherwise.
     */
    private boolean isOn = true;
    /**
     * True while a toggle animation runs; clicks are ignored during that time.
     */
    private boolean animating = false;
    private ValueAnimator animator = null;
    /**
     * Left padding, which is the thumb's x at the off end of its travel.
     */
    private float offX;

    public ADRSwitch(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);

        // Reads the thumb colour, line colour and initial state, falling back to red, white and
        // on; the array is recycled even if a read throws.
        TypedArray traytAttrs = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableRes.ATTRS, 0, 0);

        try {
            thumbColor = traytAttrs.getInteger(StyleableRes.THUMB_COLOR, Color.RED);
            lineColor = traytAttrs.getInteger(StyleableRes.LINE_COLOR, Color.WHITE);
            isOn = traytAttrs.getBoolean(StyleableRes.IS_ON, true);
        } finally {
            traytAttrs.recycle();
        }

        // Must run after the colours are read, since the paints copy them.
        initialize();
    }

    /**
     * Returns the thumb's left edge for a still switch: the left padding when off or while
     * animating, otherwise the left padding plus trackWidth - thumbSize. With no padding, width
     * 100 and height 40, the on position is 60.
     */
    private float computeThumbX() {
        float trackX = 0;
        if (!animating && isOn) {
            trackX = trackWidth - thumbSize;
        }
        float offX =
                (0 * (trackWidth - thumbSize))
                + trackX;

        return getPaddingLeft() + offX;
    }
    private void initialize() {
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.thumbPaint.setColor(this.thumbColor);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(this.lineColor);
        // Clicks during an animation are dropped; otherwise the animated toggle is posted to the
        // UI thread queue and runs after the click handling returns.
        this.setOnClickListener(
                new OnClickListener() {
                    @Override public void onClick(View v) {
                        if (!ADRSwitch.this.animating) {
                            ADRSwitch.this.post(
                                    new Runnable() {
                                        @Override public void run() {
                                            setOn(!ADRSwitch.this.isOn, true);
                                        }
                                    }
                            );
                        }
                    }
                }
        );
    }

    public boolean getIsOn() {
        return ADRSwitch.this.isOn;
    }

    public OnToggleListener getListener() {
        return listener;
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if the state already matches, so the listener fires only on a real change.
     */
    public void setOn(
            boolean on
            , boolean animated
    ) {
        if (isOn == on) return;
        else isOn = on;

        if (animated) {
            // Listeners are removed before cancelling, so the old animation neither reports a
            // toggle nor clears the animating flag.
            if (animating) {
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
            }
            // Runs from the off end to the on end when turning on, and the reverse when turning
            // off; offX 0, track 100 and thumb 40 give 0 to 60.
            animator = ValueAnimator.ofFloat(
                    on
                            ? offX
                            : offX + trackWidth - thumbSize
                    ,on
                            ? offX + trackWidth - thumbSize
                            : offX
            );
            animator.setDuration(100);
            animator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    thumbRect.left = (float) animation.getAnimatedValue();
                    thumbRect.right = thumbRect.left + (int) thumbSize;
                    invalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}

                // The listener hears the new state only once the thumb has arrived.
                @Override public void onAnimationEnd(Animator animation) {
                    animating = false;
                    if (listener != null) listener.onToggled(isOn);
                }

                @Override public void onAnimationCancel(Animator animation) {animating = false;}

                @Override public void onAnimationRepeat(Animator animation) {}
            });
            this.animating = true;
            animator.start();
        }
        else {
            // Without animation the thumb jumps straight to its end position and the listener is
            // told at once.
            this.thumbRect.left = computeThumbX();
            this.thumbRect.right = this.thumbRect.left + (int) this.thumbSize;
            this.invalidate();
            if (this.listener != null) {
                this.listener.onToggled(this.isOn);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A corner radius of half the thumb size rounds the track ends into semicircles; the thumb
        // is drawn after the track, so it sits on top.
        canvas.drawRoundRect(this.trackRect, this.thumbSize/2, this.thumbSize/2, linePaint);
        canvas.drawOval(this.thumbRect, this.thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The thumb diameter equals the padded height and the track spans the padded width; the
        // thumb is re-placed from the current state so a resize keeps it at the right end.
        this.thumbSize = h - getPaddingTop() - getPaddingBottom();
        this.trackWidth = w - getPaddingStart() - getPaddingEnd();
        offX = getPaddingLeft();

        this.trackRect.left = getPaddingLeft();
        this.trackRect.top = getPaddingTop();
        this.trackRect.right = this.trackRect.left + (int) this.trackWidth;
        this.trackRect.bottom = this.trackRect.top + (int) this.thumbSize;

        this.thumbRect.left = this.computeThumbX();
        this.thumbRect.top = getPaddingTop();
        this.thumbRect.bottom = this.thumbRect.top + (int) this.thumbSize;
        this.thumbRect.right = this.thumbRect.left + (int) this.thumbSize;
    }

    public interface OnToggleListener {
        void onToggled(boolean toggled);
    }
}
