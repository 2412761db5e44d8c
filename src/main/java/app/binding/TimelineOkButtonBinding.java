/*
 * Binds a FrameLayout that contains a Button with id R.id.timeline_ok_button, exposed as
 * timelineOkButton. bind needs an already inflated view and throws naming that id when the button
 * is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineOkButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button timelineOkButton;

  private TimelineOkButtonBinding(@NonNull FrameLayout root, @NonNull Button okButton) {
    this.root = root;
    this.timelineOkButton = okButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimelineOkButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.timeline_ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, R.id.timeline_ok_button);
      if (okButton == null) {
        break missingId;
      }

      // The root cast happens only after the button is found, so a missing button is reported even
      // when the root is not a FrameLayout.
      return new TimelineOkButtonBinding((FrameLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
