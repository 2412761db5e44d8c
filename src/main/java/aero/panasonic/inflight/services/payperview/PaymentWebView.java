/*
 * Adapts the base web view for the payment form. Each constructor casts its context to an Activity
 * and calls initialise, which installs a PaymentWebViewClient and registers an IfApiBridge for
 * that activity. A close from the page is passed to the owning fragment's onFormClosed. cleanup
 * clears the activity and fragment references and destroys the bridge.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.jsbridgeinterface.IfApiBridge;
import aero.panasonic.inflight.services.jsbridgeinterface.PacWebView;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

class PaymentWebView extends PacWebView {

  private static final String TAG = PaymentWebView.class.getSimpleName();
  private Activity activity;

  private IfApiBridge bridge;
  private PaymentFormFragment formFragment;

  public PaymentWebView(Context context) {
    super(context);
    // The context must be an Activity, or this cast throws ClassCastException.
    activity = (Activity) context;
    initialise();
  }

  public PaymentWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (Activity) context;
    initialise();
  }

  public PaymentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    activity = (Activity) context;
    initialise();
  }

  public final void cleanup() {
    this.activity = null;
    this.formFragment = null;
    clearBridge();
  }

  @Override
  protected void clearBridge() {
    if (bridge != null) {
      // The bridge is destroyed and set to null before the base class clears its own bridge state.
      bridge.destroy();
      bridge = null;
    }
    super.clearBridge();
  }

  @Override
  protected void close() {
    if (formFragment != null) {
      formFragment.onFormClosed();
    }
  }

  @Override
  protected void initialise() {
    super.initialise();
    Log.v(TAG, "initialise(): ");
    mWebViewClient = new PaymentWebViewClient(activity);
    setWebViewClient(mWebViewClient);
    // Later setPopupContainer calls give containers to this bridge; they do nothing once
    // clearBridge has set it to null.
    bridge = IfApiBridge.getInstance(activity);
    mBridgeInterface.addBridgeImplementor(bridge);
  }

  protected final void setPopupContainer(ViewGroup popupContainer) {
    if (bridge != null) {
      bridge.setPopupViewGroup(popupContainer);
    }
  }

  protected final void setFormFragment(PaymentFormFragment formFragment) {
    this.formFragment = formFragment;
  }

}
