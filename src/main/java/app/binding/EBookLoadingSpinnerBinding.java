/*
 * Binds an existing RelativeLayout tree for the e-book loading spinner to typed fields for its
 * cancel button, card and download-count text. There is no inflate method, so the caller must
 * inflate or find the view first and then call bind. bind throws, naming the first absent child,
 * if a lookup fails.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class EBookLoadingSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView downloadCountTextView;

  /**
   * This is the same object as rootView, because bind takes it from the root itself and not from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout spinnerLayout;

  private EBookLoadingSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull CardView cardView,
      @NonNull TextView downloadCountTextView, @NonNull RelativeLayout spinnerLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.downloadCountTextView = downloadCountTextView;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookLoadingSpinnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.e_book_loading_spinner_cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.e_book_loading_spinner_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.e_book_loading_spinner_download_count_up_text_view;
      TextView downloadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadCountTextView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout spinnerLayout = (RelativeLayout) rootView;

      return new EBookLoadingSpinnerBinding((RelativeLayout) rootView, cancelButton, cardView,
          downloadCountTextView, spinnerLayout);
    }
    // Only the first absent id is reported. If both the card view and the count text are missing,
    // id stops at the card view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
