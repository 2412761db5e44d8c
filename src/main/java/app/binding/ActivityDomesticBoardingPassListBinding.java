/*
 * Binds the back arrow, the boarding pass RecyclerView and the included page indicator of the
 * domestic boarding pass list layout. inflate builds the tree and passes it to bind, which
 * resolves the three ids in order and throws naming the first one absent. The page indicator is
 * first found as a plain View and then bound by its own binding class, so its inner views are
 * checked too.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the screen with all domestic boarding passes of a booking (DomesticBoardingPassListDisplayActivity).
 */
public final class ActivityDomesticBoardingPassListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myBookingDomesticBoardingPassListBackArrow;

  @NonNull
  public final RecyclerView myBookingDomesticBoardingPassListRecyclerView;

  /**
   * A nested binding rather than a view, created from the included layout's root found under
   * my_booking_domestic_boarding_pass_list_page_indicator_layout.
   */
  @NonNull
  public final RichBoardingPassPageIndicatorBinding pageIndicatorLayout;

  private ActivityDomesticBoardingPassListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myBookingDomesticBoardingPassListBackArrow,
      @NonNull RecyclerView myBookingDomesticBoardingPassListRecyclerView,
      @NonNull RichBoardingPassPageIndicatorBinding pageIndicatorLayout) {
    this.rootView = rootView;
    this.myBookingDomesticBoardingPassListBackArrow = myBookingDomesticBoardingPassListBackArrow;
    this.myBookingDomesticBoardingPassListRecyclerView = myBookingDomesticBoardingPassListRecyclerView;
    this.pageIndicatorLayout = pageIndicatorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomesticBoardingPassListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomesticBoardingPassListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to parent only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_domestic_boarding_pass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomesticBoardingPassListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_booking_domestic_boarding_pass_list_back_arrow;
      ImageView myBookingDomesticBoardingPassListBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (myBookingDomesticBoardingPassListBackArrow == null) {
        break missingId;
      }

      id = R.id.my_booking_domestic_boarding_pass_list_recycler_view;
      RecyclerView myBookingDomesticBoardingPassListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myBookingDomesticBoardingPassListRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_booking_domestic_boarding_pass_list_page_indicator_layout;
      View pageIndicatorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorLayoutView == null) {
        break missingId;
      }
      // Delegates to the nested binding, which can throw its own missing-view exception for ids
      // inside the included layout even though this id was found.
      RichBoardingPassPageIndicatorBinding pageIndicatorLayout = RichBoardingPassPageIndicatorBinding.bind(pageIndicatorLayoutView);

      return new ActivityDomesticBoardingPassListBinding((LinearLayout) rootView, myBookingDomesticBoardingPassListBackArrow, myBookingDomesticBoardingPassListRecyclerView, pageIndicatorLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
