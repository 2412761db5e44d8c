/*
 * Binds the two message texts, the start-procedure text and the close image of the auto-exchanged
 * bottom sheet layout. inflate builds the view tree, and bind looks up the four ids in that order.
 * bind returns a binding only when all four are found and otherwise throws with the name of the
 * first missing id. The fields are final view references, so one binding stays tied to one
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Views of auto_exchanged_bottom_sheet (the auto-exchanged flight sheet of My Booking).
 */
public final class AutoExchangedBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView autoExchangeFirstMessage;

    @NonNull
    public final TextView autoExchangeSecondMessage;

    @NonNull
    public final TextView autoExchangeStartProcedure;

    @NonNull
    public final ImageView autoExchangedBottomSheetClose;

    /**
     * Private; bind is the only path that constructs it, after confirming each argument is
     * non-null.
     */
    private AutoExchangedBottomSheetBinding(@NonNull LinearLayout rootView,
            @NonNull TextView autoExchangeFirstMessage, @NonNull TextView autoExchangeSecondMessage,
            @NonNull TextView autoExchangeStartProcedure, @NonNull ImageView autoExchangedBottomSheetClose) {
        this.rootView = rootView;
        this.autoExchangeFirstMessage = autoExchangeFirstMessage;
        this.autoExchangeSecondMessage = autoExchangeSecondMessage;
        this.autoExchangeStartProcedure = autoExchangeStartProcedure;
        this.autoExchangedBottomSheetClose = autoExchangedBottomSheetClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoExchangedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout parameters apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoExchangedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation. addView below attaches it only when
        // attachToParent is true, and a null parent there would fail.
        View root = inflater.inflate(R.layout.auto_exchanged_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoExchangedBottomSheetBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so its last value survives a break and identifies the
        // missing view. For example, a missing close image reports
        // auto_exchanged_bottom_sheet_close, because the three text lookups before it succeeded.
        int id;
        missingId: {
            id = R.id.auto_exchange_first_message;
            TextView autoExchangeFirstMessage = ViewBindings.findChildViewById(rootView, id);
            if (autoExchangeFirstMessage == null) {
                break missingId;
            }
            id = R.id.auto_exchange_second_message;
            TextView autoExchangeSecondMessage = ViewBindings.findChildViewById(rootView, id);
            if (autoExchangeSecondMessage == null) {
                break missingId;
            }
            id = R.id.auto_exchange_start_procedure;
            TextView autoExchangeStartProcedure = ViewBindings.findChildViewById(rootView, id);
            if (autoExchangeStartProcedure == null) {
                break missingId;
            }
            id = R.id.auto_exchanged_bottom_sheet_close;
            ImageView autoExchangedBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
            if (autoExchangedBottomSheetClose == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to succeed.
            return new AutoExchangedBottomSheetBinding((LinearLayout) rootView, autoExchangeFirstMessage,
                    autoExchangeSecondMessage, autoExchangeStartProcedure, autoExchangedBottomSheetClose);
        }
        // Converts the remembered numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
