/*
 * Wraps the view tree of the online check-in boarding pass issue-complete screen so callers reach
 * its parts through typed fields instead of repeated ID lookups. Either inflate overload builds
 * the view tree and then hands the root to bind, which looks up twelve required children one by
 * one and builds a nested binding for each included layout. The private constructor runs only
 * after every lookup has succeeded, so an existing instance always has every field set. When a
 * child is missing, bind stops at the first missing ID in lookup order and throws an exception
 * that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * OnlineCheckIn用のMbp発行完了画面のViewBinding用クラス.
 */
public final class MbpIssueCompleteBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    /**
     * Fields whose type ends in Binding hold nested bindings built by bind from an included
     * layout's root view, so their children are reached through that binding rather than directly.
     */
    @NonNull public final PassthroughLinearLayoutBinding userHintsExpand;
    @NonNull public final LinearLayout sendByEmailButtonArea;
    @NonNull public final LinearLayout userHintsBody;
    @NonNull public final LinearLayout mbpCautionButtonArea;
    @NonNull public final TextView textForInAppUsage;
    @NonNull public final InternationalBoardingPassBinding internationalBoardingPassArea;
    @NonNull public final LinearLayoutWrapperBinding userHintsCollapse;
    @NonNull public final ToolbarBinding toolbar;
    @NonNull public final CardView userHintsArea;
    @NonNull public final GaldeVanUserHintsBinding airportBoardingPassArea;
    @NonNull public final TextView userHintsBoardingPassViaEmail;
    @NonNull public final GaldeVanImportantInformationBinding importantInformationArea;

    /**
     * Private, so bind is the only way to create an instance. Parameters come in a different order
     * from the field declarations, and several share a type (four LinearLayouts, two TextViews),
     * so swapping two same-typed arguments at the call in bind would still compile.
     */
    private MbpIssueCompleteBinding(@NonNull LinearLayout rootView,
                                    @NonNull CardView userHintsArea,
                                    @NonNull InternationalBoardingPassBinding internationalBoardingPassArea,
                                    @NonNull LinearLayout mbpCautionButtonArea,
                                    @NonNull GaldeVanImportantInformationBinding importantInformationArea,
                                    @NonNull LinearLayout sendByEmailButtonArea,
                                    @NonNull TextView textForInAppUsage, @NonNull TextView userHintsBoardingPassViaEmail,
                                    @NonNull GaldeVanUserHintsBinding airportBoardingPassArea,
                                    @NonNull LinearLayout userHintsBody,
                                    @NonNull LinearLayoutWrapperBinding userHintsCollapse,
                                    @NonNull PassthroughLinearLayoutBinding userHintsExpand,
                                    @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.userHintsArea = userHintsArea;
        this.internationalBoardingPassArea = internationalBoardingPassArea;
        this.mbpCautionButtonArea = mbpCautionButtonArea;
        this.importantInformationArea = importantInformationArea;
        this.sendByEmailButtonArea = sendByEmailButtonArea;
        this.textForInAppUsage = textForInAppUsage;
        this.userHintsBoardingPassViaEmail = userHintsBoardingPassViaEmail;
        this.airportBoardingPassArea = airportBoardingPassArea;
        this.userHintsBody = userHintsBody;
        this.userHintsCollapse = userHintsCollapse;
        this.userHintsExpand = userHintsExpand;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that a non-null parent only supplies layout params, then
     * attaches with addView if asked; bind runs on the inflated root either way. Passing
     * attachToParent as true needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static MbpIssueCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_checkin_mbp_issue_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no parent, LayoutInflater has nothing to build layout params from, so the root's
     * layout_ attributes from the XML are not applied until a caller adds the view somewhere.
     */
    @NonNull
    public static MbpIssueCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Runs the lookups in a fixed order, assigning id before each one so that a failure reports
     * the right ID, and only builds the binding once every lookup has found its view.
     */
    @NonNull
    public static MbpIssueCompleteBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out to the error path below it, and only the
        // return at the end of the block leaves the method normally.
        missingId: {
            id = R.id.online_checkin_boarding_pass_issue_complete_user_hints_area;
            // findChildViewById searches the descendants of rootView but never matches rootView
            // itself, and returns null if rootView is not a ViewGroup.
            CardView userHintsArea = ViewBindings.findChildViewById(rootView, id);
            if (userHintsArea == null) {
                break missingId;
            }

            id = R.id.online_checkin_international_boarding_pass_area;
            // Included layouts are looked up as plain View and passed to the nested binding's bind
            // only after the null check, so that bind never receives null.
            View _internationalBoardingPassArea = ViewBindings.findChildViewById(rootView, id);
            if (_internationalBoardingPassArea == null) {
                break missingId;
            }
            InternationalBoardingPassBinding internationalBoardingPassArea = InternationalBoardingPassBinding.bind(_internationalBoardingPassArea);

            id = R.id.online_checkin_mbp_issue_complete_caution_button_area;
            LinearLayout mbpCautionButtonArea = ViewBindings.findChildViewById(rootView, id);
            if (mbpCautionButtonArea == null) {
                break missingId;
            }

            id = R.id.online_checkin_mbp_issue_complete_important_information_area;
            View _importantInformationArea = ViewBindings.findChildViewById(rootView, id);
            if (_importantInformationArea == null) {
                break missingId;
            }
            GaldeVanImportantInformationBinding importantInformationArea = GaldeVanImportantInformationBinding.bind(_importantInformationArea);

            id = R.id.online_checkin_mbp_issue_complete_send_by_email_button_area;
            LinearLayout sendByEmailButtonArea = ViewBindings.findChildViewById(rootView, id);
            if (sendByEmailButtonArea == null) {
                break missingId;
            }

            id = R.id.online_checkin_mbp_issue_complete_text_for_in_app_usage;
            TextView textForInAppUsage = ViewBindings.findChildViewById(rootView, id);
            if (textForInAppUsage == null) {
                break missingId;
            }

            id = R.id.online_checkin_mbp_issue_complete_user_hints_boarding_pass_via_email;
            TextView userHintsBoardingPassViaEmail = ViewBindings.findChildViewById(rootView, id);
            if (userHintsBoardingPassViaEmail == null) {
                break missingId;
            }

            id = R.id.online_checkin_notes_user_hints_obtain_boarding_pass_at_airport_area;
            View _airportBoardingPassArea = ViewBindings.findChildViewById(rootView, id);
            if (_airportBoardingPassArea == null) {
                break missingId;
            }
            GaldeVanUserHintsBinding airportBoardingPassArea = GaldeVanUserHintsBinding.bind(_airportBoardingPassArea);

            id = R.id.online_checkin_user_hints_body;
            LinearLayout userHintsBody = ViewBindings.findChildViewById(rootView, id);
            if (userHintsBody == null) {
                break missingId;
            }

            id = R.id.online_checkin_user_hints_collapse;
            View _userHintsCollapse = ViewBindings.findChildViewById(rootView, id);
            if (_userHintsCollapse == null) {
                break missingId;
            }
            LinearLayoutWrapperBinding userHintsCollapse = LinearLayoutWrapperBinding.bind(_userHintsCollapse);

            id = R.id.online_checkin_user_hints_expand;
            View _userHintsExpand = ViewBindings.findChildViewById(rootView, id);
            if (_userHintsExpand == null) {
                break missingId;
            }
            PassthroughLinearLayoutBinding userHintsExpand = PassthroughLinearLayoutBinding.bind(_userHintsExpand);

            id = R.id.toolbar;
            View _toolbar = ViewBindings.findChildViewById(rootView, id);
            if (_toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(_toolbar);

            // The cast throws ClassCastException rather than the missing-view exception if the
            // root is not a LinearLayout.
            return new MbpIssueCompleteBinding((LinearLayout) rootView, userHintsArea, internationalBoardingPassArea,
                    mbpCautionButtonArea, importantInformationArea, sendByEmailButtonArea, textForInAppUsage,
                    userHintsBoardingPassViaEmail, airportBoardingPassArea, userHintsBody, userHintsCollapse,
                    userHintsExpand, toolbar
            );
        }
        // id still holds the ID of the lookup that failed. For example, if only the toolbar is
        // absent, the first eleven lookups pass, id equals R.id.toolbar, and getResourceName turns
        // it into its full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
