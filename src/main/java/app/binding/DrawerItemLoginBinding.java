/*
 * Wraps a drawer login layout whose LinearLayout root holds a login button and a logout button. A
 * caller can either inflate the layout or bind a view that already exists. inflate always ends in
 * bind, so both paths share the same checks and the same missing-view exception.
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

public final class DrawerItemLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button logoutButton;

  private DrawerItemLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull Button logoutButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.logoutButton = logoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout's own root rather than the parent. The
    // root is then added by hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.drawer_item_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The login button is checked before the logout button, so if both are missing only the
      // login id appears in the message.
      id = R.id.drawer_item_login_layout_login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.drawer_item_login_layout_logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      return new DrawerItemLoginBinding((LinearLayout) rootView, loginButton, logoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
