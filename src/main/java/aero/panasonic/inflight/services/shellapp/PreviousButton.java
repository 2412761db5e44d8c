/*
 * Clickable widget that identifies itself as the previous-button type and passes its image loader
 * on to WidgetClickable.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

final class PreviousButton extends WidgetClickable {
  public PreviousButton(ImageLoader imageLoader) {
    super(imageLoader);
  }

  @Override
  public final WIDGET_BASE_TYPE getBaseType() {
    return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
  }

  @Override
  public final WIDGET_TYPE getType() {
    return WIDGET_TYPE.PREVIOUS_BUTTON;
  }
}
