/*
 * Binds the developer room ID picker layout: a LinearLayout root with a RecyclerView and an
 * included toolbar that is wrapped in its own ToolbarBinding3. Both inflate overloads end in bind,
 * which resolves the children in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class DeveloperRoomPickAnIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView memberIdList;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private DeveloperRoomPickAnIdBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView memberIdList, @NonNull ToolbarBinding3 toolbar) {
    this.root = root;
    this.memberIdList = memberIdList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeveloperRoomPickAnIdBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent and no attaching, so the caller adds
    // the root to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperRoomPickAnIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_room_pick_an_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperRoomPickAnIdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.member_id_list;
      RecyclerView memberIdList = ViewBindings.findChildViewById(rootView, R.id.member_id_list);
      if (memberIdList == null) {
        break missingId;
      }

      // The toolbar is looked up by R.id.toolbar_layout, the id of the included view, and the
      // field keeps the nested binding built from it rather than the raw view.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the included view was found, so ToolbarBinding3.bind never receives null
      // from this path.
      ToolbarBinding3 binding_toolbarLayout = ToolbarBinding3.bind(toolbarLayout);

      return new DeveloperRoomPickAnIdBinding((LinearLayout) rootView, memberIdList,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
