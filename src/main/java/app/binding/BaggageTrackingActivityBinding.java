/*
 * Binds the baggage tracking screen's layout to typed fields: inflate builds the view tree from
 * the layout resource and hands it to bind. bind looks up a fragment container and two included
 * sub-layouts, and wraps each sub-layout in its own binding class. The views are checked in a
 * fixed order, so callers get either a fully filled object or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class BaggageTrackingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView activityContainer;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final LoadingSpinnerBinding loadingSpinnerCover;

  private BaggageTrackingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView activityContainer, @NonNull ToolbarBinding2 toolbar,
      @NonNull LoadingSpinnerBinding loadingSpinnerCover) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.toolbar = toolbar;
    this.loadingSpinnerCover = loadingSpinnerCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaggageTrackingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaggageTrackingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it only uses parent for layout parameters; attaching
    // is done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.baggage_tracking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaggageTrackingActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the ID that was not
    // found, and the code after the block reports that one.
    missingId: {
      id = R.id.baggage_tracking_activity_container;
      FragmentContainerView activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.baggage_tracking_activity_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its root view goes to ToolbarBinding2.bind, which
      // resolves that layout's own children.
      ToolbarBinding2 binding_toolbar = ToolbarBinding2.bind(toolbar);

      id = R.id.loading_spinner_view_cover_whole_area;
      View loadingSpinnerCover = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerCover == null) {
        break missingId;
      }
      LoadingSpinnerBinding binding_loadingSpinnerCover = LoadingSpinnerBinding.bind(loadingSpinnerCover);

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BaggageTrackingActivityBinding((RelativeLayout) rootView, activityContainer,
          binding_toolbar, binding_loadingSpinnerCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
