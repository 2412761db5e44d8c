/*
 * Binds an already inflated For You area. bind finds the background and the two locale sections by
 * id, wraps each section through TopForYouAreaBinding.bind, and passes everything to the private
 * constructor. There is no inflate method, so the view tree has to be created elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The top screen's For You area: a background and two button sections (Japanese locale, other
 * locales), each a TopForYouAreaBinding.
 */
public final class ForYouAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout topForYouAreaLayout;

  @NonNull
  public final LinearLayout topForYouAreaBackground;

  @NonNull
  public final TopForYouAreaBinding japaneseLocaleArea;

  @NonNull
  public final TopForYouAreaBinding otherLocaleArea;

  private ForYouAreaBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout topForYouAreaBackground,
      @NonNull TopForYouAreaBinding japaneseLocaleArea, @NonNull TopForYouAreaBinding otherLocaleArea) {
    this.rootView = rootView;
    // topForYouAreaLayout is the root itself, so this field and getRoot return the same
    // RelativeLayout.
    this.topForYouAreaLayout = rootView;
    this.topForYouAreaBackground = topForYouAreaBackground;
    this.japaneseLocaleArea = japaneseLocaleArea;
    this.otherLocaleArea = otherLocaleArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForYouAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_for_you_area_background;
      LinearLayout topForYouAreaBackground = ViewBindings.findChildViewById(rootView, id);
      if (topForYouAreaBackground == null) {
        break missingId;
      }
      id = R.id.japanese_locale_area;
      View japaneseLocaleArea = ViewBindings.findChildViewById(rootView, id);
      if (japaneseLocaleArea == null) {
        break missingId;
      }
      id = R.id.other_locale_area;
      View otherLocaleArea = ViewBindings.findChildViewById(rootView, id);
      if (otherLocaleArea == null) {
        break missingId;
      }
      // The nested binds run only after all three lookups succeed, so a missing section is
      // reported by its id before either nested bind runs; anything a nested bind throws
      // propagates unchanged, and rootView is cast to RelativeLayout only here.
      return new ForYouAreaBinding((RelativeLayout) rootView, topForYouAreaBackground,
          TopForYouAreaBinding.bind(japaneseLocaleArea), TopForYouAreaBinding.bind(otherLocaleArea));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
