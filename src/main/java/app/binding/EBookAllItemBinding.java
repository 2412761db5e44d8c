/*
 * Inflates or binds the e-book all-item layout and exposes its root LinearLayout and four required
 * children as fields. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id in field order and throws with the resource name of the first missing id, so a returned
 * binding has every field non-null.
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

public final class EBookAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allItemArea;

  @NonNull
  public final LinearLayout seeAllArea;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  private EBookAllItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allItemArea,
      @NonNull LinearLayout seeAllArea, @NonNull ImageView thumbnailImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.allItemArea = allItemArea;
    this.seeAllArea = seeAllArea;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params. It
    // also returns the inflated view itself rather than the parent, and bind needs that view as
    // its root; attaching is done separately below.
    View root = inflater.inflate(R.layout.e_book_all_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookAllItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks out of this block with id still set to that child's id, skipping
    // the return.
    missingId: {
      id = R.id.e_book_all_item_area;
      LinearLayout allItemArea = ViewBindings.findChildViewById(rootView, id);
      if (allItemArea == null) {
        break missingId;
      }

      id = R.id.e_book_all_item_see_all_area;
      LinearLayout seeAllArea = ViewBindings.findChildViewById(rootView, id);
      if (seeAllArea == null) {
        break missingId;
      }

      id = R.id.e_book_all_item_thumbnail_image_view;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.e_book_all_item_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type fails only after all four children
      // have been found.
      return new EBookAllItemBinding((LinearLayout) rootView, allItemArea, seeAllArea,
          thumbnailImageView, titleTextView);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
