/*
 * Binds a ConstraintLayout holding a details area and a title area, both LinearLayouts. bind finds
 * the details area, reuses the root as contentLayout and then finds the title area. It throws an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TitleDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsArea;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout titleArea;

  private TitleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailsArea, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout titleArea) {
    this.rootView = rootView;
    this.detailsArea = detailsArea;
    this.contentLayout = contentLayout;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // A null lookup breaks out of this block with id set to that child's id.
    missingId: {
      id = R.id.details_area;
      LinearLayout detailsArea = ViewBindings.findChildViewById(rootView, id);
      if (detailsArea == null) {
        break missingId;
      }

      // The root cast falls between the two lookups, so a wrong root type is reported here only
      // when the details area was found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title_area;
      LinearLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new TitleDetailsBinding((ConstraintLayout) rootView, detailsArea, contentLayout,
          titleArea);
    }
    // id holds the failing lookup, so the message names either the details area or the title area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
