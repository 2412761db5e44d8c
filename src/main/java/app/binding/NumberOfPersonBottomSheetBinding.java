/*
 * Binds number_of_person_bottom_sheet by resolving ten child views from one id array in a loop
 * instead of a labeled block. The array order fixes each view's slot: three count TextViews, then
 * six decrease and increase ImageViews in adult, child and infant pairs, then the OK Button. bind
 * throws on the first id it cannot find. Otherwise the constructor receives the views cast by
 * index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Views of the number-of-persons sheet (bookflights/NumberOfPersonBottomSheet): a count text and
 * decrease/increase buttons for adults, children and infants, and the OK button.
 */
public final class NumberOfPersonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectNumberOfAdults;

  @NonNull
  public final TextView selectNumberOfChildren;

  @NonNull
  public final TextView selectNumberOfInfants;

  @NonNull
  public final ImageView numberOfAdultsDecrease;

  @NonNull
  public final ImageView numberOfAdultsIncrease;

  @NonNull
  public final ImageView numberOfChildrenDecrease;

  @NonNull
  public final ImageView numberOfChildrenIncrease;

  @NonNull
  public final ImageView numberOfInfantsDecrease;

  @NonNull
  public final ImageView numberOfInfantsIncrease;

  @NonNull
  public final Button numberOfPersonOkButton;

  private NumberOfPersonBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectNumberOfAdults, @NonNull TextView selectNumberOfChildren,
      @NonNull TextView selectNumberOfInfants, @NonNull ImageView numberOfAdultsDecrease,
      @NonNull ImageView numberOfAdultsIncrease, @NonNull ImageView numberOfChildrenDecrease,
      @NonNull ImageView numberOfChildrenIncrease, @NonNull ImageView numberOfInfantsDecrease,
      @NonNull ImageView numberOfInfantsIncrease, @NonNull Button numberOfPersonOkButton) {
    this.rootView = rootView;
    this.selectNumberOfAdults = selectNumberOfAdults;
    this.selectNumberOfChildren = selectNumberOfChildren;
    this.selectNumberOfInfants = selectNumberOfInfants;
    this.numberOfAdultsDecrease = numberOfAdultsDecrease;
    this.numberOfAdultsIncrease = numberOfAdultsIncrease;
    this.numberOfChildrenDecrease = numberOfChildrenDecrease;
    this.numberOfChildrenIncrease = numberOfChildrenIncrease;
    this.numberOfInfantsDecrease = numberOfInfantsDecrease;
    this.numberOfInfantsIncrease = numberOfInfantsIncrease;
    this.numberOfPersonOkButton = numberOfPersonOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberOfPersonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberOfPersonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below attaches the root when asked, and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.number_of_person_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberOfPersonBottomSheetBinding bind(@NonNull View rootView) {
    // Order here must match the casts below: indexes 0 to 2 are TextViews, 3 to 8 ImageViews and 9
    // the Button. Swapping entries 2 and 3 would put the adults decrease ImageView in slot 2, and
    // its cast to TextView would throw ClassCastException.
    int[] ids = {
        R.id.select_number_of_adults, R.id.select_number_of_children, R.id.select_number_of_infants,
        R.id.number_of_adults_decrease, R.id.number_of_adults_increase,
        R.id.number_of_children_decrease, R.id.number_of_children_increase,
        R.id.number_of_infants_decrease, R.id.number_of_infants_increase,
        R.id.number_of_person_ok_button};
    // Sized from ids, so every id has a slot at the same index.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the root's children and their subtrees, not rootView itself,
      // and returns null when rootView is not a ViewGroup.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Thrown inside the loop, so no later id is looked up once one is missing, and the message
        // names that id.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // These casts trust the array order above; the root itself must be a LinearLayout or the first
    // cast throws.
    return new NumberOfPersonBottomSheetBinding((LinearLayout) rootView, (TextView) views[0],
        (TextView) views[1], (TextView) views[2], (ImageView) views[3], (ImageView) views[4],
        (ImageView) views[5], (ImageView) views[6], (ImageView) views[7], (ImageView) views[8],
        (Button) views[9]);
  }
}
