/*
 * Binds the online check-in relationship layout: inflate creates the view tree and passes it to
 * bind. bind finds a ListView and an included toolbar and returns them with the LinearLayout root.
 * If either view is absent, bind throws instead of returning a partly filled object.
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

public final class GaldeVanRelationshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView relationshipList;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private GaldeVanRelationshipBinding(@NonNull LinearLayout rootView,
      @NonNull ListView relationshipList, @NonNull ToolbarBinding3 toolbar) {
    this.rootView = rootView;
    this.relationshipList = relationshipList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeVanRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated here is online_checkin_apis_relationship; its root must be a
    // LinearLayout, or the cast in bind throws ClassCastException.
    View root = inflater.inflate(R.layout.online_checkin_apis_relationship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanRelationshipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.online_checkin_relationship_list;
      ListView relationshipList = ViewBindings.findChildViewById(rootView, id);
      if (relationshipList == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children in order and returns the first
      // match. This matters for a generic ID such as R.id.toolbar if more than one view in the
      // tree carries it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      return new GaldeVanRelationshipBinding((LinearLayout) rootView, relationshipList,
          binding_toolbar);
    }
    // getResourceName turns the stored numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
