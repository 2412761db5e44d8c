/*
 * Binds the in-flight wifi instructions layout. Its only required child is a toolbar, exposed
 * through a nested ToolbarBinding. inflate builds the tree, and bind checks the toolbar id,
 * throwing with the resource name if it is absent.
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

public final class InflightWifiInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private InflightWifiInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflightWifiInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. With attachToParent true it must be
   * non-null, since addView is then called on it directly.
   */
  @NonNull
  public static InflightWifiInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.instructions_for_inflight_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflightWifiInstructionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the toolbar is absent, id still holds this value when the block is left, and the
      // message below names it.
      id = R.id.inflight_wifi_instructions_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped after the null check, so the field holds a ToolbarBinding
      // rather than the raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout only here. A layout whose root is another type fails with
      // ClassCastException.
      return new InflightWifiInstructionsBinding((LinearLayout) rootView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
