/*
 * Measures the grid with an AT_MOST height so large that GridView sizes itself to all its rows
 * instead of scrolling. setExpanded(false) goes back to the normal measure with the parent's
 * height spec.
 */
package jp.co.lanvelor.android.tabidachi.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, for grids inside a scrolling screen (favourite
 * and recommendation see-all pages).
 */
public class CustomGridView extends GridView {
    private boolean expanded = true;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!expanded) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Shifting Integer.MAX_VALUE right by 2 keeps the size inside the 30 bits a MeasureSpec
        // has for size, leaving the two mode bits free.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
