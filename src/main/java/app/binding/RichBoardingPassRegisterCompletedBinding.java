/*
 * Wraps a layout whose RelativeLayout root holds two included sub-layouts and an ImageView. bind
 * finds each include's root view and at once binds it with that sub-layout's own binding class. A
 * view missing inside an include therefore fails there, before later ids here are checked. The
 * one-argument inflate delegates with no parent and no attaching.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class RichBoardingPassRegisterCompletedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding rather than a view, built by
     * RichBoardingPassChangePhotoBottomSheetBinding.bind from the view found at
     * R.id.rich_boarding_pass_change_photo_bottom_sheet_area.
     */
    @NonNull
    public final RichBoardingPassChangePhotoBottomSheetBinding richBoardingPassChangePhotoBottomSheetArea;

    @NonNull
    public final BoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView;

    @NonNull
    public final ImageView richBoardingPassRegisterCompleteBackArrow;

    private RichBoardingPassRegisterCompletedBinding(@NonNull RelativeLayout rootView, @NonNull RichBoardingPassChangePhotoBottomSheetBinding richBoardingPassChangePhotoBottomSheetArea, @NonNull BoardingPassCardBinding richBoardingPassDisplayDomesticBoardingPassCardView, @NonNull ImageView richBoardingPassRegisterCompleteBackArrow) {
        this.rootView = rootView;
        this.richBoardingPassChangePhotoBottomSheetArea = richBoardingPassChangePhotoBottomSheetArea;
        this.richBoardingPassDisplayDomesticBoardingPassCardView = richBoardingPassDisplayDomesticBoardingPassCardView;
        this.richBoardingPassRegisterCompleteBackArrow = richBoardingPassRegisterCompleteBackArrow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RichBoardingPassRegisterCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater builds no layout parameters for the root from a
        // container, and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RichBoardingPassRegisterCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that inflate returns the layout's own root. Adding it to
        // parent afterwards means bind still receives that root and not parent.
        View root = inflater.inflate(R.layout.rich_boarding_pass_register_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RichBoardingPassRegisterCompletedBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing; id holds the first one not found.
        int id;
        missingId: {
            id = R.id.rich_boarding_pass_change_photo_bottom_sheet_area;
            // Looked up as a plain View because only its presence matters here; the nested bind
            // below checks its contents.
            View richBoardingPassChangePhotoBottomSheetArea = ViewBindings.findChildViewById(rootView, id);
            if (richBoardingPassChangePhotoBottomSheetArea != null) {
                // Runs before the next lookup. If the include lacks one of its own ids, this call
                // throws first, and the card and back arrow are never checked.
                RichBoardingPassChangePhotoBottomSheetBinding binding_richBoardingPassChangePhotoBottomSheetArea = RichBoardingPassChangePhotoBottomSheetBinding.bind(richBoardingPassChangePhotoBottomSheetArea);
                id = R.id.rich_boarding_pass_display_domestic_boarding_pass_card_view;
                View richBoardingPassDisplayDomesticBoardingPassCardView = ViewBindings.findChildViewById(rootView, id);
                if (richBoardingPassDisplayDomesticBoardingPassCardView != null) {
                    BoardingPassCardBinding binding_richBoardingPassDisplayDomesticBoardingPassCardView = BoardingPassCardBinding.bind(richBoardingPassDisplayDomesticBoardingPassCardView);
                    id = R.id.rich_boarding_pass_register_complete_back_arrow;
                    ImageView richBoardingPassRegisterCompleteBackArrow = ViewBindings.findChildViewById(rootView, id);
                    if (richBoardingPassRegisterCompleteBackArrow != null) {
                        // Stores the nested binding objects, not the raw include views, so callers
                        // reach the included views through those bindings.
                        return new RichBoardingPassRegisterCompletedBinding((RelativeLayout) rootView, binding_richBoardingPassChangePhotoBottomSheetArea, binding_richBoardingPassDisplayDomesticBoardingPassCardView, richBoardingPassRegisterCompleteBackArrow);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
