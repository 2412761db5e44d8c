/*
 * Binds the layout R.layout.online_checkin_apis_dial_in_code to typed fields: a LinearLayout root,
 * a ListView found by R.id.online_checkin_dial_in_code_list and an included toolbar wrapped as
 * ToolbarBinding3. inflate always goes through bind, which throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanPriviNexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView priviNexList;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private GaldeVanPriviNexBinding(@NonNull LinearLayout root,
      @NonNull ListView priviNexList, @NonNull ToolbarBinding3 toolbar) {
    this.root = root;
    this.priviNexList = priviNexList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GaldeVanPriviNexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeVanPriviNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id, not the class name, decides which XML is inflated; bind then expects that
    // layout's list and toolbar ids to be present.
    View root = inflater.inflate(R.layout.online_checkin_apis_dial_in_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanPriviNexBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.online_checkin_dial_in_code_list;
      ListView priviNexList = ViewBindings.findChildViewById(rootView, R.id.online_checkin_dial_in_code_list);
      if (priviNexList == null) {
        break missingId;
      }

      // R.id.toolbar is the id of the included view; the found view is handed to
      // ToolbarBinding3.bind and only the resulting binding is kept.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      return new GaldeVanPriviNexBinding((LinearLayout) rootView, priviNexList,
          binding_toolbar);
    }
    // Reached only through a break, when id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
