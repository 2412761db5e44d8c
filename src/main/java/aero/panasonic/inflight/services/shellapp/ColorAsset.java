/*
 * Describes a solid color asset: a color string and an alpha scaled by 255 combine into one ARGB
 * int for drawing, next to size, ordering fields, a time value and four corner radii that the
 * renderer reduces to one. Equality and hashing use the color, alpha and ordering fields only.
 */
package aero.panasonic.inflight.services.shellapp;

import android.graphics.Color;

/**
 * An Asset describing a solid color of a given alpha
 * 
 */
final class ColorAsset extends BaseAsset {

	private int position;
	public final int getIndex() {
		return index;
	}

	protected final void setWidth(int mSize) {
		this.width = mSize;
	}

	protected final void setHeight(int mSize) {
		this.height = mSize;
	}

	public final void setGroup(int group) {
		this.group = group;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setTimeUs(int timeUs) {
		this.timeUs = timeUs;
	}


	protected final int getWidth() {
		return width;
	}

	protected final int getHeight() {
		return height;
	}

	private int index, group, timeUs, width, height;
	public final int getParsedColor() {
		int color;
		try {
			// String.valueOf turns a null color into the text null, which parseColor rejects, so
			// an unset or malformed color gives 0 (fully transparent) and a printed stack trace
			// instead of an exception.
			color = Color.parseColor(String.valueOf(this.color));
		} catch (Exception e) {
			color = 0;
			e.printStackTrace();
		}
		return color;
	}

	public final int getArgb() {

		// The alpha becomes a two-digit hex prefix and any leading # of the color is dropped, so
		// alpha 0.5 gives (int) 127.5 = 127, hex 7f, and color #ff0000 becomes #7fff0000; alpha 0
		// gives 0, padded to 00.
		String alphaInHex = Integer.toHexString((int)(alpha *255));
		if(alphaInHex.length() == 1){
			alphaInHex = "0" +alphaInHex;
		}
		String  parsedColorString = "#"+alphaInHex+ String.valueOf(color).replace("#","");

		int color;
		try {
			// A string parseColor cannot read yields 0 here, the same fallback as getParsedColor.
			color = Color.parseColor(parsedColorString);
		} catch (Exception e) {
			color = 0;
			e.printStackTrace();
		}
		return color;
	}


	@Override
    public final boolean equals(Object o) {

		// 1. return false if type is not correct
		if (!(o instanceof ColorAsset)) {
			return false;
		}

		// 2. return true if pointer to itself
		if (o == this) {
			return true;
		}

		// 3. check essential fields
		ColorAsset a = (ColorAsset) o;
		// Width, height and the corner radii are left out, so two assets that differ only in those
		// are equal; color must be set, as it is dereferenced directly.
		return color.equals(a.color) && index == a.index && group == a.group && position == a.position && timeUs == a.timeUs && alpha == a.alpha;

	}



	private float alpha = 0;
	private int borderRadiusTopLeft, borderRadiusTopRight, borderRadiusBottomRight, borderRadiusBottomLeft;

	public final void setBorderRadiusTopLeft(int radius) { this.borderRadiusTopLeft = radius; }
	public final void setBorderRadiusTopRight(int radius) { this.borderRadiusTopRight = radius; }
	public final void setBorderRadiusBottomRight(int radius) { this.borderRadiusBottomRight = radius; }
	public final void setBorderRadiusBottomLeft(int radius) { this.borderRadiusBottomLeft = radius; }

	/**
	 * The one corner radius the renderer draws with (its shapes take a single radius): the
	 * largest of the four the skin gives.
	 */
	public final int getCornerRadius() {
		return Math.max(Math.max(borderRadiusTopLeft, borderRadiusTopRight), Math.max(borderRadiusBottomRight, borderRadiusBottomLeft));
	}
	private String color;

	public final void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public final void setColor(String mColor) {
		this.color = mColor;
	}

	@Override
    public final String toString() {
		return "AssetColor: Color: " + color + ", alpha: " + alpha;
	}

	@Override
    public final int hashCode() {

		int result = index;

		result = 37 * result + group;
		result = 37 * result + position;
		result = 37 * result + timeUs;
		// Alpha is added as a float and the sum truncated to int, so for a non-negative running
		// sum an alpha below 1 drops out and leaves the hash unchanged.
		result = (int) (37 * result + alpha);
		result = 37 * result + color.hashCode();

		return result;

	}

}
