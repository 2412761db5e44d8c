/*
 * Wraps the baggage_tracking_info_list_item layout, whose root must be a LinearLayout, and exposes
 * ten of its child views (five TextViews and five ImageViews) as final fields. inflate builds the
 * view tree from the layout resource, may add it to a parent, and then hands it to bind. bind
 * looks up each child by id in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The private constructor is reached
 * only through bind, so every field is non-null and never changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class BaggageTrackingInfoListItemBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and returned by getRoot; it is the same object that was
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled once in bind from the id with the matching snake_case name
   * and is never reassigned; this one comes from
   * baggage_tracking_info_list_item_arr_airport_text_view.
   */
  @NonNull
  public final TextView baggageTrackingInfoListItemArrAirportTextView;

  @NonNull
  public final ImageView baggageTrackingInfoListItemArrBaggageStatusImageView;

  @NonNull
  public final TextView baggageTrackingInfoListItemArrBaggageStatusTextView;

  @NonNull
  public final ImageView baggageTrackingInfoListItemArrCurrentIconImageView;

  @NonNull
  public final TextView baggageTrackingInfoListItemDepAirportTextView;

  @NonNull
  public final ImageView baggageTrackingInfoListItemDepBaggageStatusImageView;

  @NonNull
  public final TextView baggageTrackingInfoListItemDepBaggageStatusTextView;

  @NonNull
  public final ImageView baggageTrackingInfoListItemDepCurrentIconImageView;

  @NonNull
  public final TextView baggageTrackingInfoListItemFlightNumberTextView;

  @NonNull
  public final ImageView baggageTrackingInfoListItemPassedImageView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument can be null
   * here; the constructor just stores the views and runs no checks of its own.
   */
  private BaggageTrackingInfoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView baggageTrackingInfoListItemArrAirportTextView,
      @NonNull ImageView baggageTrackingInfoListItemArrBaggageStatusImageView,
      @NonNull TextView baggageTrackingInfoListItemArrBaggageStatusTextView,
      @NonNull ImageView baggageTrackingInfoListItemArrCurrentIconImageView,
      @NonNull TextView baggageTrackingInfoListItemDepAirportTextView,
      @NonNull ImageView baggageTrackingInfoListItemDepBaggageStatusImageView,
      @NonNull TextView baggageTrackingInfoListItemDepBaggageStatusTextView,
      @NonNull ImageView baggageTrackingInfoListItemDepCurrentIconImageView,
      @NonNull TextView baggageTrackingInfoListItemFlightNumberTextView,
      @NonNull ImageView baggageTrackingInfoListItemPassedImageView) {
    this.rootView = rootView;
    this.baggageTrackingInfoListItemArrAirportTextView = baggageTrackingInfoListItemArrAirportTextView;
    this.baggageTrackingInfoListItemArrBaggageStatusImageView = baggageTrackingInfoListItemArrBaggageStatusImageView;
    this.baggageTrackingInfoListItemArrBaggageStatusTextView = baggageTrackingInfoListItemArrBaggageStatusTextView;
    this.baggageTrackingInfoListItemArrCurrentIconImageView = baggageTrackingInfoListItemArrCurrentIconImageView;
    this.baggageTrackingInfoListItemDepAirportTextView = baggageTrackingInfoListItemDepAirportTextView;
    this.baggageTrackingInfoListItemDepBaggageStatusImageView = baggageTrackingInfoListItemDepBaggageStatusImageView;
    this.baggageTrackingInfoListItemDepBaggageStatusTextView = baggageTrackingInfoListItemDepBaggageStatusTextView;
    this.baggageTrackingInfoListItemDepCurrentIconImageView = baggageTrackingInfoListItemDepCurrentIconImageView;
    this.baggageTrackingInfoListItemFlightNumberTextView = baggageTrackingInfoListItemFlightNumberTextView;
    this.baggageTrackingInfoListItemPassedImageView = baggageTrackingInfoListItemPassedImageView;
  }

  /**
   * Returns the same LinearLayout on every call; the return type is narrowed from the View that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaggageTrackingInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root rather than the parent;
    // parent, when given, only supplies layout parameters. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.baggage_tracking_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, the view is already in parent before bind runs, so a missing
    // child still throws after the view has been attached.
    return bind(root);
  }

  /**
   * Each findChildViewById result is assigned to a typed local. A view that has the right id but
   * an incompatible class therefore fails with ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static BaggageTrackingInfoListItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Every path through this block either breaks with id set or reaches the return, so the error
    // lines after it run only for a missing view.
    missingId: {
      // The check order only decides the error message: if both this text view and the passed
      // image view are absent, only this first id is reported.
      TextView baggageTrackingInfoListItemArrAirportTextView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_arr_airport_text_view);
      if (baggageTrackingInfoListItemArrAirportTextView == null) {
        id = R.id.baggage_tracking_info_list_item_arr_airport_text_view;
        break missingId;
      }

      ImageView baggageTrackingInfoListItemArrBaggageStatusImageView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_arr_baggage_status_image_view);
      if (baggageTrackingInfoListItemArrBaggageStatusImageView == null) {
        id = R.id.baggage_tracking_info_list_item_arr_baggage_status_image_view;
        break missingId;
      }

      TextView baggageTrackingInfoListItemArrBaggageStatusTextView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_arr_baggage_status_text_view);
      if (baggageTrackingInfoListItemArrBaggageStatusTextView == null) {
        id = R.id.baggage_tracking_info_list_item_arr_baggage_status_text_view;
        break missingId;
      }

      ImageView baggageTrackingInfoListItemArrCurrentIconImageView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_arr_current_icon_image_view);
      if (baggageTrackingInfoListItemArrCurrentIconImageView == null) {
        id = R.id.baggage_tracking_info_list_item_arr_current_icon_image_view;
        break missingId;
      }

      TextView baggageTrackingInfoListItemDepAirportTextView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_dep_airport_text_view);
      if (baggageTrackingInfoListItemDepAirportTextView == null) {
        id = R.id.baggage_tracking_info_list_item_dep_airport_text_view;
        break missingId;
      }

      ImageView baggageTrackingInfoListItemDepBaggageStatusImageView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_dep_baggage_status_image_view);
      if (baggageTrackingInfoListItemDepBaggageStatusImageView == null) {
        id = R.id.baggage_tracking_info_list_item_dep_baggage_status_image_view;
        break missingId;
      }

      TextView baggageTrackingInfoListItemDepBaggageStatusTextView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_dep_baggage_status_text_view);
      if (baggageTrackingInfoListItemDepBaggageStatusTextView == null) {
        id = R.id.baggage_tracking_info_list_item_dep_baggage_status_text_view;
        break missingId;
      }

      ImageView baggageTrackingInfoListItemDepCurrentIconImageView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_dep_current_icon_image_view);
      if (baggageTrackingInfoListItemDepCurrentIconImageView == null) {
        id = R.id.baggage_tracking_info_list_item_dep_current_icon_image_view;
        break missingId;
      }

      TextView baggageTrackingInfoListItemFlightNumberTextView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_flight_number_text_view);
      if (baggageTrackingInfoListItemFlightNumberTextView == null) {
        id = R.id.baggage_tracking_info_list_item_flight_number_text_view;
        break missingId;
      }

      ImageView baggageTrackingInfoListItemPassedImageView = ViewBindings.findChildViewById(rootView, R.id.baggage_tracking_info_list_item_passed_image_view);
      if (baggageTrackingInfoListItemPassedImageView == null) {
        id = R.id.baggage_tracking_info_list_item_passed_image_view;
        break missingId;
      }

      // The root is cast only after all ten children were found, so a root that is not a
      // LinearLayout surfaces here as ClassCastException.
      return new BaggageTrackingInfoListItemBinding((LinearLayout) rootView,
          baggageTrackingInfoListItemArrAirportTextView,
          baggageTrackingInfoListItemArrBaggageStatusImageView,
          baggageTrackingInfoListItemArrBaggageStatusTextView,
          baggageTrackingInfoListItemArrCurrentIconImageView,
          baggageTrackingInfoListItemDepAirportTextView,
          baggageTrackingInfoListItemDepBaggageStatusImageView,
          baggageTrackingInfoListItemDepBaggageStatusTextView,
          baggageTrackingInfoListItemDepCurrentIconImageView,
          baggageTrackingInfoListItemFlightNumberTextView,
          baggageTrackingInfoListItemPassedImageView);
    }
    // getResourceName turns the int id into its full package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
