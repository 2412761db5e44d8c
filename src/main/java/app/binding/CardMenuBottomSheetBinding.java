/*
 * Binds the card_menu_bottom_sheet layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up, by id, the background layout and the calendar-registration and
 * delete rows, then stores them in final fields. If any of these views is absent, bind throws
 * before an instance exists, so a constructed binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class CardMenuBottomSheetBinding implements ViewBinding {

    /**
     * The inflated root itself, returned by getRoot; bind casts the given view to LinearLayout to
     * fill it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout cardMenuBottomSheetBackground;

    @NonNull
    public final RelativeLayout cardMenuBottomSheetCalendarRegistrationButton;

    @NonNull
    public final RelativeLayout cardMenuBottomSheetDeleteButton;

    private CardMenuBottomSheetBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout backgroundLayout,
            @NonNull RelativeLayout calendarRegistrationButton,
            @NonNull RelativeLayout deleteButton) {
        this.rootLayout = rootLayout;
        this.cardMenuBottomSheetBackground = backgroundLayout;
        this.cardMenuBottomSheetCalendarRegistrationButton = calendarRegistrationButton;
        this.cardMenuBottomSheetDeleteButton = deleteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the attach is done by hand below, so bind
        // receives the layout's own root and not the parent. A given parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.card_menu_bottom_sheet, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardMenuBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id naming the first view not
        // found. For example, if only the delete row is missing, the first two lookups pass and
        // the message ends in card_menu_bottom_sheet_delete_button.
        missingId: {
            id = R.id.card_menu_bottom_sheet_background;
            LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.card_menu_bottom_sheet_calendar_registration_button;
            RelativeLayout calendarRegistrationButton = ViewBindings.findChildViewById(rootView, id);
            if (calendarRegistrationButton == null) {
                break missingId;
            }

            id = R.id.card_menu_bottom_sheet_delete_button;
            RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root that is not a
            // LinearLayout raises ClassCastException here.
            return new CardMenuBottomSheetBinding((LinearLayout) rootView, backgroundLayout,
                    calendarRegistrationButton, deleteButton);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
