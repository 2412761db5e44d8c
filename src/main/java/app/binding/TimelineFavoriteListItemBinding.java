/*
 * Binds one timeline_favorite_list_item row: a card, an image and a title text inside a
 * LinearLayout root. inflate creates the row from its layout and passes the root to bind. bind
 * looks up the three children in order and either returns the binding or throws, naming the first
 * absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineFavoriteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The card is found as a child of the root by id, not taken from the root itself.
   */
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private TimelineFavoriteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCard, @NonNull ImageView imageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFavoriteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's root rather than parent. A non-null parent
    // still supplies the row's layout params.
    View root = inflater.inflate(R.layout.timeline_favorite_list_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFavoriteListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.timeline_favorite_item;
      // The result is cast to CardView at this assignment, so a view of another type under this id
      // fails with ClassCastException.
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_item_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new TimelineFavoriteListItemBinding((LinearLayout) rootView, itemCard, imageView,
          titleTextView);
    }
    // If both the image and the title are absent, id holds the image view's id, because bind stops
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
