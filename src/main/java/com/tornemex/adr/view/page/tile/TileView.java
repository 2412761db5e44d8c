package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A TileView represents a view to display a tile drawn by its host
 * <p>
 * A TileView must be used in conjunction with its host: a specific implementation
 * of TileHost.
 */

public class TileView extends View {

    /**
     * The host supplies the drawing, the scale and the context, so this view holds no tile content
     * of its own.
     */
    public interface TileHost {
        void drawTile(Canvas canvas);

        void onTileUpdated();

        Context getContext();

        float getScale();
    }

    private int tileWidth;
    private int tileHeight;

    private TileHost host;

    public TileView(TileHost host) {
        super(host.getContext());
        this.host = host;
    }



    /**
     * Call this to notify the host of the tile update on the UI thread
     */
    public void postHostUpdate() {
        // Posting puts the callback on this view's UI-thread queue, so callers on any thread can
        // use it.
        post(new Runnable() {
            @Override
            public void run() {
                host.onTileUpdated();
            }
        });
    }

    /**
     * Call this function to set the tile size
     *
     * @param width    : width of the tile
     * @param height   : height of the tile
     */
    public void setTileSize(int width, int height) {
        tileWidth = width;
        tileHeight = height;
        // onMeasure reports only the stored size, so layout is requested to apply the new size.
        requestLayout();
    }

    /**
     * Override onDraw to draw the tile, scaled by the host scale
     *
     * @param canvas: the canvas used to draw the tile
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Save and restore keep the host scale from carrying into later drawing on the same
        // canvas.
        canvas.save();
        canvas.scale(host.getScale(), host.getScale());
        host.drawTile(canvas);
        canvas.restore();
    }

    /**
     * Override onMeasure to set the dimensions of the view to those
     * of the tile
     *
     * @param widthMeasureSpec  : width measurement specification
     * @param heightMeasureSpec : height measurement specification
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is exactly tileWidth by tileHeight, or 0 by 0
        // before setTileSize.
        setMeasuredDimension(tileWidth, tileHeight);
    }
}
