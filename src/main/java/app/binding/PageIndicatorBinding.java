/*
 * Binds an already inflated RelativeLayout that holds a page indicator flanked by left and right
 * areas, each with an image. Only bind is offered, so the view must be created elsewhere; bind
 * finds each child by ID, throws on the first missing one naming its resource, and passes the
 * results to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chahinem.pageindicator.PageIndicator;

import jp.co.lanvelor.android.tabidachi.R;

public final class PageIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout leftPageIndicatorArea;

  @NonNull
  public final ImageView leftPageIndicatorImage;

  @NonNull
  public final PageIndicator pageIndicator;

  /**
   * Points to the same object as the private rootView field rather than to a separate child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout rightPageIndicatorArea;

  @NonNull
  public final ImageView rightPageIndicatorImage;

  private PageIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout leftPageIndicatorArea, @NonNull ImageView leftPageIndicatorImage,
      @NonNull PageIndicator pageIndicator, @NonNull RelativeLayout container,
      @NonNull LinearLayout rightPageIndicatorArea, @NonNull ImageView rightPageIndicatorImage) {
    this.rootView = rootView;
    this.leftPageIndicatorArea = leftPageIndicatorArea;
    this.leftPageIndicatorImage = leftPageIndicatorImage;
    this.pageIndicator = pageIndicator;
    this.container = container;
    this.rightPageIndicatorArea = rightPageIndicatorArea;
    this.rightPageIndicatorImage = rightPageIndicatorImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_page_indicator_area;
      LinearLayout leftPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.left_page_indicator_image;
      ImageView leftPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorImage == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Set from the root rather than by a lookup, so no ID check happens here, and a missing left
      // area, left image or indicator stops bind before this cast runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.right_page_indicator_area;
      LinearLayout rightPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.right_page_indicator_image;
      ImageView rightPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorImage == null) {
        break missingId;
      }

      // Only the argument order ties each view to its field, so swapping two arguments of the same
      // type, such as the left and right areas, would compile and silently exchange those fields.
      return new PageIndicatorBinding((RelativeLayout) rootView, leftPageIndicatorArea,
          leftPageIndicatorImage, pageIndicator, container, rightPageIndicatorArea,
          rightPageIndicatorImage);
    }
    // Reached only through a break, when id still holds the first ID that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
