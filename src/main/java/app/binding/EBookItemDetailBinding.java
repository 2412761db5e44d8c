/*
 * Gives typed access to the e-book detail layout: several text views with their headings, a
 * thumbnail image, three buttons, and two included layouts wrapped in their own bindings. inflate
 * turns the layout into a view tree and passes its root to bind. bind looks up each id in turn;
 * for the two included layouts it finds the include's root by id and binds it with its own class
 * before moving on. bind returns only when all fourteen entries are found, and otherwise throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class EBookItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two delete buttons are bound separately and both are required, so removing either from the
   * layout makes bind fail.
   */
  @NonNull
  public final Button blueDeleteButton;

  @NonNull
  public final Button downloadOrOpenButton;

  @NonNull
  public final TextView fileSizeHeadingTextView;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final TextView languageHeadingTextView;

  @NonNull
  public final TextView languageTextView;

  /**
   * Holds a nested binding, built in bind from the view found under
   * e_book_item_detail_loading_spinner_view, rather than a view.
   */
  @NonNull
  public final EBookLoadingSpinnerBinding loadingSpinner;

  @NonNull
  public final TextView notDownloadTextView;

  @NonNull
  public final TextView publicationDateHeadingTextView;

  @NonNull
  public final TextView publicationDateTextView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Likewise a nested ToolbarBinding3, built from the view under e_book_item_detail_toolbar.
   */
  @NonNull
  public final ToolbarBinding3 toolbar;

  @NonNull
  public final Button whiteDeleteButton;

  private EBookItemDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button blueDeleteButton,
      @NonNull Button downloadOrOpenButton, @NonNull TextView fileSizeHeadingTextView,
      @NonNull TextView fileSizeTextView, @NonNull TextView languageHeadingTextView,
      @NonNull TextView languageTextView, @NonNull EBookLoadingSpinnerBinding loadingSpinner,
      @NonNull TextView notDownloadTextView, @NonNull TextView publicationDateHeadingTextView,
      @NonNull TextView publicationDateTextView, @NonNull ImageView thumbnailImageView,
      @NonNull TextView titleTextView, @NonNull ToolbarBinding3 toolbar,
      @NonNull Button whiteDeleteButton) {
    this.rootView = rootView;
    this.blueDeleteButton = blueDeleteButton;
    this.downloadOrOpenButton = downloadOrOpenButton;
    this.fileSizeHeadingTextView = fileSizeHeadingTextView;
    this.fileSizeTextView = fileSizeTextView;
    this.languageHeadingTextView = languageHeadingTextView;
    this.languageTextView = languageTextView;
    this.loadingSpinner = loadingSpinner;
    this.notDownloadTextView = notDownloadTextView;
    this.publicationDateHeadingTextView = publicationDateHeadingTextView;
    this.publicationDateTextView = publicationDateTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.whiteDeleteButton = whiteDeleteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so layout_ attributes on the layout's root element
    // are not applied until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EBookItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root itself; attaching through
    // inflate would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.e_book_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order here fixes which id is reported when several are missing; the lookups run in the
      // same order as the fields are declared.
      id = R.id.e_book_item_detail_blue_delete_button;
      Button blueDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (blueDeleteButton == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_download_or_open_button;
      Button downloadOrOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadOrOpenButton == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_file_size_heading_text_view;
      TextView fileSizeHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeHeadingTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_file_size_text_view;
      TextView fileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_language_heading_text_view;
      TextView languageHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageHeadingTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_language_text_view;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_loading_spinner_view;
      // Looked up as a plain View because the id marks the root of an included layout, which
      // EBookLoadingSpinnerBinding wraps next.
      View loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }
      // Any exception from EBookLoadingSpinnerBinding.bind leaves this method at once, so the
      // later lookups do not run and the error comes from the nested binding rather than the
      // missingId path below.
      EBookLoadingSpinnerBinding binding_loadingSpinner = EBookLoadingSpinnerBinding.bind(loadingSpinner);

      id = R.id.e_book_item_detail_not_download_text_view;
      TextView notDownloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (notDownloadTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_publication_date_heading_text_view;
      TextView publicationDateHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicationDateHeadingTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_publication_date_text_view;
      TextView publicationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicationDateTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_thumbnail_image_view;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.e_book_item_detail_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the spinner: the toolbar view is found here and bound by ToolbarBinding3,
      // whose exceptions propagate unchanged.
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      id = R.id.e_book_item_detail_white_delete_button;
      Button whiteDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteDeleteButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type throws ClassCastException only
      // after every lookup has passed.
      return new EBookItemDetailBinding((RelativeLayout) rootView, blueDeleteButton,
          downloadOrOpenButton, fileSizeHeadingTextView, fileSizeTextView, languageHeadingTextView,
          languageTextView, binding_loadingSpinner, notDownloadTextView,
          publicationDateHeadingTextView, publicationDateTextView, thumbnailImageView,
          titleTextView, binding_toolbar, whiteDeleteButton);
    }
    // id still holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
