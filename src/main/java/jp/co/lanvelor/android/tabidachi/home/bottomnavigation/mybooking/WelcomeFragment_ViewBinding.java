/*
 * Binds WelcomeFragment to its layout using ButterKnife: one CardView field plus six clickable
 * views whose clicks call the fragment's didClick methods. Each clickable view is also kept in a
 * field of this class, so unbind can detach its listener later. unbind nulls the fragment's field
 * and the kept views, and it can run only once.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class WelcomeFragment_ViewBinding implements Unbinder {

    private WelcomeFragment target;

    /**
     * Views that received click listeners. They are kept only so unbind can detach them, are set
     * in the constructor and are nulled in unbind.
     */
    private View coronaInformationLinkView;
    private View coronaInformationCloseView;
    private View loginButtonView;
    private View joinMileageClubLabelView;
    private View eBookButtonView;
    private View searchReservationButtonView;

    /**
     * target is final because every anonymous listener below captures it.
     */
    @UiThread
    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        this.target = target;

        target.coronaInformationArea = Utils.findRequiredViewAsType(source, R.id.corona_information, "field 'coronaInformationArea'", CardView.class);
        // One local is reused for each lookup. Each view is copied into its own field right away
        // so that unbind can reach it.
        View view;
        // findRequiredView throws if the id is missing. The string names the handler method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.corona_information_link, "method 'didClickCoronaInformationLink'");
        coronaInformationLinkView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap calls
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is ignored, because the fragment's handlers take no
                // arguments.
                target.didClickCoronaInformationLink();
            }
        });
        view = Utils.findRequiredView(source, R.id.corona_information_close, "method 'didClickCoronaInformationCloseButton'");
        coronaInformationCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickCoronaInformationCloseButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_login_button, "method 'didClickLoginButton'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickLoginButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.join_ana_mileage_club_label, "method 'didClickJoinANAMileageClubLabel'");
        joinMileageClubLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickJoinANAMileageClubLabel();
            }
        });
        view = Utils.findRequiredView(source, R.id.e_book_button, "method 'didClickEBookButton'");
        eBookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickEBookButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_search_reservation_button, "method 'didClickSearchReservation'");
        searchReservationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didClickSearchReservation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeFragment target = this.target;
        // Clearing target before releasing anything makes a second unbind throw rather than touch
        // views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This is the only view stored on the fragment. The six clickable views live only in this
        // binding.
        target.coronaInformationArea = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds a
        // listener that captures the fragment.
        coronaInformationLinkView.setOnClickListener(null);
        coronaInformationLinkView = null;
        coronaInformationCloseView.setOnClickListener(null);
        coronaInformationCloseView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        joinMileageClubLabelView.setOnClickListener(null);
        joinMileageClubLabelView = null;
        eBookButtonView.setOnClickListener(null);
        eBookButtonView = null;
        searchReservationButtonView.setOnClickListener(null);
        searchReservationButtonView = null;
    }
}
