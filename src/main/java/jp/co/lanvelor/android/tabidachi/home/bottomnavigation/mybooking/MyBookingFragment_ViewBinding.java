/*
 * Binds the booking screen's views into a MyBookingFragment and routes seven clickable views to
 * the fragment's didClick handlers through debounced listeners. The constructor stores the
 * fragment and each clickable view so that unbind can undo the work later. unbind first detaches
 * the fragment reference, then nulls the fragment's view fields, then strips the listeners. A
 * second call returns at once. Views with a field and a handler, such as the e-book and
 * add-reservation buttons, are looked up once and used for both.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class MyBookingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks the binding as already released.
   */
  private MyBookingFragment target;

  /**
   * Each of these view fields keeps a clickable view only so that unbind can remove its listener,
   * including views the fragment has no field for.
   */
  private View viewEBook;

  private View viewAddReservation;

  private View viewLoadReservation;

  private View viewCoronaLink;

  private View viewNoTicketsCoronaLink;

  private View viewCoronaClose;

  private View viewNoTicketsCoronaClose;

  @UiThread
  public MyBookingFragment_ViewBinding(final MyBookingFragment target, View source) {
    // Reused for each clickable lookup, so each value must be copied into its own view field
    // before the next lookup replaces it.
    View view;
    this.target = target;
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    target.withReservationUserDetailsLayout = Utils.findRequiredViewAsType(source, R.id.user_details_layout, "field 'withReservationUserDetailsLayout'", LinearLayout.class);
    target.myBookingNoReservationLayout = Utils.findRequiredViewAsType(source, R.id.no_tickets, "field 'myBookingNoReservationLayout'", LinearLayout.class);
    target.noTicketsLastUpdateTimeTextView = Utils.findRequiredViewAsType(source, R.id.no_tickets_last_update_time, "field 'noTicketsLastUpdateTimeTextView'", TextView.class);
    target.myBookingWithReservationLayout = Utils.findRequiredViewAsType(source, R.id.tickets, "field 'myBookingWithReservationLayout'", RecyclerView.class);
    target.loadReservationTextView = Utils.findRequiredViewAsType(source, R.id.load_reservation_text_view, "field 'loadReservationTextView'", TextView.class);
    // The description names both the field and the handler, so a missing view reports both uses in
    // the error.
    view = Utils.findRequiredView(source, R.id.no_card_e_book_button, "field 'eBookButton' and method 'didClickEBookButton'");
    viewEBook = view;
    // Casts the view already found instead of searching again. The field and the listener refer to
    // the same Button.
    target.eBookButton = Utils.castView(view, R.id.no_card_e_book_button, "field 'eBookButton'", Button.class);
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the main
    // thread has handled the previous one. A double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickEBookButton();
      }
    });
    target.withReservationUserDetailsAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'withReservationUserDetailsAppBarLayout'", AppBarLayout.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.welcome_background_image_view, "field 'backgroundImageView'", ImageView.class);
    target.coronaInformationArea = Utils.findRequiredViewAsType(source, R.id.corona_information, "field 'coronaInformationArea'", CardView.class);
    target.noTicketsCoronaInformationArea = Utils.findRequiredViewAsType(source, R.id.no_tickets_corona_information, "field 'noTicketsCoronaInformationArea'", CardView.class);
    // The add-reservation control is a CardView used as a button, and it is cast the same way as
    // the e-book button.
    view = Utils.findRequiredView(source, R.id.non_member_add_reservation_button, "field 'nonMemberAddReservationButton' and method 'didClickAddReservationButton'");
    viewAddReservation = view;
    target.nonMemberAddReservationButton = Utils.castView(view, R.id.non_member_add_reservation_button, "field 'nonMemberAddReservationButton'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickAddReservationButton();
      }
    });
    // No fragment field exists for this button or the four views after it. Only the view fields
    // here keep them, for unbind.
    view = Utils.findRequiredView(source, R.id.load_reservation_button, "method 'didClickLoadReservationButton'");
    viewLoadReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickLoadReservationButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.corona_information_link, "method 'didClickCoronaInformationLink'");
    viewCoronaLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCoronaInformationLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_tickets_corona_information_link, "method 'didClickNoTicketsCoronaInformationLink'");
    viewNoTicketsCoronaLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickNoTicketsCoronaInformationLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.corona_information_close, "method 'didClickCoronaInformationCloseButton'");
    viewCoronaClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCoronaInformationCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_tickets_corona_information_close, "method 'didClickNoTicketsCoronaInformationCloseButton'");
    viewNoTicketsCoronaClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickNoTicketsCoronaInformationCloseButton();
      }
    });
  }

  /**
   * Must be called at most once per fragment view, on the main thread. Fields read as null
   * afterward, so fragment code that runs after it must check for null.
   */
  @Override
  public void unbind() {
    MyBookingFragment target = this.target;
    // Makes a repeated call a no-op. Because target is cleared before the view fields, the
    // listener removal below also runs only once.
    if (target == null) return;
    this.target = null;

    // Nulls only the thirteen fields bound in the constructor, and in the same set.
    target.pullToRefreshLayout = null;
    target.withReservationUserDetailsLayout = null;
    target.myBookingNoReservationLayout = null;
    target.noTicketsLastUpdateTimeTextView = null;
    target.myBookingWithReservationLayout = null;
    target.loadReservationTextView = null;
    target.eBookButton = null;
    target.withReservationUserDetailsAppBarLayout = null;
    target.loadingSpinnerView = null;
    target.backgroundImageView = null;
    target.coronaInformationArea = null;
    target.noTicketsCoronaInformationArea = null;
    target.nonMemberAddReservationButton = null;

    // Removing the listeners stops a late click from reaching a released fragment, and nulling
    // each view field drops this object's last reference to it.
    viewEBook.setOnClickListener(null);
    viewEBook = null;
    viewAddReservation.setOnClickListener(null);
    viewAddReservation = null;
    viewLoadReservation.setOnClickListener(null);
    viewLoadReservation = null;
    viewCoronaLink.setOnClickListener(null);
    viewCoronaLink = null;
    viewNoTicketsCoronaLink.setOnClickListener(null);
    viewNoTicketsCoronaLink = null;
    viewCoronaClose.setOnClickListener(null);
    viewCoronaClose = null;
    viewNoTicketsCoronaClose.setOnClickListener(null);
    viewNoTicketsCoronaClose = null;
  }
}
