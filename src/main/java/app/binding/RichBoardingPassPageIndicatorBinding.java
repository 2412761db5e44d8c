/*
 * Binds rich_boarding_pass_page_indicator: a ConstraintLayout root containing an inner
 * ConstraintLayout area, a ScrollingPagerIndicator, and left and right areas, each with an image.
 * inflate creates the tree, and bind resolves all six children from the root in order. bind throws
 * with the name of the first id it does not find. The fields are final and fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * View binding of the page indicator under a booking's boarding passes (DomesticBoardingPassListDisplayActivity).
 */
public final class RichBoardingPassPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An inner ConstraintLayout, distinct from rootView because child lookups never return the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout richBoardingPassPageIndicatorArea;

  /**
   * Pager indicator view from the scrollingpagerindicator library; this binding only holds the
   * reference.
   */
  @NonNull
  public final ScrollingPagerIndicator richBoardingPassPageIndicator;

  /**
   * The left and right areas and their images are each found from the root, so bind does not check
   * that an image sits inside its area.
   */
  @NonNull
  public final LinearLayout leftPageIndicatorArea;

  @NonNull
  public final ImageView leftPageIndicatorImage;

  @NonNull
  public final LinearLayout rightPageIndicatorArea;

  @NonNull
  public final ImageView rightPageIndicatorImage;

  /**
   * Private, reached only from bind; the left and right pairs share types, so swapping them would
   * compile but cross the two sides.
   */
  private RichBoardingPassPageIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout richBoardingPassPageIndicatorArea,
      @NonNull ScrollingPagerIndicator richBoardingPassPageIndicator,
      @NonNull LinearLayout leftPageIndicatorArea,
      @NonNull ImageView leftPageIndicatorImage,
      @NonNull LinearLayout rightPageIndicatorArea,
      @NonNull ImageView rightPageIndicatorImage) {
    this.rootView = rootView;
    this.richBoardingPassPageIndicatorArea = richBoardingPassPageIndicatorArea;
    this.richBoardingPassPageIndicator = richBoardingPassPageIndicator;
    this.leftPageIndicatorArea = leftPageIndicatorArea;
    this.leftPageIndicatorImage = leftPageIndicatorImage;
    this.rightPageIndicatorArea = rightPageIndicatorArea;
    this.rightPageIndicatorImage = rightPageIndicatorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichBoardingPassPageIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; addView below does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rich_boarding_pass_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichBoardingPassPageIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching; for example, if only the right image is absent,
    // five lookups pass and the exception names rich_boarding_pass_right_page_indicator_image.
    missingId: {
      id = R.id.rich_boarding_pass_page_indicator_area;
      // findChildViewById walks the root's children and their subtrees and yields null if rootView
      // is not a ViewGroup, so such a root fails at this first id.
      ConstraintLayout richBoardingPassPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_page_indicator;
      ScrollingPagerIndicator richBoardingPassPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassPageIndicator == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_left_page_indicator_area;
      LinearLayout leftPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_left_page_indicator_image;
      ImageView leftPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPageIndicatorImage == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_right_page_indicator_area;
      LinearLayout rightPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_right_page_indicator_image;
      ImageView rightPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPageIndicatorImage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new RichBoardingPassPageIndicatorBinding((ConstraintLayout) rootView, richBoardingPassPageIndicatorArea, richBoardingPassPageIndicator, leftPageIndicatorArea, leftPageIndicatorImage, rightPageIndicatorArea, rightPageIndicatorImage);
    }
    // getResourceName turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
