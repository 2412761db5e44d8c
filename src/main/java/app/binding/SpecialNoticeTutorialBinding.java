/*
 * Wraps the special_notice_tutorial layout, exposing a Lottie animation view, a close button
 * image, and a replay text with its own background view. inflate builds the tree and hands the
 * root to bind. bind requires all four children and throws on the first one missing, checking in
 * this order: replay text, replay background, animation, close.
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

import com.airbnb.lottie.LottieAnimationView;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * {@link ViewBinding} 用クラス{@literal SpecialNoticeTutorialBinding}<br>
 * 対応した {@code special_notice_tutorial}リソースを取扱います。
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class SpecialNoticeTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code @+id/special_notice_animation_replay}から順に生成されたパブリック・プロパティ
   */
  @NonNull
  public final TextView replayText;

  /**
   * Typed as a plain View, so any view type under this ID is accepted; the lookup only checks that
   * it exists.
   */
  @NonNull
  public final View replayBackground;

  /**
   * LottieAnimationView comes from the Lottie library. A view of another type under this ID fails
   * with a ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView closeButton;

  private SpecialNoticeTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView replayText,
      @NonNull View replayBackground, @NonNull LottieAnimationView animationView,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.replayText = replayText;
    this.replayBackground = replayBackground;
    this.animationView = animationView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static SpecialNoticeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @param parent ビューを付加する親ビュー（インフレートした{@code R.layout.special_notice_tutorial}）。
   * @param attachToParent 親ビューを添付するかどうか。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static SpecialNoticeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout parameters; false leaves attaching to the step
    // below.
    View root = inflater.inflate(R.layout.special_notice_tutorial, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドする{@code R.layout.special_notice_tutorial}のルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static SpecialNoticeTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.special_notice_animation_replay;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = R.id.special_notice_animation_replay_bg;
      // Checked after the replay text, so a layout missing both reports only
      // special_notice_animation_replay.
      View replayBackground = ViewBindings.findChildViewById(rootView, id);
      if (replayBackground == null) {
        break missingId;
      }

      id = R.id.special_notice_tutorial_animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.special_notice_tutorial_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new SpecialNoticeTutorialBinding((LinearLayout) rootView, replayText, replayBackground,
          animationView, closeButton);
    }
    // id holds the failed step's ID; for example, if only the close button is absent, the message
    // names special_notice_tutorial_close.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
