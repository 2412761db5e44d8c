/*
 * Hosts the payment web form inside a retained fragment and tracks whether it is showing.
 * showPaymentForm posts a task to the main-thread handler. That task creates a PaymentWebView on
 * first use, wraps it in a new container on the root view and loads the request URL. The web view
 * reports closing through onFormClosed, which asks the controller to check the transaction. Across
 * configuration changes the web view and state are kept and reattached in onCreateView.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.utils.Log;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PaymentFormFragment extends Fragment {

  private static final String TAG = PaymentFormFragment.class.getSimpleName();

  /**
   * Set in onCreate and onCreateView and cleared in onDestroy. The static accessors return null
   * while it is unset.
   */
  private static PaymentFormFragment sharedInstance;

  PaymentWebView webView;
  StartPaymentRequest paymentRequest;

  enum State {
    VISIBLE, GONE, DEFAULT
  }
  /**
   * VISIBLE once the form is shown, GONE after it closes, and DEFAULT before first use and after a
   * full teardown.
   */
  State state = State.DEFAULT;

  private PurchasableBundle purchasableBundle;
  private PayPerViewController controller;

  private Handler handler;

  private RelativeLayout container;
  private View rootView;

  protected static Context getApplicationContext() {
    if (sharedInstance != null) {
      return sharedInstance.getActivity().getApplicationContext();
    } else {
      return null;
    }
  }

  protected static Activity getParentActivity() {
    if (sharedInstance != null) {
      return sharedInstance.getActivity();
    } else {
      return null;
    }
  }

  /**
   * Removes any old container, builds a new full-size one and moves the web view into it. The new
   * container also becomes the bridge's popup container. The root view must already be set through
   * setRootView, because it is cast and added to directly.
   */
  final void attachWebViewToContainer() {
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

    if (container != null && container.getParent() != null) {
      ((ViewGroup) container.getParent()).removeView(container);
    }
    container = new RelativeLayout(getParentActivity());
    container.setLayoutParams(layoutParams);

    if (webView.getParent() != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
    }

    webView.setLayoutParams(layoutParams);
    webView.setPopupContainer(container);
    container.addView(webView);

    if (container.getParent() != null) {
      ((ViewGroup) container.getParent()).removeView(container);
    }

    ((ViewGroup) rootView).addView(container);
  }

  final void onFormClosed() {
    state = State.GONE;
    if (controller != null) {
      controller.checkPaymentTransaction(paymentRequest);
    }
  }

  final void setRootView(View view) {
    rootView = view;
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // When the activity is recreated, a visible form's request is given the new activity as its
    // listener, if that activity implements the start-payment listener.
    if (state == State.VISIBLE && paymentRequest != null &&
        getParentActivity() instanceof PayPerViewV1.StartPaymentTransactionListener) {
      paymentRequest.setListener(
          (PayPerViewV1.StartPaymentTransactionListener)getParentActivity());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.v(TAG, "onCreate(): ");
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    sharedInstance = this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Log.v(TAG, "onCreateView(): " + state);
    handler = new Handler(Looper.getMainLooper());
    sharedInstance = this;

    // A retained web view is only reattached, so its page stays loaded. If the state is visible
    // but no view exists, the next main-loop pass creates one and loads the URL.
    if (state == State.VISIBLE && webView != null) {
      attachWebViewToContainer();
    } else if (state == State.VISIBLE && webView == null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          state = State.VISIBLE;
          if (webView == null) {
            webView = new PaymentWebView(getParentActivity());
            webView.setFormFragment(PaymentFormFragment.this);
          }
          attachWebViewToContainer();
          webView.loadUrl(paymentRequest.getCurrentFileUpload());
        }
      });
    }
    // Returns no view of its own; the form lives in the container added to the root view.
    return null;
  }

  @Override
  public void onDestroy() {
    try {
      // During a configuration change the teardown is skipped, so the retained web view and state
      // carry over to the new activity.
      if (getParentActivity() != null && !getParentActivity().isChangingConfigurations()) {
        if (container != null && container.getParent() != null) {
          ((ViewGroup) container.getParent()).removeView(container);
        }

        if (webView != null) {
          webView.cleanup();
        }

        webView = null;
        state = State.DEFAULT;
        container = null;

        rootView = null;
      }
      sharedInstance = null;
    } catch (Exception e) {
      Log.e(TAG, "Error in OnDestroy(): " + e.getMessage());
    } finally {
      super.onDestroy();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.d(TAG, "Destroying the View");
    if (container != null && container.getParent() != null) {
      ((ViewGroup)container.getParent()).removeView(container);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  protected void setPayPerViewController(PayPerViewController controller) {
    this.controller = controller;
  }

  protected void showPaymentForm(StartPaymentRequest request) {
    this.paymentRequest = request;
    purchasableBundle = request.getBundle();
    // Nothing happens unless the bundle still requires payment and the form is not already
    // showing. The posted task checks again, because two calls can both pass this test before
    // either task runs.
    if (PayPerViewV1.PaymentStatus.PAYMENT_REQUIRED != purchasableBundle.getPaymentStatus()
        || isFormVisible()) {
      return;
    }
    // The handler is created only in onCreateView, so that must have run first.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (isFormVisible()) {
          return;
        }
        state = State.VISIBLE;
        if (webView == null) {
          webView = new PaymentWebView(getParentActivity());
          webView.setFormFragment(PaymentFormFragment.this);
        }
        attachWebViewToContainer();
        webView.loadUrl(paymentRequest.getCurrentFileUpload());
      }
    });
  }

  final boolean isFormVisible() {
    return (state == State.VISIBLE);
  }

}
