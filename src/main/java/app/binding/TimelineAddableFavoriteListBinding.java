/*
 * Binds timeline_addable_favorite_list, a RelativeLayout holding a toolbar, a default list and an
 * edited list with their title texts, and a button area whose border and OK button come as nested
 * bindings. inflate creates the tree. bind then looks up the eight children in order and builds
 * the immutable instance only if all of them exist; otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

public final class TimelineAddableFavoriteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CustomListView from the timeline package. The default and edited lists have separate ids,
   * and both are required.
   */
  @NonNull
  public final CustomListView defaultListView;

  @NonNull
  public final TextView defaultTitleText;

  @NonNull
  public final CustomListView editedListView;

  @NonNull
  public final TextView editedTitleText;

  @NonNull
  public final LinearLayout listButtonArea;

  /**
   * Holds the RootViewBinding made from the border view, not the view itself.
   */
  @NonNull
  public final RootViewBinding listButtonBorder;

  /**
   * The OK button is likewise exposed through the TimelineOkButtonBinding made from it.
   */
  @NonNull
  public final TimelineOkButtonBinding okButton;

  @NonNull
  public final Toolbar toolbar;

  private TimelineAddableFavoriteListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomListView defaultListView, @NonNull TextView defaultTitleText,
      @NonNull CustomListView editedListView, @NonNull TextView editedTitleText,
      @NonNull LinearLayout listButtonArea, @NonNull RootViewBinding listButtonBorder,
      @NonNull TimelineOkButtonBinding okButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.defaultListView = defaultListView;
    this.defaultTitleText = defaultTitleText;
    this.editedListView = editedListView;
    this.editedTitleText = editedTitleText;
    this.listButtonArea = listButtonArea;
    this.listButtonBorder = listButtonBorder;
    this.okButton = okButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineAddableFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineAddableFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching happens afterwards through addView. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_addable_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddableFavoriteListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. If both the default list view and the toolbar are
    // missing, the message names timeline_addable_favorite_default_list_view, since the toolbar is
    // checked last.
    missingId: {
      id = R.id.timeline_addable_favorite_default_list_view;
      CustomListView defaultListView = ViewBindings.findChildViewById(rootView, id);
      if (defaultListView == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_default_title_text_view;
      TextView defaultTitleText = ViewBindings.findChildViewById(rootView, id);
      if (defaultTitleText == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_edited_list_view;
      CustomListView editedListView = ViewBindings.findChildViewById(rootView, id);
      if (editedListView == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_edited_title_text_view;
      TextView editedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editedTitleText == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_list_button_area;
      LinearLayout listButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (listButtonArea == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_list_button_border;
      // Found as a plain View, because its typed form comes from the nested binding. The null
      // check runs before RootViewBinding.bind, so a missing border reaches the error path with
      // this id instead of being passed on as null.
      View listButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (listButtonBorder == null) {
        break missingId;
      }
      RootViewBinding binding_listButtonBorder = RootViewBinding.bind(listButtonBorder);

      id = R.id.timeline_addable_favorite_ok_button;
      View okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method unchanged, before the toolbar is
      // checked.
      TimelineOkButtonBinding binding_okButton = TimelineOkButtonBinding.bind(okButton);

      id = R.id.timeline_addable_favorite_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException.
      return new TimelineAddableFavoriteListBinding((RelativeLayout) rootView, defaultListView,
          defaultTitleText, editedListView, editedTitleText, listButtonArea, binding_listButtonBorder,
          binding_okButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
