/*
 * Payment form WebView. On construction it installs the payment-form WebViewClient and registers
 * the IfApiBridge as a bridge implementor. Every constructor casts its context to Activity.
 * Through close() the owning fragment is told to check the form status, and cleanup() releases the
 * activity, the fragment and the bridge.
 */
package aero.panasonic.inflight.services.payperview;

import aero.panasonic.inflight.services.jsbridgeinterface.IfApiBridge;
import aero.panasonic.inflight.services.jsbridgeinterface.PacWebView;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

class PaymentFormWebview extends PacWebView {

    private static final String TAG = PaymentFormWebview.class.getSimpleName();

    private IfApiBridge mIfApiBridge;

    private Activity mActivity;

    private PaymentFormFragment parentFragment;

    public PaymentFormWebview(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is created with a non-Activity context,
        // such as an application context.
        mActivity = (Activity)context;
        initialise();
    }

    public PaymentFormWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity)context;
        initialise();
    }

    public PaymentFormWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity)context;
        initialise();
    }

    /**
     * The four-argument WebView constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public PaymentFormWebview(Context context,
                                                                       AttributeSet attrs,
                                                                       int defStyleAttr,
                                                                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mActivity = (Activity)context;
        initialise();
    }

    /**
     * Each constructor assigns mActivity before calling this, so both the client and the bridge
     * receive the Activity.
     */
    @Override protected void initialise() {
        super.initialise();
        Log.v(TAG, "initialise(): ");
        mWebViewClient = new PaymentFormWebViewClient(mActivity);
        this.setWebViewClient(mWebViewClient);

        mIfApiBridge = IfApiBridge.getInstance(mActivity);

        // mBridgeInterface is inherited and dereferenced here, so super.initialise() must already
        // have made it available.
        mBridgeInterface.addBridgeImplementor(mIfApiBridge);

    }

    protected void setParentFragment(PaymentFormFragment fragment) {
        this.parentFragment = fragment;

    }
    /**
     * Forwards the group to the bridge, if it still exists, for its popups.
     */
    protected void setWebviewParent(ViewGroup popupViewGroup) {
        if (mIfApiBridge != null) {
            mIfApiBridge.setPopupViewGroup(popupViewGroup);
        }
    }
    @Override
    protected void close() {
        // Without a fragment set through setParentFragment, close does nothing.
        if (parentFragment!=null) {
            parentFragment.checkPaymentFormStatus();
        }

    }
    /**
     * Destroys and drops this view's bridge before the base class clears its own bridge state.
     */
    @Override protected void clearBridge() {
        if (mIfApiBridge != null) {
            mIfApiBridge.destroy();
            mIfApiBridge = null;
        }
        super.clearBridge();
    }

    /**
     * After cleanup, close() and setWebviewParent() do nothing, since the fragment and the bridge
     * are null.
     */
    public void cleanup() {
        this.mActivity = null;
        this.parentFragment = null;

        clearBridge();
    }

}
