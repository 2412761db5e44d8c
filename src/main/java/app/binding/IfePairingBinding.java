/*
 * Gives typed access to the views of a pairing screen: two layout areas, three text views, four
 * text input fields, a progress bar area and a toolbar. Inflation and binding follow one path:
 * inflate creates the tree, bind looks up every required child by ID in a fixed order and throws
 * on the first absent one, and the private constructor only stores what bind found. The progress
 * bar area and toolbar children are each wrapped in their own nested binding, so their inner views
 * are reached through those objects rather than through fields here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfePairingBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to RelativeLayout; getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout connectToWifiArea;

  @NonNull
  public final LinearLayout pairingCodeInputArea;

  @NonNull
  public final TextView pairingCodeDescription;

  @NonNull
  public final TextView pairingConnectToWifiServiceDescription;

  @NonNull
  public final TextView pairingErrorMessage;

  @NonNull
  public final TextInputEditText pairingFirst;

  @NonNull
  public final TextInputEditText pairingFourth;

  @NonNull
  public final TextInputEditText pairingSecond;

  @NonNull
  public final TextInputEditText pairingThird;

  /**
   * A nested binding, not a View; the raw child found under R.id.ife_progressbar_area is not kept
   * in a field of its own.
   */
  @NonNull
  public final ProgressBarLayoutBinding progressbarArea;

  @NonNull
  public final IfeToolbarBinding toolbar;

  private IfePairingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout connectToWifiArea, @NonNull LinearLayout pairingCodeInputArea,
      @NonNull TextView pairingCodeDescription,
      @NonNull TextView pairingConnectToWifiServiceDescription,
      @NonNull TextView pairingErrorMessage, @NonNull TextInputEditText pairingFirst,
      @NonNull TextInputEditText pairingFourth, @NonNull TextInputEditText pairingSecond,
      @NonNull TextInputEditText pairingThird, @NonNull ProgressBarLayoutBinding progressbarArea,
      @NonNull IfeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.connectToWifiArea = connectToWifiArea;
    this.pairingCodeInputArea = pairingCodeInputArea;
    this.pairingCodeDescription = pairingCodeDescription;
    this.pairingConnectToWifiServiceDescription = pairingConnectToWifiServiceDescription;
    this.pairingErrorMessage = pairingErrorMessage;
    this.pairingFirst = pairingFirst;
    this.pairingFourth = pairingFourth;
    this.pairingSecond = pairingSecond;
    this.pairingThird = pairingThird;
    this.progressbarArea = progressbarArea;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfePairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IfePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent supplies layout parameters only; the explicit
    // addView below attaches it, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ife_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfePairingBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after any break it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.ife_connect_to_wifi_area;
      LinearLayout connectToWifiArea = ViewBindings.findChildViewById(rootView, id);
      if (connectToWifiArea == null) {
        break missingId;
      }

      id = R.id.ife_input_pairing_code_area;
      LinearLayout pairingCodeInputArea = ViewBindings.findChildViewById(rootView, id);
      if (pairingCodeInputArea == null) {
        break missingId;
      }

      id = R.id.ife_pairing_code_description;
      TextView pairingCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (pairingCodeDescription == null) {
        break missingId;
      }

      id = R.id.ife_pairing_connect_to_wifi_service_description;
      TextView pairingConnectToWifiServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (pairingConnectToWifiServiceDescription == null) {
        break missingId;
      }

      id = R.id.ife_pairing_error_message;
      TextView pairingErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (pairingErrorMessage == null) {
        break missingId;
      }

      // The four input fields are looked up in the order first, fourth, second, third, so when
      // several are missing the fourth is reported before the second and third.
      id = R.id.ife_pairing_first;
      TextInputEditText pairingFirst = ViewBindings.findChildViewById(rootView, id);
      if (pairingFirst == null) {
        break missingId;
      }

      id = R.id.ife_pairing_fourth;
      TextInputEditText pairingFourth = ViewBindings.findChildViewById(rootView, id);
      if (pairingFourth == null) {
        break missingId;
      }

      id = R.id.ife_pairing_second;
      TextInputEditText pairingSecond = ViewBindings.findChildViewById(rootView, id);
      if (pairingSecond == null) {
        break missingId;
      }

      id = R.id.ife_pairing_third;
      TextInputEditText pairingThird = ViewBindings.findChildViewById(rootView, id);
      if (pairingThird == null) {
        break missingId;
      }

      id = R.id.ife_progressbar_area;
      View progressbarArea = ViewBindings.findChildViewById(rootView, id);
      if (progressbarArea == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found and before the toolbar is
      // checked, so if the toolbar is missing this object is built and then discarded.
      ProgressBarLayoutBinding binding_progressbarArea = ProgressBarLayoutBinding.bind(progressbarArea);

      id = R.id.ife_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IfeToolbarBinding binding_toolbar = IfeToolbarBinding.bind(toolbar);

      // The RelativeLayout cast is only checked here, after every child was found; a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new IfePairingBinding((RelativeLayout) rootView, connectToWifiArea, pairingCodeInputArea,
          pairingCodeDescription, pairingConnectToWifiServiceDescription, pairingErrorMessage,
          pairingFirst, pairingFourth, pairingSecond, pairingThird, binding_progressbarArea,
          binding_toolbar);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
