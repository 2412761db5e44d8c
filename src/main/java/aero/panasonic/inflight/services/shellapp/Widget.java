/*
 * Holds the layout description of one on-screen widget: size, edge offsets, padding, percentages,
 * background asset, accessibility label and nested child widgets. Numeric setters take strings and
 * parse them into ints, so values arrive as text and are stored as numbers. After the setters run,
 * generate() turns the alignment strings, or failing those the edge offsets, into the
 * HORIZONTAL_ALIGNMENT and VERTICAL_ALIGNMENT values read back by getHorAlignment and
 * getVerticalAlignment. Subclasses override getType and getBaseType to say which kind of widget
 * they are.
 */
package aero.panasonic.inflight.services.shellapp;

import java.util.ArrayList;
import java.util.Arrays;

class Widget  {
	private String id;
	/**
	 * -1 marks a height that no setter has supplied; width below uses the same marker.
	 */
	private int height = -1;
	/**
	 * Edge offsets default to 0, so generate() falls through to LEFT and TOP for an unrecognised
	 * alignment string unless a negative offset was set.
	 */
	private int left;
	private int right;
	private int top;
	private int bottom;
	private int width = -1;
	/**
	 * These start as empty strings rather than null, so generate() can call equals on them before
	 * any setter runs; setting either to null makes generate() throw NullPointerException.
	 */
	private String verticalAlign = "";
	private String horizontalAlign = "";
	private String playerId;
	private int paddingTop;
	private int paddingLeft;
	private int paddingBottom;
	private int paddingRight;
	private int percentWidth;
	private int percentHeight;
	private BaseAsset backgroundAsset;
	private String accessibilityLabel;
	private HORIZONTAL_ALIGNMENT horAlignment = HORIZONTAL_ALIGNMENT.LEFT;
	private VERTICAL_ALIGNMENT verticalAlignment = VERTICAL_ALIGNMENT.TOP;
	private String widgetAutohideDelay;

	/**
	 * getWidgets returns this same list, so changes made through it alter this widget's children,
	 * and setWidgets replaces the list outright.
	 */
	private ArrayList<Widget> widgets = new ArrayList<>();

	public Widget() {}

	/**
	 * Matches are exact and case-sensitive, so "Center" matches nothing and falls back to the
	 * offsets. With horizontalAlign "" and left -1, right 20, the result is RIGHT; with left and
	 * right both negative no branch runs and horAlignment keeps its previous value, LEFT by
	 * default.
	 */
	public void generate() {
		if(horizontalAlign.equals("left")) { horAlignment = HORIZONTAL_ALIGNMENT.LEFT; }
		else if(horizontalAlign.equals("center")) { horAlignment = HORIZONTAL_ALIGNMENT.CENTRE; }
		else if(horizontalAlign.equals("right")) { horAlignment = HORIZONTAL_ALIGNMENT.RIGHT; }
		else if(left >= 0) { horAlignment = HORIZONTAL_ALIGNMENT.LEFT; }
		else if(right >= 0) { horAlignment = HORIZONTAL_ALIGNMENT.RIGHT; }

		// "middle" is treated the same as "center" and both give CENTRE.
		if(verticalAlign.equals("top")) { verticalAlignment = VERTICAL_ALIGNMENT.TOP; }
		else if(verticalAlign.equals("center")) { verticalAlignment = VERTICAL_ALIGNMENT.CENTRE; }
		else if(verticalAlign.equals("bottom")) { verticalAlignment = VERTICAL_ALIGNMENT.BOTTOM; }
		else if(verticalAlign.equals("middle")) { verticalAlignment = VERTICAL_ALIGNMENT.CENTRE; }
		else if(top >= 0) { verticalAlignment = VERTICAL_ALIGNMENT.TOP; }
		else if(bottom >= 0) { verticalAlignment = VERTICAL_ALIGNMENT.BOTTOM;	}
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}

	public BaseAsset getBackgroundAsset() {
		return backgroundAsset;
	}

	public WIDGET_BASE_TYPE getBaseType() { return  WIDGET_BASE_TYPE.WIDGET; }

	public int getBottom() {
		return bottom;
	}

	public int getHeight() {
		return height;
	}

	public HORIZONTAL_ALIGNMENT getHorAlignment() {
		return horAlignment;
	}

	public String getHorizontalAlign() {
		return horizontalAlign;
	}

	public String getId() {
		return id;
	}

	public int getLeft() {
		return left;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPercentHeight() {
		return percentHeight;
	}

	public int getPercentWidth() {
		return percentWidth;
	}

	public String getPlayerId() {
		return playerId;
	}

	public int getRight() {
		return right;
	}

	public int getTop() {
		return top;
	}

	public WIDGET_TYPE getType() {
		return WIDGET_TYPE.WIDGET;
	}

	public String getVerticalAlign() {
		return verticalAlign;
	}

	public VERTICAL_ALIGNMENT getVerticalAlignment() {
		return verticalAlignment;
	}

	/**
	 * An empty delay string is reported as null, so callers need only test for null.
	 */
	public String getWidgetAutohideDelay() {
		if(null != widgetAutohideDelay && !widgetAutohideDelay.isEmpty()) {
			return widgetAutohideDelay;
		}
		else { return null; }
	}

	public ArrayList<Widget> getWidgets() {
		return widgets;
	}

	public int getWidth() {
		return width;
	}

	public void setAccessibilityLabel(String accessibilityLabel) {
		this.accessibilityLabel = accessibilityLabel;
	}

	public void setBackgroundAsset(BaseAsset backgroundAsset) {
		this.backgroundAsset = backgroundAsset;
	}

	/**
	 * Each numeric setter uses Integer.parseInt: "12" gives 12 and "-5" gives -5, while null,
	 * empty or non-numeric text such as "12px" throws NumberFormatException and leaves the field
	 * unchanged.
	 */
	public void setBottom(String value) {
		this.bottom = Integer.parseInt(value);
	}

	public void setHeight(String value) {
		this.height = Integer.parseInt(value);
	}

	public void setHorizontalAlign(String horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeft(String value) {
		this.left = Integer.parseInt(value);
	}

	public void setPaddingBottom(String value) {
		this.paddingBottom = Integer.parseInt(value);
	}

	public void setPaddingLeft(String value) {
		this.paddingLeft = Integer.parseInt(value);
	}

	public void setPaddingRight(String value) {
		this.paddingRight = Integer.parseInt(value);
	}

	public void setPaddingTop(String value) {
		this.paddingTop = Integer.parseInt(value);
	}

	public void setPercentHeight(String value) {
		this.percentHeight = Integer.parseInt(value);
	}

	public void setPercentWidth(String value) {
		this.percentWidth = Integer.parseInt(value);
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setRight(String value) {
		this.right = Integer.parseInt(value);
	}

	public void setTop(String value) {
		this.top = Integer.parseInt(value);
	}

	public void setVerticalAlign(String value) {
		this.verticalAlign = value;
	}

	public void setWidgetAutohideDelay(String value) {
		this.widgetAutohideDelay = value;
	}

	public void setWidgets(ArrayList<Widget> widgets) {
		this.widgets = widgets;
	}

	public void setWidth(String value) {
		this.width = Integer.parseInt(value);
	}

	@Override
	public String toString() {
		// Arrays.toString calls toString on each child, so the whole widget tree is printed
		// recursively.
		return "Widget: " + id + ", " + Arrays.toString(widgets.toArray());
	}

	public enum HORIZONTAL_ALIGNMENT {
		LEFT, CENTRE, RIGHT
	}

	public enum VERTICAL_ALIGNMENT {
		/**
		 * generate() never assigns MIDDLE, because it maps "middle" to CENTRE.
		 */
		TOP, CENTRE, BOTTOM, MIDDLE
	}

	/**
	 * These are the concrete widget kinds returned by getType, while WIDGET_BASE_TYPE is the
	 * coarser family from getBaseType; for example, Label gives LABEL and WIDGET_FONT.
	 */
	protected enum WIDGET_TYPE {
		WIDGET,
		AUTOHIDE,
		BUFFERING_OVERLAY,
		CURRENT_TIME_LABEL,
		REMAINING_TIME_LABEL,
		DURATION_LABEL,
		HYPERLINK_BUTTON,
		LABEL,
		NEXT_BUTTON,
		PAUSE_BUTTON,
		PLAYBUTTON,
		PLAY_BUTTON_OVERLAY,
		PREVIOUS_BUTTON,
		SCRUB_BAR,
		SOUND_INDICATOR,
		STOP_BUTTON,
		VOLUME_BAR,
		FULLSCREEN_ENTER_BUTTON,
		FULLSCREEN_EXIT_BUTTON,
		BORDER,
		SUBTITLE_BUTTON,
		SOUNDTRACK_BUTTON,
		SOUNDTRACK_SUBTITLE_BUTTON,
		PA_OVERLAY
	}

	protected enum WIDGET_BASE_TYPE {
		WIDGET_CLICKABLE,
		WIDGET_SCRUBBABLE,
		WIDGET,
		WIDGET_FONT
	}
}
