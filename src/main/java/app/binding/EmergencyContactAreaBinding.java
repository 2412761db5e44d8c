/*
 * Binds the emergency contact area: two required child rows, each wrapped in a DetailsMoreBinding,
 * under a LinearLayout root. bind is the only way to build it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the emergency contact area included by the check-in important information area:
 * the "details" rows for the EU and US emergency contacts.
 */
public final class EmergencyContactAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailsMoreBinding euDetails;

  @NonNull
  public final DetailsMoreBinding usDetails;

  private EmergencyContactAreaBinding(@NonNull LinearLayout rootView,
      @NonNull DetailsMoreBinding euDetails, @NonNull DetailsMoreBinding usDetails) {
    this.rootView = rootView;
    this.euDetails = euDetails;
    this.usDetails = usDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyContactAreaBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, this uses View.findViewById, which also checks the root itself.
    // Each row it finds must be a LinearLayout, because DetailsMoreBinding.bind casts it.
    int id = R.id.online_checkin_important_information_emergency_contact_for_eu_details_more;
    View eu = rootView.findViewById(id);
    if (eu != null) {
      id = R.id.online_checkin_important_information_emergency_contact_for_us_details_more;
      View us = rootView.findViewById(id);
      if (us != null) {
        return new EmergencyContactAreaBinding((LinearLayout) rootView, DetailsMoreBinding.bind(eu),
            DetailsMoreBinding.bind(us));
      }
    }
    // id is the EU id if that row is missing, and the US id if only the US row is missing, so the
    // message names the first absent row.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
