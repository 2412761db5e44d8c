/*
 * Binds one list row for choosing a major-city time offset: a LinearLayout root holding two area
 * containers, city and time-zone name texts, and an ImageView used as a radio indicator inside its
 * own area. bind finds these six children in field order and builds the binding only when all are
 * present; the first missing id ends in a NullPointerException naming it. inflate creates a row
 * from the layout, optionally attaches it to a parent, and returns bind's result.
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

/**
 * A view binding class for the layout file
 * {@code timeline_time_offset_major_cities_list_item.xml}.
 */
public final class TimelineTimeOffsetMajorCitiesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The region area is a RelativeLayout while the list item area is a LinearLayout; each lookup
   * assigns into its field's type, so swapping them in the layout fails with ClassCastException
   * rather than the missing-view message.
   */
  @NonNull
  public final RelativeLayout majorCitiesAndRegionArea;

  @NonNull
  public final LinearLayout majorCitiesListItemArea;

  @NonNull
  public final TextView cityName;

  /**
   * An ImageView, not a checkable widget: any selected look has to come from the image set on it,
   * since the binding holds no checked state.
   */
  @NonNull
  public final ImageView radioButton;

  /**
   * A container separate from radioButton; both are required and are looked up independently by
   * their own ids.
   */
  @NonNull
  public final LinearLayout radioButtonArea;

  @NonNull
  public final TextView timeZoneName;

  private TimelineTimeOffsetMajorCitiesListItemBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout majorCitiesAndRegionArea,
      @NonNull LinearLayout majorCitiesListItemArea, @NonNull TextView cityName,
      @NonNull ImageView radioButton, @NonNull LinearLayout radioButtonArea,
      @NonNull TextView timeZoneName) {
    this.root = root;
    this.majorCitiesAndRegionArea = majorCitiesAndRegionArea;
    this.majorCitiesListItemArea = majorCitiesListItemArea;
    this.cityName = cityName;
    this.radioButton = radioButton;
    this.radioButtonArea = radioButtonArea;
    this.timeZoneName = timeZoneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimelineTimeOffsetMajorCitiesListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with the region area; if both it and the city name are absent, only the
      // region area id is reported.
      RelativeLayout majorCitiesAndRegionArea = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_and_region_list_item_area);
      if (majorCitiesAndRegionArea == null) {
        id = R.id.timeline_time_offset_major_cities_and_region_list_item_area;
        break missingId;
      }

      LinearLayout majorCitiesListItemArea = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_list_item_area);
      if (majorCitiesListItemArea == null) {
        id = R.id.timeline_time_offset_major_cities_list_item_area;
        break missingId;
      }

      TextView cityName = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_list_item_city_name);
      if (cityName == null) {
        id = R.id.timeline_time_offset_major_cities_list_item_city_name;
        break missingId;
      }

      ImageView radioButton = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_list_item_radio_button);
      if (radioButton == null) {
        id = R.id.timeline_time_offset_major_cities_list_item_radio_button;
        break missingId;
      }

      LinearLayout radioButtonArea = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_list_item_radio_button_area);
      if (radioButtonArea == null) {
        id = R.id.timeline_time_offset_major_cities_list_item_radio_button_area;
        break missingId;
      }

      TextView timeZoneName = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_major_cities_list_item_time_zone_name);
      if (timeZoneName == null) {
        id = R.id.timeline_time_offset_major_cities_list_item_time_zone_name;
        break missingId;
      }

      // The root is cast to LinearLayout; another root type fails here with ClassCastException
      // after all six children were found.
      return new TimelineTimeOffsetMajorCitiesListItemBinding((LinearLayout) rootView,
          majorCitiesAndRegionArea, majorCitiesListItemArea, cityName, radioButton, radioButtonArea,
          timeZoneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimelineTimeOffsetMajorCitiesListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Called with a list's parent and attachToParent false, the row gets layout params for that
    // parent but is left for the caller to add.
    View root = inflater.inflate(R.layout.timeline_time_offset_major_cities_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
