/*
 * Wraps the top_tutorial_base layout, rooted in a LinearLayout, exposing a LottieAnimationView and
 * a TextView named as a next button. inflate creates the tree and passes it to bind, which finds
 * both children by id and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopTutorialBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so the layout must declare that class for
   * top_tutorial_base_animation_view, otherwise bind fails on the assignment with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView topTutorialBaseAnimationView;

  @NonNull
  public final TextView topTutorialBaseNextButton;

  private TopTutorialBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView topTutorialBaseAnimationView,
      @NonNull TextView topTutorialBaseNextButton) {
    this.rootView = rootView;
    this.topTutorialBaseAnimationView = topTutorialBaseAnimationView;
    this.topTutorialBaseNextButton = topTutorialBaseNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTutorialBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item root is returned; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.top_tutorial_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTutorialBaseBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      LottieAnimationView topTutorialBaseAnimationView = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_base_animation_view);
      if (topTutorialBaseAnimationView == null) {
        id = R.id.top_tutorial_base_animation_view;
        break missingId;
      }

      // Checked only after the animation view was found, so when both are missing the error names
      // the animation view.
      TextView topTutorialBaseNextButton = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_base_next_button);
      if (topTutorialBaseNextButton == null) {
        id = R.id.top_tutorial_base_next_button;
        break missingId;
      }

      // The root is cast to LinearLayout only after both children resolve.
      return new TopTutorialBaseBinding((LinearLayout) rootView, topTutorialBaseAnimationView,
          topTutorialBaseNextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
