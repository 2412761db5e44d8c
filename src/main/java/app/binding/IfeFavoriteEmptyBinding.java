/*
 * Wraps ife_favorite_empty, which has no child views to bind. bind only checks the root for null
 * and casts it to ConstraintLayout, and the constructor exposes that root both through getRoot and
 * as ifeFavoriteFragmentEmptyFavoritesLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.ife_favorite_empty, shown when a favorites list is empty.
 */
public final class IfeFavoriteEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ifeFavoriteFragmentEmptyFavoritesLayout;

  private IfeFavoriteEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ifeFavoriteFragmentEmptyFavoritesLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeFavoriteEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_favorite_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child ids to look up there is no labeled block; a null rootView is reported with the
   * message rootView, and a root of another class fails the cast with ClassCastException.
   */
  @NonNull
  public static IfeFavoriteEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IfeFavoriteEmptyBinding((ConstraintLayout) rootView);
  }
}
