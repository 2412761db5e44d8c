/*
 * Binds the ticket list screen. inflate builds the layout from its resource and hands the root to
 * bind, which finds the list view and the empty-state message, and wraps the toolbar in its own
 * ToolbarBinding. The one-argument inflate creates a detached tree; the three-argument form can
 * add it to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class MobileTicketListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mobileTickets;

  @NonNull
  public final TextView noRegistrationMessage;

  /**
   * A nested binding for the included toolbar, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private MobileTicketListBinding(@NonNull LinearLayout rootView, @NonNull ListView mobileTickets,
      @NonNull TextView noRegistrationMessage, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mobileTickets = mobileTickets;
    this.noRegistrationMessage = noRegistrationMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, even when attachToParent is true. parent is
    // still passed so the root gets layout params from it, and addView below does the attaching.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.mobile_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileTicketListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.mobile_tickets;
      ListView mobileTickets = ViewBindings.findChildViewById(rootView, id);
      if (mobileTickets == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the message lookup, so whatever ToolbarBinding.bind does
      // happens before a missing message id would be reported.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.two_dimension_barcode_no_registration_message;
      TextView noRegistrationMessage = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationMessage == null) {
        break missingId;
      }

      return new MobileTicketListBinding((LinearLayout) rootView, mobileTickets,
          noRegistrationMessage, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
