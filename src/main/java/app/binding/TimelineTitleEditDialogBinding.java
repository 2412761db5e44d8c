/*
 * Binds timeline_title_edit_dialog, a LinearLayout root with a title TextView and an EditText.
 * Callers go through inflate, with or without a parent, or through bind on an existing root. bind
 * looks up the edit text first and the title second, so when both are missing the reported id is
 * the edit text's.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineTitleEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView titleText;

  private TimelineTitleEditDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineTitleEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no parent layout params; the caller is
    // responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineTitleEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate returning the layout root; attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.timeline_title_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineTitleEditDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.timeline_title_edit_dialog_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.timeline_title_edit_dialog_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new TimelineTitleEditDialogBinding((LinearLayout) rootView, editText, titleText);
    }
    // Example: a layout without the title id passes the EditText lookup and breaks with id set to
    // timeline_title_edit_dialog_title_text, so that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
