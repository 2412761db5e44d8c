/*
 * Ties the views of the drawer_item_expandable_layout layout to typed final fields: a LinearLayout
 * root holding a chevron image, title and separator texts, a title area, an ExpandableLayout and a
 * CustomListView. Callers either call inflate, which creates the layout and then runs bind on the
 * new root, or pass an existing root straight to bind. bind resolves each child by id in a fixed
 * order and builds the object only when all six are found, so every public field is non-null once
 * construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DrawerItemExpandableLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final CustomListView listView;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titleArea;

  private DrawerItemExpandableLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chevronImage, @NonNull ExpandableLayout expandableLayout,
      @NonNull CustomListView listView, @NonNull TextView separator, @NonNull TextView titleText,
      @NonNull LinearLayout titleArea) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.expandableLayout = expandableLayout;
    this.listView = listView;
    this.separator = separator;
    this.titleText = titleText;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemExpandableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new layout root instead of parent, while parent
    // can still supply layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.drawer_item_expandable_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemExpandableLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of lookups decides the error message: the first failed lookup wins, so if the
    // chevron and the list view are both absent, the chevron's id is the one reported.
    missingId: {
      id = R.id.drawer_item_expandable_chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.drawer_item_expandable_layout_expandable_area;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.drawer_item_expandable_layout_list_view;
      CustomListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.drawer_item_expandable_layout_separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.drawer_item_expandable_layout_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.drawer_item_expandable_layout_title_area;
      LinearLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new DrawerItemExpandableLayoutBinding((LinearLayout) rootView, chevronImage,
          expandableLayout, listView, separator, titleText, titleArea);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, when
    // the third lookup failed the name ends in id/drawer_item_expandable_layout_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
