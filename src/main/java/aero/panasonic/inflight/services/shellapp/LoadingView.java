/*
 * LoadingView is a full-size overlay of three stacked images (splash spinner, loading and error)
 * whose visibility follows shell app events broadcast inside the process. Each constructor builds
 * the images through initialise and creates a receiver. The receiver is registered while the view
 * is attached to a window and unregistered on detach or clear. The resource-id setters make the
 * overlay visible and choose which image to show from the splashHidden and showingError flags,
 * which the receiver keeps up to date. A portal notification is answered by broadcasting a
 * loading-complete event that carries the last portal URL seen, and then all images are hidden.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class LoadingView extends RelativeLayout {

    /**
     * These are added to the layout splash first, then loading, then error, so when more than one
     * is visible the error image draws on top and the splash image at the bottom.
     */
    private ImageView loadingImage;
    private ImageView errorImage;
    private ImageView splashImage;
    private Context context;
    /**
     * Zero means no loading image has been given. Both the receiver and initialise check for zero
     * before they show this image.
     */
    private int loadingResId;
    private int splashSpinnerResId;
    /**
     * When true, a loading-complete event only records the URL and leaves the images as they are.
     * The overlay is then cleared only by the portal-notification branch.
     */
    private boolean waitForPortalAck;
    /**
     * Set true by loading-started and loading-error events and false by loading-complete and
     * notification handling. The resource setters only show an image while this is true, so a
     * setter called before any loading-started event leaves its image hidden.
     */
    private boolean splashHidden;
    /**
     * Tells the setters whether the error image or the loading and splash images should win while
     * the splash is hidden.
     */
    private boolean showingError;
    private int errorResId;
    /**
     * Last URL carried by a loading-complete event. It stays null until the first such event and
     * is echoed back in the complete event sent after a portal notification.
     */
    private String portalUrl;
    private BroadcastReceiver portalReceiver;
    private String TAG = LoadingView.class.getSimpleName();

    /**
     * Both flags start false. initialise runs while loadingResId and splashSpinnerResId are still
     * 0, so its branches that set a drawable do nothing here, and the overlay starts GONE.
     */
    public LoadingView(Context context) {
        super(context);
        splashSpinnerResId = 0;
        splashHidden = false;
        showingError = false;

        this.context = context;
        initialise();

        // Switches the loading, splash and error images according to the portal's shell app events.
        portalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The event name is matched against each ShellAppV1Events constant turned into a
                // string through concatenation with an empty string, and at most one branch runs.
                String evtname = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
                Log.i(TAG, "Portal recieved.." + evtname + " isSplashHidden " + splashHidden);

                if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_COMPLETE + "")) {
                    // The URL is stored even while waitForPortalAck is true, so a later portal
                    // notification can pass it back.
                    portalUrl = intent.getStringExtra(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName());
                    if (!waitForPortalAck){
                        splashHidden = false;
                        loadingImage.setVisibility(View.GONE);
                        splashImage.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                    }
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_STARTED + "")) {
                    // Clearing showingError and setting splashHidden here is what lets later
                    // setter calls show the loading and splash images. Each image is shown only
                    // when its id is nonzero, for example loadingResId 0 with a nonzero
                    // splashSpinnerResId leaves only the splash spinner visible.
                    showingError = false;
                    splashHidden = true;
                    errorImage.setVisibility(View.GONE);
                    if (loadingResId != 0) {
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.setImageResource(loadingResId);
                    } else {
                        loadingImage.setVisibility(View.GONE);
                    }

                    if (splashSpinnerResId != 0) {
                        splashImage.setImageResource(splashSpinnerResId);
                        splashImage.setVisibility(View.VISIBLE);
                    } else {
                        splashImage.setVisibility(View.GONE);
                    }

                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_ERROR + "")) {
                    // With errorResId 0 nothing is made visible here, so the loading and splash
                    // images are hidden and the error image keeps its previous visibility.
                    showingError = true;
                    splashHidden = true;
                    if (errorResId != 0) {
                        errorImage.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(errorResId);
                    }
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_NOTIFICATION + "")) {
                    Log.i(TAG, "Portal notification recieved..");
                    // Missing message or value keys fall back to "n/a", so the version check
                    // simply fails when the message key is absent.
                    Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                    String portalNotification_message = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE.getKeyName(), "n/a");
                    String portalNotification_value = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName(), "n/a");

                    // Only the "ifapi.portal.version" message updates the logger's portal version.
                    // Any other message still goes on to the completion step below.
                    if (portalNotification_message.equals("ifapi.portal.version")) {
                        Log.i(TAG, "Recieved : " + portalNotification_message + "value: " + portalNotification_value);
                        Log.setPortalVersion(portalNotification_value);
                    }

                    // The acknowledgement is a PORTAL_LOADING_COMPLETE event holding the stored
                    // portalUrl, which is null if no loading-complete event has arrived yet. The
                    // images are then hidden whatever waitForPortalAck is set to.
                    Bundle complete = new Bundle();
                    complete.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), portalUrl);
                    EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name(), complete,
                            getContext());

                    splashHidden = false;
                    showingError = false;
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                    errorImage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Used when the view is inflated from XML. It sets the same initial state and builds a
     * receiver whose logic matches the one in the single-argument constructor, so any change to
     * event handling must be repeated in all three constructors.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        splashSpinnerResId = 0;
        splashHidden = false;
        showingError = false;
        this.context = context;
        initialise();

        portalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String evtname = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
                Log.i(TAG, "Portal recieved.." + evtname + " isSplashHidden " + splashHidden);

                // Same loading-complete handling as in the first constructor: the URL is always
                // stored, and the images are hidden only when no acknowledgement is awaited.
                if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_COMPLETE + "")) {
                    portalUrl = intent.getStringExtra(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName());
                    if (!waitForPortalAck){
                        splashHidden = false;
                        loadingImage.setVisibility(View.GONE);
                        splashImage.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                    }
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_STARTED + "")) {
                    showingError = false;
                    splashHidden = true;
                    errorImage.setVisibility(View.GONE);
                    if (loadingResId != 0) {
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.setImageResource(loadingResId);
                    } else {
                        loadingImage.setVisibility(View.GONE);
                    }

                    if (splashSpinnerResId != 0) {
                        splashImage.setImageResource(splashSpinnerResId);
                        splashImage.setVisibility(View.VISIBLE);
                    } else {
                        splashImage.setVisibility(View.GONE);
                    }

                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_ERROR + "")) {
                    showingError = true;
                    splashHidden = true;
                    if (errorResId != 0) {
                        errorImage.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(errorResId);
                    }
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_NOTIFICATION + "")) {
                    // Same notification handling as in the first constructor: log the version if
                    // present, send the complete event with portalUrl, then hide every image.
                    Log.i(TAG, "Portal notification recieved..");
                    Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                    String portalNotification_message = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE.getKeyName(), "n/a");
                    String portalNotification_value = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName(), "n/a");

                    if (portalNotification_message.equals("ifapi.portal.version")) {
                        Log.i(TAG, "Recieved : " + portalNotification_message + "value: " + portalNotification_value);
                        Log.setPortalVersion(portalNotification_value);
                    }

                    Bundle complete = new Bundle();
                    complete.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), portalUrl);
                    EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name(), complete,
                            getContext());

                    splashHidden = false;
                    showingError = false;
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                    errorImage.setVisibility(View.GONE);
                }
            }
        };

    }

    /**
     * Same as the other constructors, with a default style attribute passed to RelativeLayout.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        splashSpinnerResId = 0;
        splashHidden = false;
        showingError = false;
        this.context = context;
        initialise();

        portalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String evtname = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
                Log.i(TAG, "Portal recieved.." + evtname + " isSplashHidden " + splashHidden);

                if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_COMPLETE + "")) {
                    portalUrl = intent.getStringExtra(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName());
                    if (!waitForPortalAck){
                        splashHidden = false;
                        loadingImage.setVisibility(View.GONE);
                        splashImage.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                    }
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_STARTED + "")) {
                    showingError = false;
                    splashHidden = true;
                    errorImage.setVisibility(View.GONE);
                    if (loadingResId != 0) {
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.setImageResource(loadingResId);
                    } else {
                        loadingImage.setVisibility(View.GONE);
                    }

                    if (splashSpinnerResId != 0) {
                        splashImage.setImageResource(splashSpinnerResId);
                        splashImage.setVisibility(View.VISIBLE);
                    } else {
                        splashImage.setVisibility(View.GONE);
                    }

                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_LOADING_ERROR + "")) {
                    // As in the other receivers, the error flag is set even when no error drawable
                    // has been given.
                    showingError = true;
                    splashHidden = true;
                    if (errorResId != 0) {
                        errorImage.setVisibility(View.VISIBLE);
                        errorImage.setImageResource(errorResId);
                    }
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                }
                else if (evtname.equals(ShellAppV1Events.PORTAL_NOTIFICATION + "")) {
                    Log.i(TAG, "Portal notification recieved..");
                    Bundle data = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                    String portalNotification_message = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_MESSAGE.getKeyName(), "n/a");
                    String portalNotification_value = data.getString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_NOTIFICATION_VALUE.getKeyName(), "n/a");

                    if (portalNotification_message.equals("ifapi.portal.version")) {
                        Log.i(TAG, "Recieved : " + portalNotification_message + "value: " + portalNotification_value);
                        Log.setPortalVersion(portalNotification_value);
                    }

                    Bundle complete = new Bundle();
                    complete.putString(InFlightIntentExtras.EVENT_DATA_SHELLAPP_PORTAL_URL.getKeyName(), portalUrl);
                    EventBroadcaster.sendEvent(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name(), complete,
                            getContext());

                    splashHidden = false;
                    showingError = false;
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                    errorImage.setVisibility(View.GONE);
                }
            }
        };

    }


    /**
     * A zero id is ignored and changes nothing. Otherwise the whole overlay becomes visible and
     * the id is stored, but no drawable is set on errorImage here. The drawable is set when the
     * next loading-error event arrives.
     */
    protected final void setErrorResId(int resId) {
        Log.i("setErrorResId: ", String.valueOf(resId));
        if (resId != 0) {
            this.setVisibility(View.VISIBLE);
            errorResId = resId;
            errorImage.setVisibility(View.GONE);

            // Example: after a loading-error event (splashHidden true, showingError true) only the
            // error image shows. After a loading-started event (showingError false) the loading
            // and splash images are made visible instead, whatever drawables they hold.
            if (splashHidden) {
                errorImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (showingError) {
                    errorImage.setVisibility(View.VISIBLE);
                    loadingImage.setVisibility(View.GONE);
                    splashImage.setVisibility(View.GONE);
                } else {
                    errorImage.setVisibility(View.GONE);
                    loadingImage.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.VISIBLE);
                }
            } else {
                errorImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A zero id is ignored. Otherwise the overlay becomes visible and the id is stored for later
     * loading-started events.
     */
    protected final void setLoadingResId(int imgResId) {
        Log.i("setLoadingResId: ", String.valueOf(imgResId));
        if (imgResId != 0) {
            this.setVisibility(View.VISIBLE);
            loadingResId = imgResId;
            errorImage.setVisibility(View.GONE);

            // The drawable is applied at once only while the splash is hidden. Example: after a
            // loading-started event the new image shows right away, while after a loading-error
            // event it is set but kept GONE behind the visible error image.
            if (splashHidden) {
                loadingImage.setImageResource(loadingResId);
                loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!showingError) {
                    loadingImage.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.GONE);
                } else {
                    loadingImage.setVisibility(View.GONE);
                    errorImage.setVisibility(View.VISIBLE);
                }
            } else {
                loadingImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * One MATCH_PARENT layout params object is shared by all three images, so each fills the
     * overlay. If any step throws, the exception is only logged, and later fields may be left
     * null.
     */
    protected final void initialise() {
        try {
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loadingImage = new ImageView(context);
            loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (loadingResId != 0) {
                loadingImage.setImageResource(loadingResId);
                loadingImage.setVisibility(View.VISIBLE);
            }
            loadingImage.setLayoutParams(imgParams);

            splashImage = new ImageView(context);
            splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (splashSpinnerResId != 0) {
                splashImage.setVisibility(View.VISIBLE);
                splashImage.setImageResource(splashSpinnerResId);
            }
            splashImage.setLayoutParams(imgParams);

            errorImage = new ImageView(context);
            errorImage.setScaleType(ImageView.ScaleType.FIT_XY);
            errorImage.setVisibility(View.GONE);
            errorImage.setLayoutParams(imgParams);

            // The order of addView sets the drawing order: later children draw over earlier ones.
            this.addView(splashImage);
            this.addView(loadingImage);
            this.addView(errorImage);
            // The overlay stays GONE until a resource setter receives a nonzero id.
            this.setVisibility(GONE);
        } catch (Exception e) {
            Log.e(TAG, "Error while initializing LoadingView. " + e.getMessage());
        }
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent within this process
     * for ACTION_SHELLAPP_EVENT reach the receiver. Registering on each attach pairs with
     * unregistering on each detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // register for shell app events
        if (portalReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(portalReceiver,
                    new IntentFilter(InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction()));
        }
    }

    /**
     * Unregistering here stops events from changing the images while the view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (portalReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(portalReceiver);
        }
    }

    /**
     * Unregisters the receiver, detaches each image from its parent and drops the references. The
     * setters and the receiver use the image fields directly, so they must not run after clear.
     */
    protected final void clear() {
        try {
            if (portalReceiver != null){
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(portalReceiver);
            }

            if (loadingImage != null) {
                if (loadingImage.getParent() != null) {
                    ((ViewGroup)loadingImage.getParent()).removeView(loadingImage);
                }
            }
            if (errorImage != null) {
                if (errorImage.getParent() != null) {
                    ((ViewGroup)errorImage.getParent()).removeView(errorImage);
                }
            }
            if (splashImage != null) {
                if (splashImage.getParent() != null) {
                    ((ViewGroup)splashImage.getParent()).removeView(splashImage);
                }
            }
            loadingImage = null;
            errorImage = null;
            splashImage = null;
        } catch (Exception e) {
            Log.e(TAG, "Error while clearing LoadingView. " + e.getMessage());
        }
    }

    /**
     * Follows the same pattern as setLoadingResId without logging. A zero id is ignored, and a
     * nonzero id makes the overlay visible and is stored.
     */
    protected final void setSplashSpinnerResId(int resId) {
        if (resId != 0) {
            this.setVisibility(View.VISIBLE);
            splashSpinnerResId = resId;
            errorImage.setVisibility(View.GONE);

            // The spinner drawable is set and shown only while the splash is hidden and no error
            // is showing. Otherwise the error image is shown and the spinner hidden, or the
            // spinner stays hidden until the next loading-started event.
            if (splashHidden) {
                splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!showingError) {
                    errorImage.setVisibility(View.GONE);
                    splashImage.setImageResource(splashSpinnerResId);
                    splashImage.setVisibility(View.VISIBLE);
                } else {
                    errorImage.setVisibility(View.VISIBLE);
                    splashImage.setVisibility(View.GONE);
                }
            } else {
                splashImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read on every loading-complete event, so changing it affects only events that arrive
     * afterwards.
     */
    protected final void setWaitForPortalACK(boolean status) {
        waitForPortalAck = status;
    }
}
