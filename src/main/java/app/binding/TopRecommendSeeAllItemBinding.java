/*
 * Binds one item view, a LinearLayout root holding an item area, an image and text, to typed
 * fields. Only the three-argument inflate is offered, so callers must give a parent and say
 * whether to attach. bind resolves the children in order and throws, naming the first missing id,
 * so a returned binding has every field set.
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

public final class TopRecommendSeeAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemArea;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private TopRecommendSeeAllItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemArea, @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.itemArea = itemArea;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopRecommendSeeAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only for layout parameters; any
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.top_recommend_see_all_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopRecommendSeeAllItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id holding the id just tried; for example, a
    // missing text view leaves id at the text view id.
    missingId: {
      id = R.id.top_recommend_see_all_item_area;
      LinearLayout itemArea = ViewBindings.findChildViewById(rootView, id);
      if (itemArea == null) {
        break missingId;
      }

      id = R.id.top_recommend_see_all_item_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.top_recommend_see_all_item_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so a non-LinearLayout root fails with
      // ClassCastException only once every child has been found.
      return new TopRecommendSeeAllItemBinding((LinearLayout) rootView, itemArea, imageView,
          textView);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
