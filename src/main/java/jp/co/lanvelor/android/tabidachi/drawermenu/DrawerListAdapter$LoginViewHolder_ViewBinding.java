/*
 * Binds a LoginViewHolder's two buttons to views found by id in the given row, and clears them
 * again on unbind. Construction fails if either id is missing or is not a Button. Unbind may run
 * only once: it nulls the target reference, so a second call throws IllegalStateException.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DrawerListAdapter$LoginViewHolder_ViewBinding implements Unbinder {
  private DrawerListAdapter.LoginViewHolder target;

  @UiThread
  public DrawerListAdapter$LoginViewHolder_ViewBinding(DrawerListAdapter.LoginViewHolder target,
      View source) {
    this.target = target;

    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'logoutButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerListAdapter.LoginViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.logoutButton = null;
  }
}
