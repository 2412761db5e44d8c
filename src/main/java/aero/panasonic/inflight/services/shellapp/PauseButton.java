/*
 * Declares a pause button: a clickable widget built with an image loader that reports its base
 * type as clickable and its own type as pause button.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

final class PauseButton extends WidgetClickable {

  public PauseButton(ImageLoader imageLoader) {
    super(imageLoader);
  }

  @Override
  public final Widget.WIDGET_BASE_TYPE getBaseType() {
    return Widget.WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
  }

  @Override
  public final Widget.WIDGET_TYPE getType() {
    return Widget.WIDGET_TYPE.PAUSE_BUTTON;
  }
}
