/*
 * Holds the assets of a slider-style widget: a track asset, a progress asset, a track height, and
 * a Scrubber describing the draggable handle's size and its up, down and disabled assets. Unlike
 * Widget's numeric setters, the track height and the Scrubber sizes are kept as the strings given,
 * unparsed.
 */
package aero.panasonic.inflight.services.shellapp;

abstract class WidgetScrubbable extends Widget {
	private BaseAsset progressAsset;
	private Scrubber scrubberButton;
	private BaseAsset trackAsset;
	private String trackHeight;

	public BaseAsset getProgressAsset() {
		return progressAsset;
	}

	public Scrubber getScrubber() {
		// The scrubber is created on first request and reused, so callers configure it through
		// this getter without needing a setter.
		if(scrubberButton == null) {
			scrubberButton = new Scrubber();
		}

		return scrubberButton;
	}

	public BaseAsset getTrackAsset() {
		return trackAsset;
	}

	public String getTrackHeight() {
		return trackHeight;
	}

	public void setProgressAsset(BaseAsset progressAsset) {
		this.progressAsset = progressAsset;
	}

	public void setTrackAsset(BaseAsset trackAsset) {
		this.trackAsset = trackAsset;
	}

	public void setTrackHeight(String value) {
		this.trackHeight = value;
	}

	/**
	 * This is a static nested class, so unlike ClickStates it holds no link to a widget, and
	 * setting its assets starts no image load.
	 */
	public static class Scrubber {
		private String height;
		private String width;
		private BaseAsset disabledAsset;
		private BaseAsset downAsset;
		private BaseAsset upAsset;

		public BaseAsset getDisabledAsset() {
			return disabledAsset;
		}

		public BaseAsset getDownAsset() {
			return downAsset;
		}

		public String getHeight() {
			return height;
		}

		public BaseAsset getUpAsset() {
			return upAsset;
		}

		public String getWidth() {
			return width;
		}

		public void setDisabledAsset(BaseAsset disabledAsset) {
			this.disabledAsset = disabledAsset;
		}

		public void setDownAsset(BaseAsset downAsset) {
			this.downAsset = downAsset;
		}

		public void setHeight(String value) {
			this.height = value;
		}

		public void setUpAsset(BaseAsset upAsset) {
			this.upAsset = upAsset;
		}

		public void setWidth(String width) {
			this.width = width;
		}
	}
}
