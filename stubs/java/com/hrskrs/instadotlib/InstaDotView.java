// Stand-in for com.hrskrs:instadotlib's InstaDotView (page indicator; the registry does not serve it):
// draws one dot per page with the current page's dot filled. Only the members the app calls.
package com.hrskrs.instadotlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InstaDotView extends View {
    private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int noOfPages;
    private int currentPage;

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        active.setColor(Color.DKGRAY);
        inactive.setColor(Color.LTGRAY);
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
        setVisibility(noOfPages > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public int getNoOfPages() {
        return noOfPages;
    }

    public void onPageChange(int page) {
        if (page < 0 || page >= noOfPages) return;
        currentPage = page;
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        for (int i = 0; i < noOfPages; i++) {
            canvas.drawCircle(radius * 2 + i * radius * 4, getHeight() / 2f, radius, i == currentPage ? active : inactive);
        }
    }
}
