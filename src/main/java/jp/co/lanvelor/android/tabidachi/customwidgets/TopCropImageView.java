/*
 * Scales its drawable to the view's width, anchored at the top-left corner, so any height beyond
 * the view is cut off at the bottom.
 */
package jp.co.lanvelor.android.tabidachi.customwidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view which display images in a top-cropped fashion */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        final Matrix matrix = getImageMatrix();
        // Example: a view width of 1080 and an intrinsic width of 540 give a scale of 2.0. A
        // 540x400 image then draws at 1080x800, and a 600-high view loses the bottom 200.
        final float scale = (float) getWidth() / (float) getDrawable().getIntrinsicWidth();
        matrix.setScale(scale, scale, 0, 0);
        setImageMatrix(matrix);

        super.onDraw(canvas);
    }
}
