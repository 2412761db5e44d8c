package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentActions;
import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.utils.Log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hosts the portal web view full screen. The popup layer is added after the web view so popups
 * draw above it. The media group sits inside the web view. Every public method checks webView for
 * null, since setup may not have built it.
 */
class PortalView extends RelativeLayout {
  private static String TAG = "getCapabilities";
  private ShellAppWebView webView;//MUST be instantiated main thread

  private ReloadHandler reloadHandler;//MUST be instantiated on main thread before anything else

  //The parent and sub webviews
  private RelativeLayout mediaViewGroup; //The fragment that the conn mgr will use for video playing
  private RelativeLayout popupViewGroup; //The layout to put other pop-up web views on
  private boolean backEnabled = false;
  private boolean forwardEnabled;

  private String portalUrl;
  private BroadcastReceiver eventReceiver;

  /**
   * Constructor that should be used to create instance
   *
   * @param context
   */
  public PortalView(Context context) {
    super(context);
    initialise();
  }

  /**
   * Constructor that should be used to create instance
   *
   * @param context
   * @param attrs
   */
  public PortalView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialise();
  }

  /**
   * Constructor that should be used to create instance
   *
   * @param context
   * @param attrs
   * @param defStyle
   */
  public PortalView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialise();
  }

  /**
   * All the instances to be initilised that are needed for this class.
   */
  private void initialise() {
    try {
      //Set up the parent webview
      if(ShellAppV1.getParentActivity() != null) {
        RelativeLayout.LayoutParams matchParentLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Log.i(TAG, "Initializing PortalView ");
        this.setLayoutParams(matchParentLayoutParams);

        //create the ShellAppWebView for portal view(pass the interface to trigger media playback)
        if (webView == null) {
          Log.v(TAG, "Creating ShellAppWebView ");
          webView = new ShellAppWebView(ShellAppV1.getParentActivity());
        }
        //set the layoutParams
        webView.setLayoutParams(matchParentLayoutParams);

        // the mediaViewGroup is the parent to the native rendering components
        mediaViewGroup = new RelativeLayout(ShellAppV1.getParentActivity());
        // This little bull is there to make sure that the view is always 20,000px so that if the video is played back in portrait it never gets cut off
        RelativeLayout.LayoutParams webviewLayoutParams = new RelativeLayout.LayoutParams(20000, 20000);
        mediaViewGroup.setLayoutParams(webviewLayoutParams);
        mediaViewGroup.setId(99996);
        mediaViewGroup.setBackgroundColor(Color.TRANSPARENT);

        //the popupViewGroup is the parent to the native window populating the screen above the stand alone browser view
        popupViewGroup = new RelativeLayout(ShellAppV1.getParentActivity());
        popupViewGroup.setId(99995);
        popupViewGroup.setBackgroundColor(Color.TRANSPARENT);

        //Add the webView
        if( webView.getParent() != null ) {
          ((ViewGroup)webView.getParent()).removeView(webView);
        }
        // The detach above is needed because addView throws IllegalStateException for a child that
        // already has a parent.
        addView(webView);

        if( mediaViewGroup.getParent() != null )
        {
          ((ViewGroup)mediaViewGroup.getParent()).removeView(mediaViewGroup);
        }
        Log.v(TAG, "Creating MediaView ");
        // The media group is a child of the web view, not of this layout, so the popup layer added
        // next still draws over it.
        webView.addView(mediaViewGroup);

        if( popupViewGroup.getParent() != null )
        {
          ((ViewGroup)popupViewGroup.getParent()).removeView(popupViewGroup);
        }
        Log.v(TAG, "Creating PopupView ");
        // Children added later draw above earlier ones, so this order keeps popups on top of the
        // web view.
        addView(popupViewGroup);

        //set the mediaView (mediaViewGroup) to ShellAppWebView
        webView.setMediaViewGroup(this, mediaViewGroup);
        webView.setPopupViewGroup(popupViewGroup);
        if(portalUrl!=null) {
          webView.loadUrl(portalUrl);
        }
        //enable the reloading of webview if it doesn't reply load complete event from IFE
        reloadHandler = new ReloadHandler();
        final PortalView portalView = this;
        eventReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            String eventName = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
            // clear() sets reloadHandler to null while the receiver may still be registered. This
            // check keeps later events from being acted on.
            if( portalView.reloadHandler != null) {
              //If we ever get a portal loading error message, schedule a reload of the portal view
              if (eventName.equals(ShellAppV1Events.PORTAL_LOADING_ERROR.toString())) {
                Log.i(TAG,"Received Portal Error, will reload in 5 seconds");
                // The reload runs only if no loading-complete event arrives within 5000 ms.
                // Repeated errors queue several messages, and a single removeMessages(1) drops
                // them all.
                portalView.reloadHandler.sendEmptyMessageDelayed(1, 5000);
              }

              if (eventName.equals(ShellAppV1Events.PORTAL_LOADING_COMPLETE.name())) {
                Log.i(TAG,"Received Portal loading complete");
                portalView.reloadHandler.removeMessages(1);
              }
            }
          }
        };
      }

    }
    catch (Exception e) {
      // Any failure part way through leaves the remaining fields null. The exception is logged,
      // not rethrown, so construction still succeeds.
      Log.e(TAG, "Error while initializing PortalView. "+e.getMessage());
    }
  }

  public final void onPause() {
    if (webView != null) {
      webView.onAppSleep();
    }
  }

  /**
   * Lets the web view's media side know the activity is being recreated for a new orientation.
   */
  public final void prepareForOrientationChange() {
    if (webView != null) {
      webView.notifyOrientationChange();
    }
  }

  /**
   * Attempt to clear any resources held by the web view. Call this when you are no longer using the web view an want to perform a thorough cleanup.
   * Helps to avoid leaks to hosted web content.
   */
  protected final void clear(){
    // Pending reloads are dropped before the views go, and the web view is removed from its parent
    // before destroy() is called. After this, every method that checks webView becomes a no-op.
    try{
      if(webView != null){
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearBridge();

        if( reloadHandler != null )
        {
          // A null token removes every pending callback and message, including a scheduled reload.
          reloadHandler.removeCallbacksAndMessages(null);
          reloadHandler = null;
        }

        //Destroy the media view group
        if(mediaViewGroup != null){
          if(mediaViewGroup.getParent() != null){
            ((ViewGroup) mediaViewGroup.getParent()).removeView(mediaViewGroup);
          }
          mediaViewGroup = null;
        }

        //Destroy the pop up group
        if(popupViewGroup != null){
          if(popupViewGroup.getParent() != null){
            ((ViewGroup) popupViewGroup.getParent()).removeView(popupViewGroup);
          }
          popupViewGroup = null;
        }

        //Destroy the webview
        if(webView != null){
          if(webView.getParent() != null){
            ((ViewGroup) webView.getParent()).removeView(webView);
          }
          webView.destroy();
        }
        webView = null;
      }
    }catch(Exception e){
      Log.e(TAG, "Error While clearing webview."+e.getMessage());
    }
  }

  public final String getPortalUrl() {
    return portalUrl;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if(eventReceiver != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(InFlightIntentActions.ACTION_SHELLAPP_EVENT.getIntentAction());

      // Registered on attach and unregistered on detach, so events are only received while the
      // view is in a window.
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, intentFilter);
    }
  }

  /**
   * Check to see if an relevant host app actions are required in response to back press.
   *
   * @return true if the back has been consumed
   */
  public final boolean onBackPressed() {
    // Only the top-most popup is closed per press. The backEnabled path runs only when no popups
    // are showing, and its result comes from handlePendingSeek, so it may still return false.
    if(webView != null) {
      // If there are popups showing, let the portal know that the top-most one is being closed and
      // remove it from the pop-up view group
      if(popupViewGroup != null && popupViewGroup.getChildCount() > 0) {
        //Tell the sub-window, it is being closed
        webView.onCallback((((ShellAppWebView) popupViewGroup.getChildAt(
            popupViewGroup.getChildCount() - 1)).getViewUId()), "");
        // The last child is the top-most popup. It is removed only after the portal has been told,
        // through its uid, that it is closing.
        popupViewGroup.removeViewAt(popupViewGroup.getChildCount() - 1);
        return true;
      }
      else if (backEnabled) {
        /*
            When video completion event is waiting for seek completion use os back key
            press to trigger seek completion event before destroying webview.
         */
        return webView.handlePendingSeek();
      }
    }
    return false;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
  }

  /**
   * The host app is informing the shell app that the forward key has been pressed on the rcu
   *
   * @return true if the forward has been consumed
   */
  public final boolean onForwardPressed() {
    // Popups are cleared only when the web view actually consumed the forward press.
    if (webView != null && forwardEnabled) {
      boolean consumed = webView.handleForwardPress();
      // Forward button clears pop ups on screen, so that we can go to skip to next film/program
      if (consumed && popupViewGroup != null && popupViewGroup.getChildCount() > 0) {
        Log.v(TAG, "mPopupViewGroup remove all children");
        popupViewGroup.removeAllViews();
      }

      return consumed;
    }
    return false;
  }

  public final void onResume() {
    if ( webView != null ) {
      webView.onAppWakeUp();
    }
  }

  public final void reloadPage () {
    if(webView != null){
      webView.reload();
    }
  }

  /**
   * After a reset, the portal is reloaded only if a URL has been set.
   */
  protected final void reset() {
    if(webView != null) {
      webView.reset();
      if(portalUrl != null) {
        webView.loadUrl(portalUrl);
      }
    }
  }

  /**
   * The URL of the portal.
   *
   * @param aUrl the url of the portal
   */
  public void setPortalUrl(String aUrl){
    //Load the Portal
    portalUrl = aUrl;
    // The URL is kept even when there is no web view, so getPortalUrl and reset still see it.
    if (webView != null) {
      webView.loadUrl(portalUrl);
    }
  }

  public void setVideoFullScreenMode(VideoFullScreenOrientationMode orientationMode) {
    if (webView != null) {
      Log.v(TAG, "setVideoPlaybackOrientationMode..." + orientationMode);
      webView.setVideoFullScreenMode(orientationMode);
    }
  }

  /**
   * Set whether we expect acknowledgements from the web portal when interacting with it.
   *
   * @param waitForPortalACK
   */
  protected final void setWaitForPortalACK(boolean waitForPortalACK){
    if(webView != null)
      webView.setWaitForPortalACK(waitForPortalACK);
  }

  /**
   * Defines whether the webview should consume back presses and do something with them instead of invoking the back function in the host app. The
   * WebView will consume the back press only if the method is set to true and it handles a pending seek.  Otherwise the
   * operation is deferred to the host app.
   *
   * @param enabled true if you want the webview to handle back presses
   */
  public void setWebViewShouldHandleBack(boolean enabled) {
    backEnabled = enabled;
  }

  /**
   * Defines whether the webview should consume forward presses and do something with them instead of invoking more basic host app behaviour. The
   * WebView will consume the forward press if the method is set to true.  Otherwise the operation is deferred to the host app.
   *
   * @param enabled true if you want the webview to handle forward presses
   */
  public void setWebViewShouldHandleForward(boolean enabled) {
    forwardEnabled = enabled;
  }


  /**
   * Only message 1 (the delayed reload) is handled. Any other value is logged and ignored.
   */
  final class ReloadHandler extends Handler {
    private PortalView portalView;

    private ReloadHandler(){
      portalView = PortalView.this;
    }

    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      if (message.what == 1) {
        Log.i(TAG, "Attempting to reload the portal...");
        // isShown is false while the view or an ancestor is hidden or detached. The reload is then
        // skipped and not rescheduled.
        if (portalView.webView != null && portalView.webView.isShown()) {
          portalView.webView.clearCache(true);
          portalView.webView.reset();
          portalView.webView.reload();
        }
      } else {
        Log.w(TAG, "Warning received unrecognised message, " + message.what);
      }
    }
  }
}
