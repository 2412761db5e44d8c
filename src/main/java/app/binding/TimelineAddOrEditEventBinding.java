/*
 * Binds the views of an event edit screen whose root is a ScrollView. bind resolves twenty
 * required children by id in a fixed order and stops at the first missing one. Only after all of
 * them are found does it wrap the included OK-button view in its own binding. inflate builds the
 * tree and routes it through bind, and the private constructor stores the results in final fields,
 * so an instance exists only when every lookup succeeded. No state is shared beyond the view tree
 * the fields point into.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of R.layout.timeline_add_or_edit_event, the add/edit screen of a timeline event
 * (TimelineAddOrEditEventActivity, drawn by TimelineAddOrEditEventView); okButton is the included
 * timeline OK button.
 */
public final class TimelineAddOrEditEventBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as ScrollView, and the cast in bind enforces that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the appcompat Toolbar, so the layout must use that class under this id or the
   * assignment in bind fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Held only as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View toolbarBlankView;

  @NonNull
  public final ImageView ogpImageView;

  @NonNull
  public final TextView addFromFavoriteButton;

  @NonNull
  public final View favoriteButtonBlankView;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final TextView dateTextView;

  /**
   * The date unset area, image and text are three separate required lookups; bind does not check
   * that the image and text sit inside the area.
   */
  @NonNull
  public final LinearLayout dateUnsetArea;

  @NonNull
  public final ImageView dateUnsetImageView;

  @NonNull
  public final TextView dateUnsetTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Mirrors the date unset views; all three time unset views must exist for bind to succeed,
   * whatever the caller shows.
   */
  @NonNull
  public final LinearLayout timeUnsetArea;

  @NonNull
  public final ImageView timeUnsetImageView;

  @NonNull
  public final TextView timeUnsetTextView;

  @NonNull
  public final TextView timeOffsetTextView;

  @NonNull
  public final EditText memoEditText;

  /**
   * The input layout and its edit text are found independently by id; bind does not check that the
   * edit text is inside this layout.
   */
  @NonNull
  public final TextInputLayout urlTextInputLayout;

  @NonNull
  public final TextInputEditText urlTextInputEditText;

  @NonNull
  public final TextView urlTextView;

  /**
   * A nested binding rather than a view, so the included button's own children are reached through
   * it.
   */
  @NonNull
  public final TimelineOkButtonBinding okButton;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * first.
   */
  private TimelineAddOrEditEventBinding(@NonNull ScrollView rootView, @NonNull Toolbar toolbar, @NonNull View toolbarBlankView, @NonNull ImageView ogpImageView, @NonNull TextView addFromFavoriteButton, @NonNull View favoriteButtonBlankView, @NonNull EditText titleEditText, @NonNull TextView dateTextView, @NonNull LinearLayout dateUnsetArea, @NonNull ImageView dateUnsetImageView, @NonNull TextView dateUnsetTextView, @NonNull TextView timeTextView, @NonNull LinearLayout timeUnsetArea, @NonNull ImageView timeUnsetImageView, @NonNull TextView timeUnsetTextView, @NonNull TextView timeOffsetTextView, @NonNull EditText memoEditText, @NonNull TextInputLayout urlTextInputLayout, @NonNull TextInputEditText urlTextInputEditText, @NonNull TextView urlTextView, @NonNull TimelineOkButtonBinding okButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBlankView = toolbarBlankView;
    this.ogpImageView = ogpImageView;
    this.addFromFavoriteButton = addFromFavoriteButton;
    this.favoriteButtonBlankView = favoriteButtonBlankView;
    this.titleEditText = titleEditText;
    this.dateTextView = dateTextView;
    this.dateUnsetArea = dateUnsetArea;
    this.dateUnsetImageView = dateUnsetImageView;
    this.dateUnsetTextView = dateUnsetTextView;
    this.timeTextView = timeTextView;
    this.timeUnsetArea = timeUnsetArea;
    this.timeUnsetImageView = timeUnsetImageView;
    this.timeUnsetTextView = timeUnsetTextView;
    this.timeOffsetTextView = timeOffsetTextView;
    this.memoEditText = memoEditText;
    this.urlTextInputLayout = urlTextInputLayout;
    this.urlTextInputEditText = urlTextInputEditText;
    this.urlTextView = urlTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineAddOrEditEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-provided layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineAddOrEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent shape the root's layout params while
    // attaching happens once below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timeline_add_or_edit_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound after any attach, so callers get the same binding in both cases.
    return bind(root);
  }

  @NonNull
  public static TimelineAddOrEditEventBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id pointing at the view that
    // was not found. For example, if the date text view and the memo edit text were both absent,
    // the error names the date text view's id, because it is checked earlier.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_blank_view;
      View toolbarBlankView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBlankView == null) {
        break missingId;
      }

      id = R.id.ogp_image_view;
      ImageView ogpImageView = ViewBindings.findChildViewById(rootView, id);
      if (ogpImageView == null) {
        break missingId;
      }

      id = R.id.add_from_favorite_button;
      TextView addFromFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (addFromFavoriteButton == null) {
        break missingId;
      }

      id = R.id.favorite_button_blank_view;
      View favoriteButtonBlankView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonBlankView == null) {
        break missingId;
      }

      id = R.id.title_edit_text;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.date_unset_area;
      LinearLayout dateUnsetArea = ViewBindings.findChildViewById(rootView, id);
      if (dateUnsetArea == null) {
        break missingId;
      }

      id = R.id.date_unset_image_view;
      ImageView dateUnsetImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateUnsetImageView == null) {
        break missingId;
      }

      id = R.id.date_unset_text_view;
      TextView dateUnsetTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateUnsetTextView == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.time_unset_area;
      LinearLayout timeUnsetArea = ViewBindings.findChildViewById(rootView, id);
      if (timeUnsetArea == null) {
        break missingId;
      }

      id = R.id.time_unset_image_view;
      ImageView timeUnsetImageView = ViewBindings.findChildViewById(rootView, id);
      if (timeUnsetImageView == null) {
        break missingId;
      }

      id = R.id.time_unset_text_view;
      TextView timeUnsetTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeUnsetTextView == null) {
        break missingId;
      }

      id = R.id.time_offset_text_view;
      TextView timeOffsetTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeOffsetTextView == null) {
        break missingId;
      }

      id = R.id.memo_edit_text;
      EditText memoEditText = ViewBindings.findChildViewById(rootView, id);
      if (memoEditText == null) {
        break missingId;
      }

      // The URL input layout, its edit text and the separate URL text view are all required, even
      // though only some may be filled by a caller.
      id = R.id.url_text_input_layout;
      TextInputLayout urlTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlTextInputLayout == null) {
        break missingId;
      }

      id = R.id.url_text_input_edit_text;
      TextInputEditText urlTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlTextInputEditText == null) {
        break missingId;
      }

      id = R.id.url_text_view;
      TextView urlTextView = ViewBindings.findChildViewById(rootView, id);
      if (urlTextView == null) {
        break missingId;
      }

      // The included layout is found as a plain View here. It becomes its own binding only inside
      // the constructor call below, after all twenty lookups have passed.
      id = R.id.ok_button;
      View okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      // TimelineOkButtonBinding.bind runs while the arguments are evaluated, so anything it raises
      // surfaces only after this class has found all of its own views; the ScrollView cast fails
      // if the root is of another type.
      return new TimelineAddOrEditEventBinding((ScrollView) rootView, toolbar, toolbarBlankView, ogpImageView, addFromFavoriteButton, favoriteButtonBlankView, titleEditText, dateTextView, dateUnsetArea, dateUnsetImageView, dateUnsetTextView, timeTextView, timeUnsetArea, timeUnsetImageView, timeUnsetTextView, timeOffsetTextView, memoEditText, urlTextInputLayout, urlTextInputEditText, urlTextView,
          TimelineOkButtonBinding.bind(okButton));
    }
    // Reached only by a break; id still holds the first missing view's id, which is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
