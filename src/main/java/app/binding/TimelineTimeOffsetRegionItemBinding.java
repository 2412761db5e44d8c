/*
 * Binds one row of the timeline time-offset region list. The row is a LinearLayout root with a
 * combined major-cities-and-region area, a major-cities area and its radio area, and a region city
 * name, radio image and time zone name. Only the three-argument inflate is offered. It inflates
 * detached and then calls bind, which resolves the six children in order and either returns a
 * populated binding or throws for the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineTimeOffsetRegionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout majorCitiesAndRegionArea;

  @NonNull
  public final LinearLayout majorCitiesArea;

  @NonNull
  public final LinearLayout majorCitiesRadioArea;

  @NonNull
  public final TextView regionCityNameText;

  /**
   * The region's radio control is an ImageView, not a RadioButton, so it has no checked state of
   * its own; this binding only holds it.
   */
  @NonNull
  public final ImageView regionRadioButton;

  @NonNull
  public final TextView regionTimeZoneNameText;

  private TimelineTimeOffsetRegionItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout majorCitiesAndRegionArea, @NonNull LinearLayout majorCitiesArea,
      @NonNull LinearLayout majorCitiesRadioArea, @NonNull TextView regionCityNameText,
      @NonNull ImageView regionRadioButton, @NonNull TextView regionTimeZoneNameText) {
    this.rootView = rootView;
    this.majorCitiesAndRegionArea = majorCitiesAndRegionArea;
    this.majorCitiesArea = majorCitiesArea;
    this.majorCitiesRadioArea = majorCitiesRadioArea;
    this.regionCityNameText = regionCityNameText;
    this.regionRadioButton = regionRadioButton;
    this.regionTimeZoneNameText = regionTimeZoneNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineTimeOffsetRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. With attachToParent true, the row is added afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_time_offset_region_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineTimeOffsetRegionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked from the combined area down to the time zone name. If the radio button and
    // the time zone name are both missing, id still holds the radio button's id when the block is
    // left, so only that one is named.
    missingId: {
      id = R.id.timeline_time_offset_major_cities_and_region_list_item_area;
      RelativeLayout majorCitiesAndRegionArea = ViewBindings.findChildViewById(rootView, id);
      if (majorCitiesAndRegionArea == null) {
        break missingId;
      }

      id = R.id.timeline_time_offset_major_cities_list_item_area;
      LinearLayout majorCitiesArea = ViewBindings.findChildViewById(rootView, id);
      if (majorCitiesArea == null) {
        break missingId;
      }

      id = R.id.timeline_time_offset_major_cities_list_item_radio_button_area;
      LinearLayout majorCitiesRadioArea = ViewBindings.findChildViewById(rootView, id);
      if (majorCitiesRadioArea == null) {
        break missingId;
      }

      id = R.id.timeline_time_offset_region_list_item_city_name;
      TextView regionCityNameText = ViewBindings.findChildViewById(rootView, id);
      if (regionCityNameText == null) {
        break missingId;
      }

      id = R.id.timeline_time_offset_region_list_item_radio_button;
      ImageView regionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (regionRadioButton == null) {
        break missingId;
      }

      id = R.id.timeline_time_offset_region_list_item_time_zone_name;
      TextView regionTimeZoneNameText = ViewBindings.findChildViewById(rootView, id);
      if (regionTimeZoneNameText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's top element is not a LinearLayout.
      return new TimelineTimeOffsetRegionItemBinding((LinearLayout) rootView,
          majorCitiesAndRegionArea, majorCitiesArea, majorCitiesRadioArea, regionCityNameText,
          regionRadioButton, regionTimeZoneNameText);
    }
    // Builds the message from the resource name of the recorded id, then throws
    // NullPointerException instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
