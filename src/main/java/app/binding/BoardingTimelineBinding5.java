/*
 * Binds an inflated boarding-timeline view tree to typed fields, so callers reach its child views
 * without looking them up again. The static bind method is the only way to build the class. It
 * casts the root, then looks up five required children by id in a fixed order. It either passes
 * them all to the private constructor or throws an exception naming the first id it could not
 * find. The root and timelineLayout end up as the same LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class BoardingTimelineBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mostImportantActionButtonArea;

  @NonNull
  public final LinearLayout mostImportantActionDetailsArea;

  @NonNull
  public final ImageView mostImportantActionIcon;

  @NonNull
  public final TextView mostImportantActionText;

  @NonNull
  public final LinearLayout mostImportantActionTextArea;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments; a change made through one is seen through the other.
   */
  @NonNull
  public final LinearLayout timelineLayout;

  private BoardingTimelineBinding5(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mostImportantActionButtonArea,
      @NonNull LinearLayout mostImportantActionDetailsArea,
      @NonNull ImageView mostImportantActionIcon, @NonNull TextView mostImportantActionText,
      @NonNull LinearLayout mostImportantActionTextArea, @NonNull LinearLayout timelineLayout) {
    this.rootView = rootView;
    this.mostImportantActionButtonArea = mostImportantActionButtonArea;
    this.mostImportantActionDetailsArea = mostImportantActionDetailsArea;
    this.mostImportantActionIcon = mostImportantActionIcon;
    this.mostImportantActionText = mostImportantActionText;
    this.mostImportantActionTextArea = mostImportantActionTextArea;
    this.timelineLayout = timelineLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingTimelineBinding5 bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Labeled block: each failed lookup leaves it with break and skips the return, so control
    // reaches the error lines below only when a child is absent.
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when all five children exist.
      LinearLayout timelineLayout = (LinearLayout) rootView;
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed. If two children are missing, only the first one in this order is reported.
      id = R.id.boarding_timeline_most_important_action_button_area_layout;
      FrameLayout mostImportantActionButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionButtonArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_most_important_action_details_area;
      LinearLayout mostImportantActionDetailsArea = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionDetailsArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_most_important_action_icon;
      ImageView mostImportantActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionIcon == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_most_important_action_text;
      TextView mostImportantActionText = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_most_important_action_text_area;
      LinearLayout mostImportantActionTextArea = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionTextArea == null) {
        break missingId;
      }

      return new BoardingTimelineBinding5((LinearLayout) rootView, mostImportantActionButtonArea,
          mostImportantActionDetailsArea, mostImportantActionIcon, mostImportantActionText,
          mostImportantActionTextArea, timelineLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
