/*
 * Binds a language selection bottom sheet: two spinners for subtitle and soundtrack, a play
 * button, and a close icon whose debounced taps call didClickCloseIcon. A missing or wrongly typed
 * view throws when the binding is constructed. unbind leaves the fields and the listener set.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class LanguageSelectionBottomSheetFragment_ViewBinding implements Unbinder {
  @UiThread
  public LanguageSelectionBottomSheetFragment_ViewBinding(LanguageSelectionBottomSheetFragment target,
      View source) {
    target.subtitleSpinner = Utils.findRequiredViewAsType(source, R.id.ife_language_selection_subtitle_spinner, "field 'subtitleSpinner'", Spinner.class);
    target.soundtrackSpinner = Utils.findRequiredViewAsType(source, R.id.ife_language_selection_soundtrack_spinner, "field 'soundtrackSpinner'", Spinner.class);
    // The play button is stored but gets no listener in this binding; only the close icon is wired
    // here.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.ife_language_selection_play_button, "field 'playButton'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ife_language_selection_close, "method 'didClickCloseIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCloseIcon();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
