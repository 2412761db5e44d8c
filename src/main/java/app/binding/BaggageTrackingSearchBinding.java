/*
 * Holds typed references to the views of the baggage_tracking_search_fragment layout, so callers
 * reach them without repeated lookups. Both inflate overloads create the layout and pass its root
 * to bind. bind looks up nine required children by resource id, in alphabetical order of the id
 * names, and builds an instance only when all of them are found. The first failed lookup ends
 * binding with a NullPointerException naming that id, so a returned instance never holds a null
 * field. The root must be a ScrollView, because bind casts it to that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Interface for access to all the widgets/views in a single layout XML file.
 */
public final class BaggageTrackingSearchBinding implements ViewBinding {

    /**
     * Returned by getRoot, which narrows the ViewBinding return type to ScrollView; the field is
     * private, so callers reach the root only through that method.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView airlineNameErrorText;

    @NonNull
    public final TextView airlineNameTextView;

    @NonNull
    public final EditText bagTagNumberEditText;

    @NonNull
    public final TextView bagTagNumberErrorText;

    @NonNull
    public final TextView boardingDateTextView;

    /**
     * clearButton and searchButton are typed as plain TextView, so callers attach listeners
     * through the general View API. Changing the widget class in the layout means changing this
     * field type and bind's lookup together.
     */
    @NonNull
    public final TextView clearButton;

    @NonNull
    public final EditText flightNumberEditText;

    @NonNull
    public final TextView flightNumberErrorText;

    @NonNull
    public final TextView searchButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private BaggageTrackingSearchBinding(@NonNull ScrollView rootView, @NonNull TextView
            airlineNameErrorText, @NonNull TextView airlineNameTextView,
            @NonNull EditText bagTagNumberEditText, @NonNull TextView bagTagNumberErrorText,
            @NonNull TextView boardingDateTextView, @NonNull TextView clearButton,
            @NonNull EditText flightNumberEditText, @NonNull TextView flightNumberErrorText,
            @NonNull TextView searchButton) {
        this.rootView = rootView;
        this.airlineNameErrorText = airlineNameErrorText;
        this.airlineNameTextView = airlineNameTextView;
        this.bagTagNumberEditText = bagTagNumberEditText;
        this.bagTagNumberErrorText = bagTagNumberErrorText;
        this.boardingDateTextView = boardingDateTextView;
        this.clearButton = clearButton;
        this.flightNumberEditText = flightNumberEditText;
        this.flightNumberErrorText = flightNumberErrorText;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and is not attached
     * anywhere; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static BaggageTrackingSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaggageTrackingSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that inflate returns the new layout root rather than parent,
        // while a non-null parent still supplies layout params. Attaching is left to addView
        // below, so bind receives the layout root in both cases.
        View root = inflater.inflate(R.layout.baggage_tracking_search_fragment, parent, false);
        // With attachToParent true, the caller must pass a non-null parent, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, provided its hierarchy contains every id below and
     * its root is a ScrollView.
     */
    @NonNull
    public static BaggageTrackingSearchBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block so that the missing ID can be reported.
        int id;
        // id is set before each lookup so that, after a break, it holds exactly the id that
        // failed. For example, if bagTagNumberEditText is absent, both airline lookups succeed, id
        // stays at baggage_tracking_search_bag_tag_number_edit_text, and the remaining six lookups
        // are skipped.
        missingId: {
            id = R.id.baggage_tracking_search_airline_name_error_text;
            // A null result means no view with this id exists under rootView. A view of a
            // different class under the same id fails the typed assignment with a
            // ClassCastException instead of reaching the null check.
            TextView airlineNameErrorText = ViewBindings.findChildViewById(rootView, id);
            if (airlineNameErrorText == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_airline_name_textView;
            TextView airlineNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (airlineNameTextView == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_bag_tag_number_edit_text;
            EditText bagTagNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (bagTagNumberEditText == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_bag_tag_number_error_text;
            TextView bagTagNumberErrorText = ViewBindings.findChildViewById(rootView, id);
            if (bagTagNumberErrorText == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_boarding_date_textView;
            TextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (boardingDateTextView == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_clear_button;
            TextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_flight_number_edit_text;
            EditText flightNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (flightNumberEditText == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_flight_number_error_text;
            TextView flightNumberErrorText = ViewBindings.findChildViewById(rootView, id);
            if (flightNumberErrorText == null) {
                break missingId;
            }

            id = R.id.baggage_tracking_search_search_button;
            TextView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast of rootView to ScrollView
            // happens only here, after every child was found.
            return new BaggageTrackingSearchBinding((ScrollView) rootView, airlineNameErrorText,
                    airlineNameTextView, bagTagNumberEditText, bagTagNumberErrorText,
                    boardingDateTextView, clearButton, flightNumberEditText, flightNumberErrorText,
                    searchButton);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view, for example ending in id/baggage_tracking_search_search_button when only the
        // search button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no partially bound instance is ever handed back.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
