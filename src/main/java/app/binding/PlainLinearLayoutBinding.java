/*
 * Binds a root view that is itself a LinearLayout and exposes that same view twice, through
 * getRoot and through content; nothing is inflated and no children are looked up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * {@link ViewBinding} 用クラス{@literal PlainLinearLayoutBinding}
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class PlainLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private PlainLinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドするルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static PlainLinearLayoutBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null argument is checked at run time and rejected with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and rootView are the same object, so changes through either field act on one view. A
    // root of any other type fails this cast.
    LinearLayout content = (LinearLayout) rootView;
    return new PlainLinearLayoutBinding((LinearLayout) rootView, content);
  }
}
