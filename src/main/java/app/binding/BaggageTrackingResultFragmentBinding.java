/*
 * Gives callers typed references to the views of the baggage_tracking_result_fragment layout, so
 * they avoid repeated id lookups. An instance comes either from inflate, which builds the layout
 * and passes its root to bind, or from bind on a root that is already inflated. bind resolves
 * seven required children in a fixed order and wraps the spinner child in its own
 * LoadingSpinnerViewBinding. If a child is absent, bind throws a NullPointerException naming the
 * first absent id. Every field is final and set once by the private constructor, so a binding
 * keeps pointing at the views found when it was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class BaggageTrackingResultFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baggageTrackingResultFragmentBagTagNumberTextView;

  @NonNull
  public final TextView baggageTrackingResultFragmentLastUpdateTimeText;

  @NonNull
  public final RecyclerView baggageTrackingResultFragmentListView;

  @NonNull
  public final SwipeRefreshLayout baggageTrackingResultFragmentSwipeRefreshLayout;

  @NonNull
  public final LinearLayout baggageTrackingResultFragmentUpdateButton;

  /**
   * Holds the nested binding of the spinner child rather than the raw view, so callers reach the
   * spinner's own children through this object.
   */
  @NonNull
  public final LoadingSpinnerViewBinding baggageTrackingResultLoadingSpinnerView;

  @NonNull
  public final NestedScrollView topFragmentNestedScrollView;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after every
   * required child has been found; the arguments are stored as given.
   */
  private BaggageTrackingResultFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baggageTrackingResultFragmentBagTagNumberTextView,
      @NonNull TextView baggageTrackingResultFragmentLastUpdateTimeText,
      @NonNull RecyclerView baggageTrackingResultFragmentListView,
      @NonNull SwipeRefreshLayout baggageTrackingResultFragmentSwipeRefreshLayout,
      @NonNull LinearLayout baggageTrackingResultFragmentUpdateButton,
      @NonNull LoadingSpinnerViewBinding baggageTrackingResultLoadingSpinnerView,
      @NonNull NestedScrollView topFragmentNestedScrollView) {
    this.rootView = rootView;
    this.baggageTrackingResultFragmentBagTagNumberTextView = baggageTrackingResultFragmentBagTagNumberTextView;
    this.baggageTrackingResultFragmentLastUpdateTimeText = baggageTrackingResultFragmentLastUpdateTimeText;
    this.baggageTrackingResultFragmentListView = baggageTrackingResultFragmentListView;
    this.baggageTrackingResultFragmentSwipeRefreshLayout = baggageTrackingResultFragmentSwipeRefreshLayout;
    this.baggageTrackingResultFragmentUpdateButton = baggageTrackingResultFragmentUpdateButton;
    this.baggageTrackingResultLoadingSpinnerView = baggageTrackingResultLoadingSpinnerView;
    this.topFragmentNestedScrollView = topFragmentNestedScrollView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * container; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static BaggageTrackingResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards, so the value handed to bind is
   * the layout's own root, not the parent; parent still supplies layout parameters. A true
   * attachToParent needs a non-null parent, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static BaggageTrackingResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baggage_tracking_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout, or the cast at construction throws
   * ClassCastException. Lookups run in the order below, so the message names the earliest missing
   * child: with both the last-update text and the list absent, it names
   * baggage_tracking_result_fragment_last_update_time_text.
   */
  @NonNull
  public static BaggageTrackingResultFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.baggage_tracking_result_fragment_bag_tag_number_text_view;
      TextView baggageTrackingResultFragmentBagTagNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultFragmentBagTagNumberTextView == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_result_fragment_last_update_time_text;
      TextView baggageTrackingResultFragmentLastUpdateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultFragmentLastUpdateTimeText == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_result_fragment_list_view;
      RecyclerView baggageTrackingResultFragmentListView = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultFragmentListView == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_result_fragment_swipe_refresh_layout;
      SwipeRefreshLayout baggageTrackingResultFragmentSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultFragmentSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_result_fragment_update_button;
      LinearLayout baggageTrackingResultFragmentUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultFragmentUpdateButton == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_result_loading_spinner_view;
      View baggageTrackingResultLoadingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (baggageTrackingResultLoadingSpinnerView == null) {
        break missingId;
      }
      // The spinner child is bound here, before the scroll view is checked, so any exception from
      // LoadingSpinnerViewBinding.bind leaves this method before the last lookup runs.
      LoadingSpinnerViewBinding binding_baggageTrackingResultLoadingSpinnerView = LoadingSpinnerViewBinding.bind(baggageTrackingResultLoadingSpinnerView);

      id = R.id.top_fragment_nested_scroll_view;
      NestedScrollView topFragmentNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (topFragmentNestedScrollView == null) {
        break missingId;
      }

      return new BaggageTrackingResultFragmentBinding((RelativeLayout) rootView,
          baggageTrackingResultFragmentBagTagNumberTextView,
          baggageTrackingResultFragmentLastUpdateTimeText, baggageTrackingResultFragmentListView,
          baggageTrackingResultFragmentSwipeRefreshLayout, baggageTrackingResultFragmentUpdateButton,
          binding_baggageTrackingResultLoadingSpinnerView, topFragmentNestedScrollView);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName expands it
    // to the package:type/entry form, so a missing scroll view yields a message ending in
    // id/top_fragment_nested_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
