/*
 * Binds PickAnIdActivity's toolbar and its member-id RecyclerView. No click handling is wired
 * here, and the constructor throws if either id is missing from the layout or the view has the
 * wrong type.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class PickAnIdActivity_ViewBinding implements Unbinder {
  @UiThread
  public PickAnIdActivity_ViewBinding(PickAnIdActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.memberIdList = Utils.findRequiredViewAsType(source, R.id.member_id_list, "field 'memberIdList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
