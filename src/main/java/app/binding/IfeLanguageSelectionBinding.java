/*
 * Wraps the ife_language_selection layout: a LinearLayout root with a close image, a play text
 * view and two spinners, named soundtrack and subtitle. inflate builds the view tree and bind
 * pulls out the four children by id in a fixed order. If one is absent, bind throws
 * NullPointerException naming the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView playButtonTextView;

  @NonNull
  public final Spinner soundtrackSpinner;

  @NonNull
  public final Spinner subtitleSpinner;

  private IfeLanguageSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView playButtonTextView,
      @NonNull Spinner soundtrackSpinner, @NonNull Spinner subtitleSpinner) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.playButtonTextView = playButtonTextView;
    this.soundtrackSpinner = soundtrackSpinner;
    this.subtitleSpinner = subtitleSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shorter form with no parent. No parent layout parameters apply and the root stays detached,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static IfeLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IfeLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root rather than parent,
    // and bind receives the right view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.ife_language_selection, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeLanguageSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookup order is close, play button, soundtrack, subtitle. If several are missing, only the
    // first in that order is named in the exception.
    missingId: {
      id = R.id.ife_language_selection_close;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.ife_language_selection_play_button;
      TextView playButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (playButtonTextView == null) {
        break missingId;
      }

      id = R.id.ife_language_selection_soundtrack_spinner;
      Spinner soundtrackSpinner = ViewBindings.findChildViewById(rootView, id);
      if (soundtrackSpinner == null) {
        break missingId;
      }

      id = R.id.ife_language_selection_subtitle_spinner;
      Spinner subtitleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSpinner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It is checked only after all four
      // children are found, so a missing child is reported before a wrong root type.
      return new IfeLanguageSelectionBinding((LinearLayout) rootView, closeImageView,
          playButtonTextView, soundtrackSpinner, subtitleSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
