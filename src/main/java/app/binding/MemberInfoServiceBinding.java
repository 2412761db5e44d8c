/*
 * Binds a layout made of two included sections, a details part and a toolbar, each wrapped in its
 * own binding object. bind locates each section by id as a plain View and passes it to that
 * section's own bind. The nested bindings therefore apply their own required-view checks before
 * this one is built. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class MemberInfoServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MemberInfoDetailsBinding serviceDetails;

  @NonNull
  public final ToolbarBinding serviceDetailsToolbar;

  private MemberInfoServiceBinding(@NonNull LinearLayout rootView,
      @NonNull MemberInfoDetailsBinding serviceDetails,
      @NonNull ToolbarBinding serviceDetailsToolbar) {
    this.rootView = rootView;
    this.serviceDetails = serviceDetails;
    this.serviceDetailsToolbar = serviceDetailsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInfoServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment, so the root's layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInfoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_info_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInfoServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.member_info_service_details;
      // Typed as View because it is handed to another binding's bind rather than stored directly.
      View serviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (serviceDetails == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is looked up. An exception from the details
      // section's own checks therefore propagates first, even if the toolbar is also missing, and
      // its message comes from that binding rather than from this method.
      MemberInfoDetailsBinding binding_serviceDetails = MemberInfoDetailsBinding.bind(serviceDetails);

      id = R.id.member_info_service_details_toolbar;
      View serviceDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (serviceDetailsToolbar == null) {
        break missingId;
      }
      // Built only after both nested bindings succeed, so the two public fields are never left
      // half set.
      ToolbarBinding binding_serviceDetailsToolbar = ToolbarBinding.bind(serviceDetailsToolbar);

      return new MemberInfoServiceBinding((LinearLayout) rootView, binding_serviceDetails,
          binding_serviceDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
