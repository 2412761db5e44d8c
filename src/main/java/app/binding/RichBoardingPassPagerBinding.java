/*
 * Binds a boarding-pass pager layout whose ConstraintLayout root holds a guideline, left and right
 * page-indicator areas with images, and a scrolling pager indicator. bind looks up six children in
 * a fixed order and takes the root itself as contentLayout. It hands these seven views, plus the
 * root, to the private constructor. The first missing id aborts the method with an exception
 * naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class RichBoardingPassPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout positioning helper; it is still required to exist under the root, because
   * bind fails without it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so any view type with this id is accepted; the same holds for
   * rightPageIndicatorArea.
   */
  @NonNull
  public final View leftPageIndicatorArea;

  @NonNull
  public final ImageView leftPageIndicatorImage;

  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View rightPageIndicatorArea;

  @NonNull
  public final ImageView rightPageIndicatorImage;

  private RichBoardingPassPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View leftPageIndicatorArea,
      @NonNull ImageView leftPageIndicatorImage, @NonNull ScrollingPagerIndicator pagerIndicator,
      @NonNull ConstraintLayout contentLayout, @NonNull View rightPageIndicatorArea,
      @NonNull ImageView rightPageIndicatorImage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftPageIndicatorArea = leftPageIndicatorArea;
    this.leftPageIndicatorImage = leftPageIndicatorImage;
    this.pagerIndicator = pagerIndicator;
    this.contentLayout = contentLayout;
    this.rightPageIndicatorArea = rightPageIndicatorArea;
    this.rightPageIndicatorImage = rightPageIndicatorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassPagerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Labeled block: a null lookup breaks out with id set to that child, skipping the return.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_page_indicator_area;
      View leftPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.left_page_indicator_image;
      ImageView leftPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorImage == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_page_indicator;
      // A view with this id that is not a ScrollingPagerIndicator fails with ClassCastException at
      // this assignment, not with the missing-view error.
      ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of another type passes the first four lookups and
      // then fails here, before the right-side children are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.right_page_indicator_area;
      View rightPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.right_page_indicator_image;
      ImageView rightPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorImage == null) {
        break missingId;
      }

      // rootView is cast again and passed together with contentLayout, so both constructor
      // arguments are the same ConstraintLayout.
      return new RichBoardingPassPagerBinding((ConstraintLayout) rootView, guideline,
          leftPageIndicatorArea, leftPageIndicatorImage, pagerIndicator, contentLayout,
          rightPageIndicatorArea, rightPageIndicatorImage);
    }
    // The message names only the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
