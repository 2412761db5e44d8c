/*
 * Binds the tutorial layout's views to typed fields. Inflate loads R.layout.tutorial and hands the
 * root to bind. Bind looks up each required child by ID and builds the binding, or throws naming
 * the first ID it could not find. The layout's root must be a RelativeLayout, because bind casts
 * it to one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/** View binding for R.layout.tutorial (the views its screen binds). */
public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tutorialClose;

  @NonNull
  public final LottieAnimationView pullToRefreshAnimationView;

  @NonNull
  public final TextView tutorialStartButton;

  @NonNull
  public final TextView tutorialReplayButton;

  @NonNull
  public final LinearLayout tutorialStartOrRetryArea;

  @NonNull
  public final TextView tutorialSkipButton;

  private TutorialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tutorialClose, @NonNull LottieAnimationView pullToRefreshAnimationView, @NonNull TextView tutorialStartButton, @NonNull TextView tutorialReplayButton, @NonNull LinearLayout tutorialStartOrRetryArea, @NonNull TextView tutorialSkipButton) {
    this.rootView = rootView;
    this.tutorialClose = tutorialClose;
    this.pullToRefreshAnimationView = pullToRefreshAnimationView;
    this.tutorialStartButton = tutorialStartButton;
    this.tutorialReplayButton = tutorialReplayButton;
    this.tutorialStartOrRetryArea = tutorialStartOrRetryArea;
    this.tutorialSkipButton = tutorialSkipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and then added by hand below, so the
    // returned root is the layout's own root rather than parent; when attaching is requested,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this labelled block leaves id
    // holding the ID that was missing, which the message below names; lookups run in field order,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.tutorial_close;
      ImageView tutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClose == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_animation_view;
      LottieAnimationView pullToRefreshAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshAnimationView == null) {
        break missingId;
      }

      id = R.id.tutorial_start_button;
      TextView tutorialStartButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStartButton == null) {
        break missingId;
      }

      id = R.id.tutorial_replay_button;
      TextView tutorialReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialReplayButton == null) {
        break missingId;
      }

      id = R.id.tutorial_start_or_retry_area;
      LinearLayout tutorialStartOrRetryArea = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStartOrRetryArea == null) {
        break missingId;
      }

      id = R.id.tutorial_skip_button;
      TextView tutorialSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSkipButton == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new TutorialBinding((RelativeLayout) rootView, tutorialClose, pullToRefreshAnimationView, tutorialStartButton, tutorialReplayButton, tutorialStartOrRetryArea, tutorialSkipButton);
    }
    // getResourceName turns the numeric ID into its resource name, so for a missing skip button
    // the message ends with a name of the form package:id/tutorial_skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
