/*
 * Binds the caution dialog for the rich boarding pass, whose root is a RelativeLayout: a close
 * button, a heading, a phone number text and two notice areas. The inflate overloads build the
 * layout and pass its root to bind. bind looks up the five required children in a fixed order and
 * throws, naming the first missing ID, before the private constructor can run, so a returned
 * instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * RichBoardingPassの注意事項ダイアログのViewBinding用クラス.
 */
public final class RichBoardingPassCautionDialogBinding implements ViewBinding {
    /**
     * The dialog's root as passed to bind, returned by getRoot as a RelativeLayout.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final LinearLayout closeButton;
    @NonNull public final TextView heading;
    @NonNull public final TextView phoneNumber;
    @NonNull public final LinearLayout discardNoticeArea;
    @NonNull public final LinearLayout obtainNewBarcodeArea;

    /**
     * Reached only from bind; its arguments follow the lookup order there.
     */
    private RichBoardingPassCautionDialogBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull LinearLayout closeButton,
                                                 @NonNull TextView heading,
                                                 @NonNull TextView phoneNumber,
                                                 @NonNull LinearLayout discardNoticeArea,
                                                 @NonNull LinearLayout obtainNewBarcodeArea) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.heading = heading;
        this.phoneNumber = phoneNumber;
        this.discardNoticeArea = discardNoticeArea;
        this.obtainNewBarcodeArea = obtainNewBarcodeArea;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so that a non-null parent supplies only layout params, and then
     * calls addView when attachToParent is true, which therefore needs a non-null parent.
     */
    @NonNull
    public static RichBoardingPassCautionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rich_boarding_pass_caution_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Shortcut with no parent and no attaching, so the root gets no layout params from the
     * inflater.
     */
    @NonNull
    public static RichBoardingPassCautionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The five lookups run in the order written. For example, if both the phone number and the
     * discard notice are absent, the phone number is the one reported, because that lookup comes
     * first and its break skips the rest.
     */
    @NonNull
    public static RichBoardingPassCautionDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The close button is typed as a LinearLayout, so a TextView or Button placed under
            // this ID would not match the field type.
            id = R.id.rich_boarding_pass_caution_dialog_close;
            LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.rich_boarding_pass_caution_dialog_heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.rich_boarding_pass_caution_dialog_phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.rich_boarding_pass_caution_dialog_please_discard_all_but_the_latest;
            LinearLayout discardNoticeArea = ViewBindings.findChildViewById(rootView, id);
            if (discardNoticeArea == null) {
                break missingId;
            }

            id = R.id.rich_boarding_pass_caution_dialog_please_obtain_a_new_2D_barcode;
            LinearLayout obtainNewBarcodeArea = ViewBindings.findChildViewById(rootView, id);
            if (obtainNewBarcodeArea == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other type throws
            // ClassCastException instead of the missing-view exception.
            return new RichBoardingPassCautionDialogBinding((RelativeLayout) rootView, closeButton, heading,
                    phoneNumber, discardNoticeArea, obtainNewBarcodeArea);
        }
        // Resolves the numeric ID left in id to its resource name, so the message says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
