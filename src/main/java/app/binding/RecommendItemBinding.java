/*
 * Binds one recommend_item view: a LinearLayout root containing an inner LinearLayout area, an
 * image and a text. inflate needs the parent and whether to attach, then defers to bind. bind
 * resolves the three ids in order and throws naming the first one that is absent.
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

/**
 * One item of the top screen's horizontal recommend list (recommend_item).
 */
public final class RecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the root and distinct from it, because findChildViewById searches only below
   * rootView.
   */
  @NonNull
  public final LinearLayout topRecommendItemArea;

  @NonNull
  public final ImageView topRecommendItemImageView;

  @NonNull
  public final TextView topRecommendItemTextView;

  private RecommendItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topRecommendItemArea,
      @NonNull ImageView topRecommendItemImageView, @NonNull TextView topRecommendItemTextView) {
    this.rootView = rootView;
    this.topRecommendItemArea = topRecommendItemArea;
    this.topRecommendItemImageView = topRecommendItemImageView;
    this.topRecommendItemTextView = topRecommendItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; addView below attaches the root, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exception after the block names the missing view;
    // for example, a layout without the image id stops there, and the text view is never searched.
    missingId: {
      id = R.id.top_recommend_item_area;
      LinearLayout topRecommendItemArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendItemArea == null) {
        break missingId;
      }
      id = R.id.top_recommend_item_image_view;
      ImageView topRecommendItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendItemImageView == null) {
        break missingId;
      }
      id = R.id.top_recommend_item_text_view;
      TextView topRecommendItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendItemTextView == null) {
        break missingId;
      }
      // The image and text views are found from the root, not inside topRecommendItemArea, so bind
      // does not check that they are nested in it; the root must be a LinearLayout.
      return new RecommendItemBinding((LinearLayout) rootView, topRecommendItemArea,
          topRecommendItemImageView, topRecommendItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
