/*
 * Clickable overlay of the play-button-overlay type. It holds an index and fade steps as strings,
 * set and read through plain accessors.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

class WidgetPlayButtonOverlay extends WidgetClickable {

	/** Constructor */
	public WidgetPlayButtonOverlay(ImageLoader imageLoader) {
		super(imageLoader);
	}

	/**
	 * Stored as given, with no parsing or null check.
	 */
	private String index;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	private String fadeSteps;

	public String getFadeSteps() {
		return fadeSteps;
	}

	public void setFadeSteps(String fadeSteps) {
		this.fadeSteps = fadeSteps;
	}

	@Override
	public WIDGET_TYPE getType() {
		return WIDGET_TYPE.PLAY_BUTTON_OVERLAY;
	}

	@Override
	public WIDGET_BASE_TYPE getBaseType() {
		return WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
	}
}
