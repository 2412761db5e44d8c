/*
 * Delegates all drawing to a TileRenderer and scales the canvas by the renderer's scale before
 * drawTile, then restores the canvas afterwards. Its size comes only from setPageSize.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * View that lets its renderer draw a tiled page, scaled by the renderer's scale.
 */
public class TiledRenderingView extends View {
	
	public interface TileRenderer {
		void drawTile(Canvas canvas);
		float getScale();
		void requestRedraw();
        Context getContext();
	}
	
	private int width, height;
	private TileRenderer renderer;
	
	public TiledRenderingView(TileRenderer renderer) {
		super(renderer.getContext());
		this.renderer = renderer;
	}

	/**
	 * Posts to the main looper, so requestRedraw runs on the UI thread whichever thread calls
	 * this.
	 */
	public void postRedraw() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                renderer.requestRedraw();
            }
        });
	}
	
	public void setPageSize(int width, int height) {
		this.width = width;
		this.height = height;
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(renderer.getScale(), renderer.getScale());
	    renderer.drawTile(canvas);
		canvas.restore();
	}
    
	/**
	 * Ignores the parent's measure specs. The view measures 0×0 until setPageSize is called.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width, height);
	}
}
