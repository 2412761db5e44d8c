/*
 * Binds the reservation search fragment's views and click handlers to an inflated layout. The
 * constructor looks up each view by resource id inside source and stores it in the matching field
 * on target. It also attaches listeners that forward clicks to the fragment's handler methods. It
 * is annotated for the UI thread and must run after the layout exists and before the fragment
 * reads those fields. All work happens at construction, and unbind changes nothing afterwards.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.d_2;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Implementing Unbinder lets the fragment keep this object and call unbind, but the class itself
 * holds no fields.
 */
public class InternationalReservationSearchFragment_ViewBinding implements Unbinder {
    /**
     * The quoted string in each lookup names the target field or handler being bound, so it must
     * be kept in step with the names on the fragment.
     */
    @UiThread
    public InternationalReservationSearchFragment_ViewBinding(final InternationalReservationSearchFragment target, View source) {
        target.numberLabelTextView = d_2.d(source, R.id.international_reservation_search_number_label, "field 'numberLabelTextView'", TextView.class);
        target.numberEditText = d_2.d(source, R.id.international_reservation_search_number, "field 'numberEditText'", EditText.class);
        target.numberErrorTextView = d_2.d(source, R.id.international_reservation_search_number_error, "field 'numberErrorTextView'", TextView.class);
        target.firstNameEditText = d_2.d(source, R.id.international_reservation_search_first_name, "field 'firstNameEditText'", EditText.class);
        target.firstNameErrorTextView = d_2.d(source, R.id.international_reservation_search_first_name_error, "field 'firstNameErrorTextView'", TextView.class);
        target.lastNameEditText = d_2.d(source, R.id.international_reservation_search_last_name, "field 'lastNameEditText'", EditText.class);
        target.lastNameErrorTextView = d_2.d(source, R.id.international_reservation_search_last_name_error, "field 'lastNameErrorTextView'", TextView.class);
        target.userHintsArea = d_2.d(source, R.id.international_reservation_search_user_hints_area, "field 'userHintsArea'", LinearLayout.class);
        // The expand view is fetched once into view and then used both for the typed field and for
        // its click listener, so both refer to the same view object.
        View view = d_2.c(source, R.id.international_reservation_search_user_hints_expand, "field 'userHintsAreaExpand' and method 'didClickExpand'");
        target.userHintsAreaExpand = d_2.b(view, R.id.international_reservation_search_user_hints_expand, "field 'userHintsAreaExpand'", LinearLayout.class);
        // Each anonymous listener captures the final target parameter, so a click calls straight
        // into the fragment for as long as the view keeps the listener.
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickExpand();
            }
        });
        // view is reused for each clickable view, and each listener is attached before the next
        // reassignment, so the lookup and listener steps must stay paired in this order.
        view = d_2.c(source, R.id.international_reservation_search_user_hints_collapse, "field 'userHintsAreaCollapse' and method 'didClickCollapse'");
        target.userHintsAreaCollapse = d_2.b(view, R.id.international_reservation_search_user_hints_collapse, "field 'userHintsAreaCollapse'", LinearLayout.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickCollapse();
            }
        });
        target.userHintsBody = d_2.d(source, R.id.international_reservation_search_user_hints_body, "field 'userHintsBody'", LinearLayout.class);
        target.userHintsSecondMessageArea = d_2.d(source, R.id.international_reservation_search_user_hints_second_message_area, "field 'userHintsSecondMessageArea'", LinearLayout.class);
        // The notice, search button, privacy policy and details-more views only get listeners, and
        // no field on target keeps a reference to them.
        view = d_2.c(source, R.id.non_member_reservation_search_notice, "method 'didClickReservationSearchNotice'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickReservationSearchNotice();
            }
        });
        view = d_2.c(source, R.id.international_reservation_search_search_button, "method 'didClickSearchButton'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickSearchButton();
            }
        });
        view = d_2.c(source, R.id.international_reservation_search_ana_privacy_policy, "method 'didClickPrivacyPolicy'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickPrivacyPolicy();
            }
        });
        view = d_2.c(source, R.id.international_reservation_search_user_hints_details_more, "method 'didClickDetailsMore'");
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.didClickDetailsMore();
            }
        });
    }

    /**
     * Calling this leaves every target field and click listener exactly as the constructor set
     * them.
     */
    @Override
    @UiThread
    public void unbind() {
        // No references to the target or its views are kept, so there is nothing to release.
    }
}
