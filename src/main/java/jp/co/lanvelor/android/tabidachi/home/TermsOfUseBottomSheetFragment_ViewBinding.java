/*
 * Wires the two buttons of the terms-of-use bottom sheet to fragment methods; the agree button is
 * also stored in a fragment field. Both listeners are debounced, so rapid repeat taps collapse
 * into one call. unbind removes both listeners and drops every reference, after which the binding
 * cannot be used again.
 */
package jp.co.lanvelor.android.tabidachi.home;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class TermsOfUseBottomSheetFragment_ViewBinding implements Unbinder {
    private TermsOfUseBottomSheetFragment target;

    private View agreeButtonView;
    private View readButtonView;

    @UiThread
    public TermsOfUseBottomSheetFragment_ViewBinding(TermsOfUseBottomSheetFragment target, View source) {
        this.target = target;

        // The found view is kept in agreeButtonView so its listener can be cleared later, and is
        // then cast to Button for the field.
        target.agreeButton = Utils.castView(
                agreeButtonView = Utils.findRequiredView(source, R.id.terms_of_use_bottom_sheet_agree_button, "field 'agreeButton' and method 'didClickAgreeButton'"),
                R.id.terms_of_use_bottom_sheet_agree_button, "field 'agreeButton'", Button.class);
        // DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
        // handled.
        agreeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickAgreeButton();
            }
        });
        // The read button has no field on the fragment; only its click listener is bound.
        readButtonView = Utils.findRequiredView(source, R.id.terms_of_use_bottom_sheet_read_button, "method 'didClickReadButton'");
        readButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickReadButton();
            }
        });
    }

    @Override
    public void unbind() {
        TermsOfUseBottomSheetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.agreeButton = null;
        // Listeners are removed so the views stop holding the anonymous classes that reference the
        // fragment.
        agreeButtonView.setOnClickListener(null);
        agreeButtonView = null;
        readButtonView.setOnClickListener(null);
        readButtonView = null;
    }
}
