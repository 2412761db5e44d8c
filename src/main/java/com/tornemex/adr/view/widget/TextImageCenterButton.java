package com.tornemex.adr.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Toolbar button in the middle of the reader's toolbar (left/right page, bookmark): it shows the
 * icon the toolbar picks for its page's bookmark state (setSelectedImageDrawable), else its plain
 * icon, and knows its position among the centre buttons.
 */
public class TextImageCenterButton extends TextImageButton {

    private Drawable selectedImage;
    private Drawable normalImage;
    private int position;

    public TextImageCenterButton(Context context) {
        this(context, null);
    }

    public TextImageCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        normalImage = drawable;
        refresh();
    }

    public void setSelectedImageDrawable(Drawable drawable) {
        selectedImage = drawable;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    /** Shows the icon picked for the page's state, or the plain icon before one is picked. */
    public void refresh() {
        imageView.setImageDrawable(selectedImage != null ? selectedImage : normalImage);
    }

    /** 1 for the left button, 2 for the right one. */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** Icon and label centred in the button. */
    public void center() {
        setGravity(Gravity.CENTER);
    }
}
