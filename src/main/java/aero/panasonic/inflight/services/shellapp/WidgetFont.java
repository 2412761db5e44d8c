/*
 * Adds text alignment and a font asset to Widget: generate() turns the align string into an
 * Android Gravity value, then runs Widget's own alignment mapping.
 */
package aero.panasonic.inflight.services.shellapp;

import android.view.Gravity;

abstract class WidgetFont extends Widget {
	private String align;
	private AssetFontFormat fontAsset;
	private int gravity = Gravity.LEFT;

	/**
	 * setAlign must be called first, since a null align throws NullPointerException; matching
	 * ignores case, and an unknown value keeps the previous gravity, LEFT by default.
	 */
	public void generate() {
		if(align.equalsIgnoreCase("left")) { gravity = Gravity.LEFT; }
		else if(align.equalsIgnoreCase("right")) { gravity = Gravity.RIGHT; }
		else if(align.equalsIgnoreCase("center")) { gravity = Gravity.CENTER; }

		super.generate();
	}

	public AssetFontFormat getFontAsset() {
		return fontAsset;
	}

	public int getGravity() {
		return gravity;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public void setFontAsset(AssetFontFormat fontAsset) {
		this.fontAsset = fontAsset;
	}
}
