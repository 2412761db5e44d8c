/*
 * Binds a LinearLayout-rooted layout that holds a next button and an included toolbar. The toolbar
 * is found as a plain View and wrapped by ToolbarBinding3.bind, so this binding exposes it as a
 * nested binding rather than a raw view. Both inflate overloads end in bind, and a missing view
 * ends in a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Its two public fields are set once from bind; toolbarBinding gives access to the included
 * toolbar's own views.
 */
public final class InternationalWifiConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ToolbarBinding3 toolbarBinding;

  private InternationalWifiConnectBinding(@NonNull LinearLayout rootView,
      @NonNull Button nextButton, @NonNull ToolbarBinding3 toolbarBinding) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent with no attach, so the null parent is never passed to addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interntional_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalWifiConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.international_wifi_connect_next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only ToolbarBinding3.bind needs to interpret it, and that
      // nested bind runs only after this null check passes.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 toolbarBinding3 = ToolbarBinding3.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout.
      return new InternationalWifiConnectBinding((LinearLayout) rootView, nextButton,
          toolbarBinding3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
