/*
 * Wraps the online_checkin_apis_relationship_item layout, whose root is a LinearLayout, and
 * exposes its single TextView child. The field galdeVanRelationshipItem is filled from the id
 * online_checkin_relationship_item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanRelationshipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView galdeVanRelationshipItem;

  private GaldeVanRelationshipItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView galdeVanRelationshipItem) {
    this.rootView = rootView;
    this.galdeVanRelationshipItem = galdeVanRelationshipItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanRelationshipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the item. parent, if given, only supplies
    // layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.online_checkin_apis_relationship_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanRelationshipItemBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only required child; if it is absent, bind throws a NullPointerException
      // naming this id.
      TextView galdeVanRelationshipItem = ViewBindings.findChildViewById(rootView, R.id.online_checkin_relationship_item);
      if (galdeVanRelationshipItem == null) {
        id = R.id.online_checkin_relationship_item;
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new GaldeVanRelationshipItemBinding((LinearLayout) rootView,
          galdeVanRelationshipItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
