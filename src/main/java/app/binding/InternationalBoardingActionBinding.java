/*
 * Wraps an already inflated view whose root is a LinearLayout and exposes four of its descendant
 * views as typed fields, so callers avoid repeated lookups. The static bind method is the only way
 * to build an instance: it casts the root, looks up each required child by resource id in a fixed
 * order, and either returns a fully populated binding or throws on the first id it cannot find.
 * The caller must supply a view inflated elsewhere.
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

public final class InternationalBoardingActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes its cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final FrameLayout buttonArea;

  @NonNull
  public final LinearLayout detailsArea;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private InternationalBoardingActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull FrameLayout buttonArea,
      @NonNull LinearLayout detailsArea, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.buttonArea = buttonArea;
    this.detailsArea = detailsArea;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalBoardingActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so the
    // code after the block can name the missing view.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.international_boarding_timeline_most_important_action_button_area_layout;
      FrameLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_most_important_action_details_area;
      LinearLayout detailsArea = ViewBindings.findChildViewById(rootView, id);
      if (detailsArea == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_most_important_action_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.international_boarding_timeline_most_important_action_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new InternationalBoardingActionBinding(layout, layout, buttonArea,
          detailsArea, icon, text);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
