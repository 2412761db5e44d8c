/*
 * A clickable widget carrying a link target and an accessibility label; the image loader goes to
 * the clickable parent, and the type getters report the clickable base type and hyperlink button.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

final class HyperlinkWidget extends WidgetClickable {

	private String accessibilityLabel, url;

	public HyperlinkWidget(ImageLoader loader) {
		super(loader);
	}

	@Override
	public final String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	@Override
	public final Widget.WIDGET_BASE_TYPE getBaseType() {
		return Widget.WIDGET_BASE_TYPE.WIDGET_CLICKABLE;
	}

	public final String getUrl() {
		return url;
	}

	@Override
	public final Widget.WIDGET_TYPE getType() {
		return Widget.WIDGET_TYPE.HYPERLINK_BUTTON;
	}

	/**
	 * @param url
	 *            the url of this hyperlink
	 */
	public final void setUrl(String url) {
		// Stored as given, with no check of its form.
		this.url = url;
	}

	@Override
	public final void setAccessibilityLabel(String accessibilityLabel) {
		this.accessibilityLabel = accessibilityLabel;
	}

}
