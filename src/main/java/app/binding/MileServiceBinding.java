/*
 * Binds the mile_service layout: two background images, a toolbar view wrapped by ToolbarBinding,
 * and a ListView nested in a FrameLayout that ItemListContainer pairs with its container. inflate
 * creates the tree and hands it to bind. bind checks the views in a fixed order and throws with
 * the name of the first id that is absent. Callers read the public final fields, which do not
 * change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.mile_service, the save/use miles menu: two backgrounds, the toolbar and
 * the list of services inside its container.
 */
public final class MileServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView saveBackground;

  @NonNull
  public final ImageView useBackground;

  /**
   * Groups the FrameLayout and its ListView because the list is looked up inside that container
   * rather than under the root.
   */
  @NonNull
  public final ItemListContainer itemListContainer;

  /**
   * Nested binding made from the toolbar view by ToolbarBinding.bind, which is called only after
   * all five lookups here have succeeded.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  /** The list's container, exposing the list itself. */
  public static final class ItemListContainer {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ListView list;

    /**
     * Package-private, so code outside this package reads the pair but cannot build one.
     */
    ItemListContainer(@NonNull FrameLayout container, @NonNull ListView list) {
      this.container = container;
      this.list = list;
    }
  }

  private MileServiceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView saveBackground,
      @NonNull ImageView useBackground, @NonNull ItemListContainer itemListContainer,
      @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.saveBackground = saveBackground;
    this.useBackground = useBackground;
    this.itemListContainer = itemListContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MileServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MileServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the new root; addView below attaches it on request,
    // so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.mile_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MileServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mile_service_save_background;
      ImageView saveBackground = ViewBindings.findChildViewById(rootView, id);
      if (saveBackground == null) {
        break missingId;
      }

      id = R.id.mile_service_use_background;
      ImageView useBackground = ViewBindings.findChildViewById(rootView, id);
      if (useBackground == null) {
        break missingId;
      }

      id = R.id.mile_service_item_list_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mile_service_item_list;
      // Searched under container, not rootView: a ListView with this id placed elsewhere under the
      // root is not found, and bind throws naming this id.
      ListView list = ViewBindings.findChildViewById(container, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mile_service_toolbar_container;
      // Kept as a plain View because its typed wrapper comes from ToolbarBinding.bind when the
      // binding is constructed.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires that root type in the layout; an exception from
      // ToolbarBinding.bind propagates as is, not through the missing-id message below.
      return new MileServiceBinding((RelativeLayout) rootView, saveBackground, useBackground,
          new ItemListContainer(container, list), ToolbarBinding.bind(toolbar));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
