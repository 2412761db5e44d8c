/*
 * Binds a layout whose root is itself a SimpleDraweeView, so the root and imageView fields refer
 * to the same object. With no children to find, bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeNewsImageItemBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView root;

  @NonNull
  public final SimpleDraweeView imageView;

  private IfeNewsImageItemBinding(@NonNull SimpleDraweeView root,
      @NonNull SimpleDraweeView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return root;
  }

  @NonNull
  public static IfeNewsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_news_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeNewsImageItemBinding bind(@NonNull View rootView) {
    // Without child lookups there is no missing-id path, so null is rejected explicitly with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the inflated layout is not a SimpleDraweeView.
    SimpleDraweeView imageView = (SimpleDraweeView) rootView;

    return new IfeNewsImageItemBinding((SimpleDraweeView) rootView, imageView);
  }
}
