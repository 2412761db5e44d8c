/*
 * Binds the timeline add-favorite dialog layout: inflate builds the view tree, and bind collects
 * six children from its LinearLayout root. These include an editable title field and two text
 * views used as cancel and OK controls. Each lookup is checked before the next, so a successful
 * return always carries every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineAddFavoriteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, which matches the lookup in bind.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout categoryArea;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final EditText titleEditText;

  private TimelineAddFavoriteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull LinearLayout categoryArea,
      @NonNull TextView categoryText, @NonNull ImageView image, @NonNull TextView okButton,
      @NonNull EditText titleEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categoryArea = categoryArea;
    this.categoryText = categoryText;
    this.image = image;
    this.okButton = okButton;
    this.titleEditText = titleEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineAddFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineAddFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, and addView is called only when asked, so this method controls
    // attachment; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.timeline_add_favorite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddFavoriteDialogBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, the break skips the constructor call, so no binding object is ever
    // created with some fields missing.
    missingId: {
      id = R.id.timeline_add_favorite_cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.timeline_add_favorite_category_area;
      LinearLayout categoryArea = ViewBindings.findChildViewById(rootView, id);
      if (categoryArea == null) {
        break missingId;
      }

      id = R.id.timeline_add_favorite_category_text_view;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.timeline_add_favorite_image_view;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.timeline_add_favorite_ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.timeline_add_favorite_title_edit_text_view;
      // The result is assigned to an EditText, so a view of another type with this ID throws
      // ClassCastException at this assignment rather than returning null.
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      return new TimelineAddFavoriteDialogBinding((LinearLayout) rootView, cancelButton,
          categoryArea, categoryText, image, okButton, titleEditText);
    }
    // For example, if the category area is missing, id holds
    // R.id.timeline_add_favorite_category_area and the message ends with that entry's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
