/*
 * A clickable closed-caption widget that maps its down, up and disabled drawables onto the
 * unchecked, checked and not-enabled states of the inherited state-list drawable, so the view's
 * checked state chooses the image. updateDrawable adds at most one state per call, chosen by slot:
 * 0 gives down for unchecked, 1 gives up for checked, and 2 gives disabled for not enabled. Any
 * other slot adds nothing.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;

final class WidgetClosedCaptionButton extends WidgetClickable {
    public WidgetClosedCaptionButton(Context context, ImageLoader imageLoader) {
        super(context, imageLoader);
        // Keeps the application context, not the caller's context, in the inherited field.
        this.context = context.getApplicationContext();
        this.imageLoader = imageLoader;
    }

    public final WIDGET_BASE_TYPE getBaseType() {
        return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
    }

    public final WIDGET_TYPE getType() {
        return WIDGET_TYPE.CLOSED_CAPTION_BUTTON;
    }

    protected final void updateDrawable(int slot) {
        if (this.context != null) {
            if (slot == 0) {
                Drawable drawable = this.downDrawable;
                if (drawable != null) {
                    // A negative attribute id matches when that state is false, so this entry
                    // applies while the button is unchecked.
                    this.stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable);
                }
            }
            if (slot == 1) {
                Drawable drawable2 = this.upDrawable;
                if (drawable2 != null) {
                    this.stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable2);
                }
            }
            if (slot == 2) {
                Drawable drawable3 = this.disabledDrawable;
                if (drawable3 != null) {
                    this.stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawable3);
                }
            }
        }
        // Runs on every call, even when the context is null or no drawable was added.
        refreshView();
    }
}
