/*
 * Arranges visible children in a grid of cells that all have the same size. onMeasure finds the
 * largest child size and the largest margin on each side, remeasures every visible child to
 * exactly that size, and then works out the columns from the available width and the rows from the
 * child count. onLayout reads those fields to place each child, splitting leftover space into
 * equal gaps before each column and row and after the last one. Because the fields are shared,
 * onMeasure must run before onLayout. Children that are GONE get no cell.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.sdk.internal.CalendarTimeZones;

/**
 * Lays out visible children in a grid of equally sized cells, spreading the free space
 * evenly between columns and rows.
 */
final class ExtraButtonLayout extends ViewGroup {
  /**
   * Set by onMeasure. A zero value makes onLayout place nothing.
   */
  private int columns;
  private int rows;
  /**
   * After onMeasure these include the largest margins, so they give the full cell size.
   */
  private int childWidth;
  private int childHeight;
  /**
   * The largest margin on each side among the visible children, applied to every cell.
   */
  private int leftMargin;
  private int topMargin;
  private int rightMargin;
  private int bottomMargin;

  public ExtraButtonLayout(Context context) {
    super(context);
  }

  public ExtraButtonLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtraButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public ExtraButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning margin-aware params lets margins from XML be parsed, and checkLayoutParams makes
   * other params get converted, so the cast in onMeasure holds.
   */
  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  /**
   * Returning false lets children show their pressed state without the delay that scrolling
   * containers use.
   */
  @Override public boolean shouldDelayChildPressedState() {
    return false;
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // This happens when there are no visible children or when no cell fits the width.
    if (rows == 0 || columns == 0) return;

    final int paddingLeft = getPaddingLeft();
    // width and height are the right and bottom content edges relative to this view, so
    // subtracting the left or top padding gives the content size.
    final int width = r - l - getPaddingRight();
    final int paddingTop = getPaddingTop();
    final int height = b - t - getPaddingBottom();

    // For example, a content width of 300 with 2 columns of 100 leaves 100 spare pixels, which are
    // split into 3 gaps of about 33 each.
    final int dx = CalendarTimeZones.round((width - paddingLeft - (columns * (float) childWidth)) / (columns + 1));
    final int dy = CalendarTimeZones.round((height - paddingTop - (rows * (float) childHeight)) / (rows + 1));

    int goneCount = 0;
    int nextTop = paddingTop;
    int nextLeft = paddingLeft;
    final int childCount = getChildCount();
    for (int viewIndex = 0; viewIndex < childCount; viewIndex++) {
      final View child = getChildAt(viewIndex);
      if (child.getVisibility() == View.GONE) {
        goneCount++;
        continue;
      }
      // Gone children are subtracted so they leave no hole. With children A, a gone B and C in 2
      // columns, C gets index 2 - 1 = 1 and lands in column 1.
      final int column = (viewIndex - goneCount) % columns;
      boolean startNewRow = column == 0;
      if (startNewRow) {
        nextTop += dy;
        nextLeft = paddingLeft;
      }

      nextLeft += dx;
      // The child is inset by the largest margins, so its box is exactly its measured size,
      // because the cell size includes those margins.
      final int left = nextLeft + leftMargin;
      final int top = nextTop + topMargin;
      final int right = left + childWidth - leftMargin - rightMargin;
      final int bottom = top + childHeight - topMargin - bottomMargin;
      child.layout(left, top, right, bottom);
      nextLeft += childWidth;

      // After the last column the row height is added, and the next row's gap is added when that
      // row starts.
      boolean endRow = column == columns - 1;
      if (endRow) {
        nextTop += childHeight;
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int childCount = getChildCount();

    // The fields carry over between passes, so they are reset first.
    childWidth = 0;
    childHeight = 0;
    columns = 0;
    rows = 0;
    int desiredHeight = 0;
    leftMargin = 0;
    topMargin = 0;
    rightMargin = 0;
    bottomMargin = 0;
    int childState = 0;

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;

      // The first pass measures each child under the parent's specs to find the largest size and
      // the largest margin on each side, even when these come from different children.
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      leftMargin = Math.max(leftMargin, lp.leftMargin);
      topMargin = Math.max(topMargin, lp.topMargin);
      rightMargin = Math.max(rightMargin, lp.rightMargin);
      bottomMargin = Math.max(bottomMargin, lp.bottomMargin);
      childWidth = Math.max(childWidth, child.getMeasuredWidth());
      childHeight = Math.max(childHeight, child.getMeasuredHeight());
    }
    // The second pass forces every visible child to exactly the largest size, which makes all
    // cells equal.
    final int measureSpecWidth = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
    final int measureSpecHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
    int actualViewCount = 0;
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }

      actualViewCount++;
      child.measure(measureSpecWidth, measureSpecHeight);
      // Merging the children's states lets a too-small flag reach this view's result.
      childState = combineMeasuredStates(childState, child.getMeasuredState());
    }
    childWidth += leftMargin + rightMargin;
    childHeight += topMargin + bottomMargin;

    // getDefaultSize gives the spec size for EXACTLY and AT_MOST, but only the suggested minimum
    // for UNSPECIFIED, which can lead to zero columns.
    int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

    if (childWidth > 0) {
      final int widthSize = desiredWidth;
      int specWidth = widthSize - getPaddingLeft() - getPaddingRight();
      // For example, a content width of 350 with cells of 100 and 5 views gives min(3, 5) = 3
      // columns, and 5 / 3 = 1 with a remainder gives 2 rows.
      columns = Math.min(specWidth / childWidth, actualViewCount);
      rows = 1;
      // With zero columns, rows stays 1, but onLayout still places nothing.
      if (columns != 0) {
        rows = actualViewCount / columns;
        if (actualViewCount % columns != 0) ++rows;
      }

      // The height comes from the row count rather than the spec, and resolveSizeAndState below
      // fits it to the spec.
      final int expected = rows * childHeight + getPaddingTop() + getPaddingBottom();
      desiredHeight = Math.max(expected, getSuggestedMinimumHeight());
    }

    desiredWidth = resolveSizeAndState(desiredWidth, widthMeasureSpec, childState);
    // The height state is shifted into the height bits that resolveSizeAndState expects.
    desiredHeight = resolveSizeAndState(desiredHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);
    setMeasuredDimension(desiredWidth, desiredHeight);
  }

  /**
   * This subclass is what checkLayoutParams tests for, so every child ends up with margin-aware
   * params.
   */
  public static class LayoutParams extends MarginLayoutParams {
    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }
    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }
}
