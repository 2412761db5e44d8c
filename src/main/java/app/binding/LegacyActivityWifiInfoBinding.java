/*
 * Maps the legacy_activity_wifi_info layout onto typed fields. The inflate overloads produce the
 * view tree and hand it to bind, which resolves nine children by id in a fixed order. Three of
 * them are included layouts, so bind wraps each one's root in its own binding class
 * (PlainLinearLayoutBinding, SingleLinearLayoutBinding, ToolbarBinding3) instead of storing the
 * raw view. Any absent id stops the lookup and raises a NullPointerException naming that id, so a
 * returned instance always has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class LegacyActivityWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageInfo;

  @NonNull
  public final Button inflightWifiConnectButton;

  @NonNull
  public final LinearLayout inflightWifiHighlighted;

  @NonNull
  public final LinearLayout inflightWifiInformationCollapseLayout;

  /**
   * Holds the binding of an included layout rather than the view itself; the underlying view is
   * reached through that binding's getRoot.
   */
  @NonNull
  public final PlainLinearLayoutBinding inflightWifiInformationDetailCollapseButton;

  @NonNull
  public final SingleLinearLayoutBinding inflightWifiInformationDetailExpandButton;

  @NonNull
  public final LinearLayout inflightWifiInformationExpandLayout;

  @NonNull
  public final TextView inflightWifiInstructionsForInflightWifiButton;

  @NonNull
  public final ToolbarBinding3 inflightWifiToolbar;

  /**
   * Private so that bind is the only path to an instance, which keeps the non-null guarantee on
   * each field.
   */
  private LegacyActivityWifiInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageInfo, @NonNull Button inflightWifiConnectButton,
      @NonNull LinearLayout inflightWifiHighlighted,
      @NonNull LinearLayout inflightWifiInformationCollapseLayout,
      @NonNull PlainLinearLayoutBinding inflightWifiInformationDetailCollapseButton,
      @NonNull SingleLinearLayoutBinding inflightWifiInformationDetailExpandButton,
      @NonNull LinearLayout inflightWifiInformationExpandLayout,
      @NonNull TextView inflightWifiInstructionsForInflightWifiButton,
      @NonNull ToolbarBinding3 inflightWifiToolbar) {
    this.rootView = rootView;
    this.imageInfo = imageInfo;
    this.inflightWifiConnectButton = inflightWifiConnectButton;
    this.inflightWifiHighlighted = inflightWifiHighlighted;
    this.inflightWifiInformationCollapseLayout = inflightWifiInformationCollapseLayout;
    this.inflightWifiInformationDetailCollapseButton = inflightWifiInformationDetailCollapseButton;
    this.inflightWifiInformationDetailExpandButton = inflightWifiInformationDetailExpandButton;
    this.inflightWifiInformationExpandLayout = inflightWifiInformationExpandLayout;
    this.inflightWifiInstructionsForInflightWifiButton = inflightWifiInstructionsForInflightWifiButton;
    this.inflightWifiToolbar = inflightWifiToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegacyActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to build layout params from,
    // and the tree comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyActivityWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching is requested, because an attaching inflate would
    // return the parent rather than the root that bind needs. The parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.legacy_activity_wifi_info, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyActivityWifiInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one in this sequence.
      id = R.id.image_info;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = R.id.inflight_wifi_connect_button;
      Button inflightWifiConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiConnectButton == null) {
        break missingId;
      }

      id = R.id.inflight_wifi_highlighted;
      LinearLayout inflightWifiHighlighted = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiHighlighted == null) {
        break missingId;
      }

      id = R.id.inflight_wifi_information_collapse_layout;
      LinearLayout inflightWifiInformationCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiInformationCollapseLayout == null) {
        break missingId;
      }

      id = R.id.inflight_wifi_information_detail_collapse_button;
      // Fetched as a plain View because the id belongs to an included layout's root; the typed
      // binding is made from it just below.
      View inflightWifiInformationDetailCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiInformationDetailCollapseButton == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested bind only ever receives a view
      // that was found.
      PlainLinearLayoutBinding binding_inflightWifiInformationDetailCollapseButton = PlainLinearLayoutBinding.bind(inflightWifiInformationDetailCollapseButton);

      id = R.id.inflight_wifi_information_detail_expand_button;
      View inflightWifiInformationDetailExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiInformationDetailExpandButton == null) {
        break missingId;
      }
      SingleLinearLayoutBinding binding_inflightWifiInformationDetailExpandButton = SingleLinearLayoutBinding.bind(inflightWifiInformationDetailExpandButton);

      id = R.id.inflight_wifi_information_expand_layout;
      LinearLayout inflightWifiInformationExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiInformationExpandLayout == null) {
        break missingId;
      }

      // The resource name carries a capital I, and R field names match resource names exactly.
      id = R.id.inflight_wifi_instructions_for_Inflight_wifi_button;
      TextView inflightWifiInstructionsForInflightWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiInstructionsForInflightWifiButton == null) {
        break missingId;
      }

      id = R.id.inflight_wifi_toolbar;
      View inflightWifiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inflightWifiToolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_inflightWifiToolbar = ToolbarBinding3.bind(inflightWifiToolbar);

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new LegacyActivityWifiInfoBinding((LinearLayout) rootView, imageInfo,
          inflightWifiConnectButton, inflightWifiHighlighted,
          inflightWifiInformationCollapseLayout, binding_inflightWifiInformationDetailCollapseButton,
          binding_inflightWifiInformationDetailExpandButton,
          inflightWifiInformationExpandLayout, inflightWifiInstructionsForInflightWifiButton,
          binding_inflightWifiToolbar);
    }
    // Reached only through a break, while id still holds the constant set just before the failed
    // lookup. getResourceName turns that id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
