/*
 * A retained fragment with no view of its own that hosts a PortalView web portal and a LoadingView
 * splash overlay inside a RelativeLayout, which it places into a view the host supplies.
 * initService checks SDK compatibility, finds or adds the fragment by tag and hands it back
 * through the callback, and the host then calls load with a URL and a parent view. The setters
 * store values in fields and push them to the views if those exist, and load applies the stored
 * values again each time it rebuilds the container. A static instance, set in onCreate and cleared
 * in onDestroy, supplies the context that the static accessors use to build the views.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ShellAppV1 extends Fragment {
    /**
     * Version string that initService hands to checkCompatibility.
     */
    public static final String SDK_VERSION = "04.11.00.5";
    private static String TAG = ShellAppV1.class.getSimpleName();

    protected String SERVICE_INSTANCE_ID = "shell_app_container";

    /**
     * Wrapper that load rebuilds on every call. It holds portalView first and splashView second,
     * so the splash is drawn above the portal.
     */
    private RelativeLayout container;

    /**
     * Parent view from the last load, kept so that reload and onCreateView can rebuild into it.
     */
    private View hostView;

    private PortalView portalView;

    private LoadingView splashView;

    private String portalUrl;

    private int errorScreenId;

    private int loadingScreenResId;

    /**
     * Set in onPause and consumed in onResume, so that portalView.onResume runs only after an
     * ordinary pause.
     */
    private boolean resumeAfterConfigChange;

    private int splashSpinnerResId;

    private boolean webViewShouldHandleBack;

    private boolean webViewShouldHandleForward;

    private VideoFullScreenOrientationMode videoFullScreenMode;

    private boolean waitForPortalAck;

    /**
     * Stays -1 until the first load, which copies the parent's id. Later loads look up that id in
     * the activity even when they are given a different parent view.
     */
    private int parentContainerId = -1;

    /**
     * Most recent fragment whose onCreate has run. It is null before onCreate and after onDestroy.
     */
    private static ShellAppV1 instance;

    /**
     * Returns null while no instance is alive.
     */
    protected static Context getApplicationContext(){
        if(instance!=null) {
            return instance.getActivity().getApplicationContext();
        }else
            return null;
    }

    protected static Activity getParentActivity(){
        if(instance!=null)
            return instance.getActivity();
        else
            return null;
    }

    /**
     * Reports through the callback in three ways. A null fragmentID reports a failure. An existing
     * fragment with that tag is returned at once. Otherwise a new fragment is added and returned
     * from a main-looper post. If the activity is finishing, nothing is added and the callback
     * never fires.
     */
    public static void initService(final Activity activity, String fragmentID, final IInFlightCallback callback, InFlight inFlight) {
    	String serviceName = InFlightServices.SHELL_APP_V1_SERVICE.getServiceName();
    	// A null inFlight is replaced with a new one so that the compatibility check can still
    	// run.
    	if (inFlight == null)
    		inFlight = new InFlight();
    	if (!inFlight.checkCompatibility(activity, serviceName, SDK_VERSION, callback)) {
    		return;
    	}
        final FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentID == null) {
        	Log.v(TAG, "Pass fragment ID to attach to ShellAppV1");
        	if(callback!=null)
                callback.onInitServiceFailed(serviceName, InFlight.Error.ERROR_SERVICE_INTERNAL);
        	return;
        }

        Log.d(TAG, "Creating ShellAppV1 instance "+fragmentID);
        // The tag is expected to hold a ShellAppV1, since the result is cast directly.
        final ShellAppV1 fragment = (ShellAppV1) fragmentManager.findFragmentByTag(fragmentID);
        if (fragment == null) {
            Log.d(TAG, "Creating ShellAppV1 instance "+fragmentID);
            final ShellAppV1 shellAppFragment = new ShellAppV1();
            Bundle args = new Bundle();
            args.putString("fragmentID", fragmentID);
            shellAppFragment.setArguments(args);

            if (!activity.isFinishing()) {
                fragmentManager.beginTransaction().add(shellAppFragment, fragmentID).commitAllowingStateLoss();
                // The callback is deferred to a main-thread post that first runs
                // executePendingTransactions. This makes the add take effect, so onCreate has set
                // instance before the host receives the fragment.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if	(activity != null && !activity.isFinishing()) {
                            fragmentManager.executePendingTransactions();
                        }
                        if (callback != null)
                            callback.onInitServiceComplete(shellAppFragment, InFlightServices.SHELL_APP_V1_SERVICE.getServiceName());
                    }
                });
            }
        } else {
            if (callback != null)
                callback.onInitServiceComplete(fragment, InFlightServices.SHELL_APP_V1_SERVICE.getServiceName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "OnCreate in ShellAppV1");
        // setRetainInstance keeps this object and its fields across activity recreation, so the
        // same portalView, hostView and settings carry over to the new activity.
        instance = this;
        setRetainInstance(true);
    }


    /**
     * Clears the portal view.
    */
    public void clear() {
        if (portalView != null) {
            portalView.clear();
        }
    }

    /**
     * @return the portal url
    */
    protected String getPortalUrl() {
        if (portalView != null) {
            return portalView.getPortalUrl();
        }
        return null;
    }

    /**
     * Hides the portal view.
     */
    public void hide() {
        View portalView = this.portalView;
        if (portalView != null) {
            portalView.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the URL to Portal view.
     * @param portalUrl the URL to be loaded.
     * @param parentLayout the view to which this view will be connected.
     */
    public void load(String portalUrl, View parentLayout) {
        try {
            this.portalUrl = portalUrl;
            this.hostView = parentLayout;

            // The id is captured only once. For example, if the first load passes a parent with id
            // X and a later load passes one with id Y, the container still goes under X. A parent
            // with no id leaves this at -1, and findViewById(-1) then finds nothing.
            if(parentContainerId <0) {
                Log.v(TAG, "Getting parent container " + parentContainerId);
                parentContainerId = parentLayout.getId();
            }

            Log.v(TAG, "Getting parent container " + parentContainerId);
            // Any exception, such as getActivity returning null, is caught below and only logged.
            // portalUrl and hostView have already been updated by then.
            final View v = getActivity().findViewById(parentContainerId);

            // When the id isn't found in the current activity, nothing is attached.
            if (v != null) {
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                // Takes the previous wrapper out of its parent before a new one replaces it, so
                // stale wrappers don't pile up in the layout.
                if (container != null && container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = new RelativeLayout(getParentActivity());
                container.setLayoutParams(lp1);
                // The portal view is created once and reused on every later load and across
                // recreation, so its web content survives. It always gets the id 99994.
                if(portalView==null){
                    Log.v(TAG, "PORTAL VIEW: Creating a portal View");
                    portalView = new PortalView(getParentActivity());
                    portalView.setId(99994);
                }
                if(portalView !=null) {
                    Log.v(TAG, "attaching PortalView");
                    //remove portal view from previous parent
                    if(portalView.getParent()!=null) {
                        ((ViewGroup) portalView.getParent()).removeView(portalView);
                    }
                    //add portalview to new parent
                    container.addView(portalView);
                }
                // The first load creates the splash with the id 99993. Later loads reset the
                // existing splash with clear and then initialise.
                if (splashView == null) {
                    Log.v(TAG, "SPLASH VIEW: Creating a splash View");
                    splashView = new LoadingView(getParentActivity().getApplicationContext());
                    splashView.setId(99993);
                    Log.v(TAG,"SPLASH VIEW: Id: 99993");
                    Log.v(TAG,"SPLASH VIEW: splashView: " + splashView);
                }else{
                    splashView.clear();
                    splashView.initialise();
                }

                // Stored resource ids are pushed on every load, so setters called before the first
                // load still take effect.
                splashView.setLoadingResId(loadingScreenResId);
                splashView.setErrorResId(errorScreenId);
                splashView.setSplashSpinnerResId(splashSpinnerResId);

                View spv = splashView;
                if (spv != null) {
                    if(spv.getParent()!=null) {
                        Log.v(TAG, "SPLASH VIEW: Removing view: ");
                        ((ViewGroup) splashView.getParent()).removeView(splashView);
                    }
                    Log.v(TAG, "SPLASH VIEW: Adding view: ");
                    container.addView(spv);
                    splashView.setWaitForPortalACK(waitForPortalAck);
                }


                if (portalView != null) {
                    // The URL is set only when the portal has none, so a second load with a new
                    // URL leaves the old one in place. reload calls setPortalUrl first so that the
                    // new URL is forced.
                    if (portalView.getPortalUrl() == null) {
                        portalView.setPortalUrl(this.portalUrl);
                    }
                    // The stored settings are applied again on every load, so that a newly built
                    // container carries them.
                    portalView.setWebViewShouldHandleBack(webViewShouldHandleBack);
                    portalView.setWebViewShouldHandleForward(webViewShouldHandleForward);
                    if (videoFullScreenMode != null) {
                        portalView.setVideoFullScreenMode(videoFullScreenMode);
                    }
                    Log.i(TAG, "Portal ACK.." + waitForPortalAck);
                    portalView.setWaitForPortalACK(waitForPortalAck);
                }

                Log.v(TAG,"Adding PortalView to Parent View");
                if(container.getParent()!=null){
                    ((ViewGroup)container.getParent()).removeView(container);
                }
                ((ViewGroup)v).addView(container);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error while loading portal. " + e.getMessage());
        }
    }

    /**
     * Handles the back button click. Should be called from the containing activity
     */
    public boolean onBackPressed() {
        Log.v(TAG, "onBackPressed ShellAppV1");
        boolean eventHandled = false;
        if (portalView != null) {
            eventHandled = portalView.onBackPressed();
        }
        return eventHandled;
    }

    /**
     * Handles the forward button click. Should be called from the containing activity
     */
    public boolean onForwardPressed() {
        Log.v(TAG, "onForwardPressed");
        boolean eventHandled = false;
        if (portalView != null) {
            eventHandled = portalView.onForwardPressed();
        }
        return eventHandled;
    }

    /**
     * Remembers whether the portal has to be resumed and prepares it for an orientation change.
     */
    @Override
    public void onPause() {
        // The flag is true only for an ordinary pause. It is false when the pause comes from a
        // configuration change or from finishing. Only a configuration change calls
        // prepareForOrientationChange.
        if ((getParentActivity() != null)) {
            resumeAfterConfigChange = !getParentActivity().isChangingConfigurations() && !getParentActivity().isFinishing();

            if ((portalView != null) && getParentActivity().isChangingConfigurations()) {
                Log.i(TAG, "onPause in ShellAppV1. Call orientation change.");
                portalView.prepareForOrientationChange();
            }
        }

        super.onPause();
    }

    /**
     * Resumes the portal if it was paused without a configuration change.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "OnResume in ShellAppV1"+resumeAfterConfigChange);
        if (portalView != null) {
            Log.i(TAG, "OnResume in ShellAppV1...1"+resumeAfterConfigChange);
            // Clearing the flag after use means portalView.onResume runs at most once per ordinary
            // pause.
            if ((getParentActivity() != null) && resumeAfterConfigChange) {
                portalView.onResume();
                resumeAfterConfigChange = false;
            }
        }
    }

    /**
     * Reloads the webview and the splashview.
     */
    public void reload() {

        // Runs in this order: reset the portal, force the stored URL onto it, then rebuild the
        // container into the last host view.
        if(portalView !=null) {
            portalView.reset();
        }

        setPortalUrl(portalUrl);
        load(portalUrl, hostView);
    }

    /**
     * Reloads only the webview.
     */
    public void reloadPage() {

        // Unlike reload, this leaves the container and splash as they are and only reloads the
        // portal page.
        if(portalView !=null) {
            portalView.reloadPage();
        }
    }

    /**
     * Will only reset the portalView.
     */
    protected void reset(){
        // Unlike reload, this resets the portal view only and does not load it again.
        if(portalView !=null) {
            portalView.reset();
        }
    }


    /**
     * Sets the error screen to be shown from the host application.
     * @param resID the error screen id.
     */
    public void setErrorScreen(int resID) {

        // The id is also stored so that the next load applies it to a newly initialised splash.
        if(splashView !=null) {
            splashView.setErrorResId(resID);
        }
        this.errorScreenId = resID;
    }

    /**
     * Sets the loading screen to be shown from the host application.
     * @param resID the loading screen id.
     */
    public void setLoadingScreen(int resID) {
       // Stored so that the next load applies it.
       loadingScreenResId = resID;
        if(splashView !=null) {
            splashView.setLoadingResId(loadingScreenResId);
        }
    }


    /**
     * Sets the URL to be loaded for the PortalView.
     * @param portalUrl the URL to be loaded.
     */
    protected void setPortalUrl(String portalUrl) {
        // Unlike load, this replaces any URL the portal already has.
        this.portalUrl = portalUrl;
        if(portalView !=null) {
            portalView.setPortalUrl(this.portalUrl);
        }
    }

    /**
     * Sets the splash spinner resource ID.
     * @param resID the spinner resource ID.
     */
    public void setSplashSpinnerResId(int resID) {
        // Stored as well, so that load applies it again.
        if(splashView !=null) {
            splashView.setSplashSpinnerResId(resID);
        }
        this.splashSpinnerResId = resID;
    }

    /**
     * Stored as well. load applies it only when it is not null.
     */
    public void setVideoFullScreenMode(VideoFullScreenOrientationMode videoFullScreenMode) {
        this.videoFullScreenMode = videoFullScreenMode;
        if(portalView !=null) {
            portalView.setVideoFullScreenMode(videoFullScreenMode);
        }
    }

    /**
     * Stored and passed to both the portal and, on the next load, the splash.
     */
    public void setWaitForPortalACK(boolean waitForPortalACK) {
        this.waitForPortalAck = waitForPortalACK;
        if(portalView !=null) {
            portalView.setWaitForPortalACK(waitForPortalACK);
        }
    }

    /**
     * Tells if the host should handle back click.
     * @param webViewShouldHandleBack if true, the WebView from Shell App will handle back click.
     */
    public void setWebViewShouldHandleBack(boolean webViewShouldHandleBack) {
        // Stored so that load applies it again.
        this.webViewShouldHandleBack = webViewShouldHandleBack;
        if(portalView !=null) {
            portalView.setWebViewShouldHandleBack(this.webViewShouldHandleBack);
        }
    }

    /**
     * Tells if the host should handle forward click.
     * @param webViewShouldHandleForward if true, the WebView from Shell App will handle forward click.
     */
    public void setWebViewShouldHandleForward(boolean webViewShouldHandleForward) {
        // Stored so that load applies it again.
        this.webViewShouldHandleForward = webViewShouldHandleForward;
        if(portalView !=null) {
            portalView.setWebViewShouldHandleForward(this.webViewShouldHandleForward);
        }
    }

    /**
     * Shows the view.
     */
    public void show() {
        // Only the portal view is made visible. The splash view's visibility is left as it is.
        View portalView = this.portalView;
        if (portalView != null) {
            portalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so the fragment has no view of its own. When a retained fragment is
        // recreated with a new activity, this loads again under the stored parentContainerId.
        if(hostView !=null){
            Log.i(TAG, "OnCreateView in ShellAppV1");
            if(portalUrl!=null) {
                load(portalUrl, hostView);
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The portal is cleared unless it handles a back step while the activity is changing
        // configurations. In either case the view references and instance are then dropped.
        try {
            if (getParentActivity()!=null) {
                if (portalView!=null) {
                    if (!portalView.onBackPressed()) {
                        Log.v(TAG, "Removing ShellAppV1 fragment.");
                        portalView.clear();
                    } else {
                        if(!getParentActivity().isChangingConfigurations()){
                            Log.v(TAG, "Removing ShellAppV1 fragment.");
                            portalView.clear();
                        }
                    }
                    portalView = null;
                }
                splashView =null;
            }
            instance = null;
        } catch (Exception e) {
            Log.e(TAG, "Error in OnDestroy(): "+ e.getMessage());
        } finally {
            // Called in finally so that the Fragment lifecycle contract holds even when cleanup
            // throws.
            super.onDestroy();
        }
    }
}
