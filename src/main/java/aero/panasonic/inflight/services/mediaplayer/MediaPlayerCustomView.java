/*
 * Lays out children in three columns: left children are stacked from the left padding edge, right
 * children from the right padding edge, and middle children share the space between them.
 * onMeasure has to run before onLayout, because it stores the total left and right column widths
 * in leftWidth and rightWidth, which onLayout reads to place the middle column. Each child's
 * column and gravity come from the nested LayoutParams, and Gravity.apply fits the child inside
 * its cell. The view never consumes touch events itself.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class MediaPlayerCustomView extends ViewGroup {

    /**
     * Reused for every child on each layout pass: the cell a child may occupy, and the rect
     * Gravity.apply fits the child into.
     */
    private final Rect childBounds = new Rect();
    private final Rect gravityBounds = new Rect();
    /**
     * Sums of measured width plus horizontal margins of the visible left and right children,
     * written by onMeasure and read by onLayout.
     */
    private int leftWidth;
    private int rightWidth;

    MediaPlayerCustomView(Context context) {
        super(context);
    }

    /**
     * Returning false never intercepts, so touches still reach children; onTouchEvent also returns
     * false, so touches that no child takes go back to the parent.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    /**
     * Only the nested LayoutParams pass, so children added with other params are converted by
     * generateLayoutParams(p), and the casts in onMeasure and onLayout hold.
     */
    @Override
    protected final boolean checkLayoutParams(final ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Defaults to filling the parent in the middle column with top-start gravity.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Example: width 500, no padding or margins, one left child 100 wide, one right child 50 wide
     * and one middle child give a left cell 0..100, a right cell 450..500 and a middle cell from
     * leftPos 100 to rightPos 450.
     */
    @Override
    protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int count = getChildCount();

        int parentLeft = getPaddingLeft();
        int parentRight = r - l - getPaddingRight();
        // The middle column uses the measured column totals, not the running parentLeft and
        // parentRight, so every middle child gets the same cell and they overlap.
        int leftPos = parentLeft + leftWidth;
        int rightPos = parentRight - rightWidth;

        final int parentTop = getPaddingTop();
        final int parentBottom = b - t - getPaddingBottom();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                if (lp.position == LayoutParams.POSITION_LEFT) {
                    childBounds.left = parentLeft + lp.leftMargin;
                    childBounds.right = parentLeft + width + lp.rightMargin;
                    // Moves the left edge past this child and its margins, so left children line
                    // up in child order.
                    parentLeft += width + lp.leftMargin + lp.rightMargin;
                } else if (lp.position == LayoutParams.POSITION_RIGHT) {
                    childBounds.right = parentRight - lp.rightMargin;
                    childBounds.left = parentRight - width - lp.leftMargin;
                    // Moves the right edge inward, so the first right child sits at the far right
                    // and later ones stack to its left.
                    parentRight -= width + lp.leftMargin + lp.rightMargin;
                } else {
                    childBounds.left = leftPos + lp.leftMargin;
                    childBounds.right = rightPos - lp.rightMargin;
                }

                // Each cell spans the full padded height minus the child's vertical margins;
                // gravity then decides where in it the child sits.
                childBounds.top = parentTop + lp.topMargin;
                childBounds.bottom = parentBottom - lp.bottomMargin;
                Gravity.apply(lp.gravity, width, height, childBounds, gravityBounds);
                child.layout(gravityBounds.left, gravityBounds.top, gravityBounds.right, gravityBounds.bottom);
            }
        }
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int maxHeight = 0, maxWidth = 0, childState = 0;
        // Reset because both totals are added up afresh on every measure pass.
        leftWidth = 0;
        rightWidth = 0;

        // Measure all children based on their LayoutParams width/height
        // and collect the widths of the left, middle and right columns.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Zero used width and height means each child is measured against the whole parent
            // spec, not against what the other columns take.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (lp.position == LayoutParams.POSITION_LEFT) {
                leftWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else if (lp.position == LayoutParams.POSITION_RIGHT) {
                rightWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            } else {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }

            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // Merges the children's too-small flags so resolveSizeAndState can report them for
            // this view.
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }

        maxWidth += leftWidth + rightWidth;
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        //Report our final dimensions
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Margin params extended with a column position and a gravity; the AttributeSet constructor
     * leaves both at their defaults, so they are only set in code.
     */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Column codes compared against position; any value other than 1 or 2 is laid out as the
         * middle column.
         */
        public static int POSITION_LEFT = 1, POSITION_MIDDLE = 0, POSITION_RIGHT = 2;
        public int gravity = Gravity.TOP | Gravity.START, position = LayoutParams.POSITION_MIDDLE;

        public LayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(final int width, final int height) {
            super(width, height);
        }

        public LayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
