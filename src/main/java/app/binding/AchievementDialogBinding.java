/*
 * Binds the five child views of the achievement dialog layout to typed fields so callers can reach
 * them without repeated lookups. inflate creates the view tree and hands it to bind. bind looks up
 * each required id in a fixed order and either builds the binding or throws, naming the first id
 * it did not find. A binding holds only these view references and keeps no other state.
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

/** View binding for R.layout.achievement_dialog (the views its screen binds). */
public final class AchievementDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView achievementDialogCloseButton;

  @NonNull
  public final ImageView achievementDialogStatusImageView;

  @NonNull
  public final TextView achievementDialogFullNameTextView;

  @NonNull
  public final TextView achievementDialogMessageTextView;

  @NonNull
  public final TextView achievementDialogBenefitsButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private AchievementDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView achievementDialogCloseButton, @NonNull ImageView achievementDialogStatusImageView, @NonNull TextView achievementDialogFullNameTextView, @NonNull TextView achievementDialogMessageTextView, @NonNull TextView achievementDialogBenefitsButton) {
    this.rootView = rootView;
    this.achievementDialogCloseButton = achievementDialogCloseButton;
    this.achievementDialogStatusImageView = achievementDialogStatusImageView;
    this.achievementDialogFullNameTextView = achievementDialogFullNameTextView;
    this.achievementDialogMessageTextView = achievementDialogMessageTextView;
    this.achievementDialogBenefitsButton = achievementDialogBenefitsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Attaching happens below only when asked, and then parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.achievement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementDialogBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // returned null. For example, if the close button exists but the status image does not, the
    // message names achievement_dialog_status_image_view.
    int id;
    missingId: {
      id = R.id.achievement_dialog_close_button;
      ImageView achievementDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (achievementDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.achievement_dialog_status_image_view;
      ImageView achievementDialogStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (achievementDialogStatusImageView == null) {
        break missingId;
      }

      id = R.id.achievement_dialog_full_name_text_view;
      TextView achievementDialogFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (achievementDialogFullNameTextView == null) {
        break missingId;
      }

      id = R.id.achievement_dialog_message_text_view;
      TextView achievementDialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (achievementDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.achievement_dialog_benefits_button;
      TextView achievementDialogBenefitsButton = ViewBindings.findChildViewById(rootView, id);
      if (achievementDialogBenefitsButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new AchievementDialogBinding((LinearLayout) rootView, achievementDialogCloseButton, achievementDialogStatusImageView, achievementDialogFullNameTextView, achievementDialogMessageTextView, achievementDialogBenefitsButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
