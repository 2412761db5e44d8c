/*
 * Holds typed references to the neighborhood_dialog views: a close image, name and message texts,
 * two LinearLayout point-count areas, four count and remaining texts, and two TextViews named as
 * buttons. inflate builds the tree and bind resolves the eleven children one by one from the root.
 * bind stops at the first id it cannot find and throws with that id's resource name. The
 * references are final and set once by the private constructor.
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

/** View binding for R.layout.neighborhood_dialog (the views its screen binds). */
public final class NeighborhoodDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout to
   * fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView neighborhoodDialogCloseButton;

  @NonNull
  public final TextView neighborhoodDialogFullNameTextView;

  @NonNull
  public final TextView neighborhoodDialogMessageTextView;

  /**
   * Found by its own id from the root; the point count and remaining text views are not looked up
   * inside it, since bind searches them from the root as well.
   */
  @NonNull
  public final LinearLayout neighborhoodDialogSinglePointCountArea;

  @NonNull
  public final TextView neighborhoodDialogPointCountTextView;

  @NonNull
  public final TextView neighborhoodDialogRemainingTextView;

  /**
   * Like the single area, this is a separate lookup; the two need-count text views are resolved
   * from the root, not from within this layout.
   */
  @NonNull
  public final LinearLayout neighborhoodDialogDoublePointCountArea;

  @NonNull
  public final TextView neighborhoodDialogNeedPremiumPointCountTextView;

  @NonNull
  public final TextView neighborhoodDialogNeedAnaPremiumPointCountTextView;

  /**
   * Typed as TextView although named a button, so anything set on it is set on a TextView.
   */
  @NonNull
  public final TextView neighborhoodDialogSimulationButton;

  @NonNull
  public final TextView neighborhoodDialogBenefitsButton;

  /**
   * Private, so instances come only from bind, which passes the views in parameter order; several
   * parameters share the TextView type, so swapping two arguments would compile and wire the wrong
   * views.
   */
  private NeighborhoodDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView neighborhoodDialogCloseButton, @NonNull TextView neighborhoodDialogFullNameTextView, @NonNull TextView neighborhoodDialogMessageTextView, @NonNull LinearLayout neighborhoodDialogSinglePointCountArea, @NonNull TextView neighborhoodDialogPointCountTextView, @NonNull TextView neighborhoodDialogRemainingTextView, @NonNull LinearLayout neighborhoodDialogDoublePointCountArea, @NonNull TextView neighborhoodDialogNeedPremiumPointCountTextView, @NonNull TextView neighborhoodDialogNeedAnaPremiumPointCountTextView, @NonNull TextView neighborhoodDialogSimulationButton, @NonNull TextView neighborhoodDialogBenefitsButton) {
    this.rootView = rootView;
    this.neighborhoodDialogCloseButton = neighborhoodDialogCloseButton;
    this.neighborhoodDialogFullNameTextView = neighborhoodDialogFullNameTextView;
    this.neighborhoodDialogMessageTextView = neighborhoodDialogMessageTextView;
    this.neighborhoodDialogSinglePointCountArea = neighborhoodDialogSinglePointCountArea;
    this.neighborhoodDialogPointCountTextView = neighborhoodDialogPointCountTextView;
    this.neighborhoodDialogRemainingTextView = neighborhoodDialogRemainingTextView;
    this.neighborhoodDialogDoublePointCountArea = neighborhoodDialogDoublePointCountArea;
    this.neighborhoodDialogNeedPremiumPointCountTextView = neighborhoodDialogNeedPremiumPointCountTextView;
    this.neighborhoodDialogNeedAnaPremiumPointCountTextView = neighborhoodDialogNeedAnaPremiumPointCountTextView;
    this.neighborhoodDialogSimulationButton = neighborhoodDialogSimulationButton;
    this.neighborhoodDialogBenefitsButton = neighborhoodDialogBenefitsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeighborhoodDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeighborhoodDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.neighborhood_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeighborhoodDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each stores its id first; for example, if both the point
    // count and remaining text views are absent, the exception names only the point count view,
    // because the search stops at the first miss.
    missingId: {
      id = R.id.neighborhood_dialog_close_button;
      // findChildViewById searches the children of rootView and their subtrees, never rootView
      // itself, and returns null when rootView is not a ViewGroup, which would fail at this first
      // id.
      ImageView neighborhoodDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_full_name_text_view;
      TextView neighborhoodDialogFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogFullNameTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_message_text_view;
      TextView neighborhoodDialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_single_point_count_area;
      LinearLayout neighborhoodDialogSinglePointCountArea = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogSinglePointCountArea == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_point_count_text_view;
      TextView neighborhoodDialogPointCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogPointCountTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_remaining_text_view;
      TextView neighborhoodDialogRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogRemainingTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_double_point_count_area;
      LinearLayout neighborhoodDialogDoublePointCountArea = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogDoublePointCountArea == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_need_premium_point_count_text_view;
      TextView neighborhoodDialogNeedPremiumPointCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogNeedPremiumPointCountTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_need_ana_premium_point_count_text_view;
      TextView neighborhoodDialogNeedAnaPremiumPointCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogNeedAnaPremiumPointCountTextView == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_simulation_button;
      TextView neighborhoodDialogSimulationButton = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogSimulationButton == null) {
        break missingId;
      }

      id = R.id.neighborhood_dialog_benefits_button;
      TextView neighborhoodDialogBenefitsButton = ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodDialogBenefitsButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new NeighborhoodDialogBinding((LinearLayout) rootView, neighborhoodDialogCloseButton, neighborhoodDialogFullNameTextView, neighborhoodDialogMessageTextView, neighborhoodDialogSinglePointCountArea, neighborhoodDialogPointCountTextView, neighborhoodDialogRemainingTextView, neighborhoodDialogDoublePointCountArea, neighborhoodDialogNeedPremiumPointCountTextView, neighborhoodDialogNeedAnaPremiumPointCountTextView, neighborhoodDialogSimulationButton, neighborhoodDialogBenefitsButton);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
