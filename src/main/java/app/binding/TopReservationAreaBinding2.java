/*
 * Wraps an already inflated view whose root is a RelativeLayout, and offers only bind, with no
 * inflate. bind uses the root itself as the container field. It then looks up a page indicator,
 * wrapped in ScrollingPageIndicatorBinding, and a RecyclerView by id. If either is absent, it
 * throws a NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationAreaBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: both this field and getRoot return the root passed to bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ScrollingPageIndicatorBinding topReservationAreaPageIndicator;

  @NonNull
  public final RecyclerView topReservationAreaRecyclerview;

  private TopReservationAreaBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container,
      @NonNull ScrollingPageIndicatorBinding topReservationAreaPageIndicator,
      @NonNull RecyclerView topReservationAreaRecyclerview) {
    this.rootView = rootView;
    this.container = container;
    this.topReservationAreaPageIndicator = topReservationAreaPageIndicator;
    this.topReservationAreaRecyclerview = topReservationAreaRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopReservationAreaBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be missing. A root that
      // is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.top_reservation_area_page_indicator;
      View topReservationAreaPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaPageIndicator == null) {
        break missingId;
      }
      // Built only after the null check, from the indicator's root view.
      ScrollingPageIndicatorBinding binding_topReservationAreaPageIndicator = ScrollingPageIndicatorBinding.bind(topReservationAreaPageIndicator);

      id = R.id.top_reservation_area_recyclerview;
      RecyclerView topReservationAreaRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (topReservationAreaRecyclerview == null) {
        break missingId;
      }

      return new TopReservationAreaBinding2((RelativeLayout) rootView, container,
          binding_topReservationAreaPageIndicator, topReservationAreaRecyclerview);
    }
    // id is either the indicator's or the RecyclerView's constant, whichever lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
