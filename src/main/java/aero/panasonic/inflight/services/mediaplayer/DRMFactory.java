package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.streamingutils.PacRootChecker;
import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

/**Factory class inside MediaPlayer to get DRM specific details for Device
 * and to create the matching DRM provider.
 */
class DRMFactory {

    private static String TAG = DRMFactory.class.getSimpleName();
    // DRM Variables
    protected static final String DEVICE_DRM_CAPABILITY = "bt";
    protected static final String DEVICE_NON_DRM_CAPABILITY = "none";
    protected static final String DEVICE_DUAL_DRM_CAPABILITY = "wv,bt";
    protected static String DEVICE_DUAL_NON_DRM_CAPABILITY_FORMAT = "dash_mp4,hls_ts";

    private static final boolean mBypassDRM = false;
    private static  Boolean mCapabilityInProgress = false;

    private DRMProvider mProvider = null;

    /**
     * The cached root result is shared by getCapability and getDrmCapability, so
     * the root check (DeviceInfo.getDeviceRooted, PacRootChecker) runs at most once per instance.
     */
    private boolean isRootCheckPerformed = false;
    private boolean isDeviceRooted = false;

    /**
     * Only the exact string "bt" yields MarlinDRM; any other value, "wv,bt" included, gives
     * NoneDrmProvider. Seatback devices return before the comparison. Elsewhere a null capability throws
     * NullPointerException.
     */
    protected static DRMProvider getDRMProvider(String capability){

      if (!mBypassDRM) {

        Log.v(TAG, "Got capability " + capability);

        // Seatback devices always use the non DRM provider.
        if(ServiceUtil.isOnSeatback()){
          return new NoneDrmProvider();
        }

        else if(capability.equals(DEVICE_NON_DRM_CAPABILITY)){

          Log.i(TAG, "Creating non drm provider.");
          return new NoneDrmProvider();
        }else if (capability.equals(DEVICE_DRM_CAPABILITY) ) {

          Log.i(TAG, "Creating Marlin DRM provider.");
          return new MarlinDRM();
        }else{
          Log.e(TAG, "Capability not recognized");
          return new NoneDrmProvider();
        }

      } else {

        Log.w(TAG, "DRM is bypassed. Returning Non DRM source.");
        return new NoneDrmProvider();
      }
    }


    /**
     * Always shuts down Marlin, whichever provider was created.
     */
    protected static void shutDownDRMProvider(){
        MarlinDRM.shutDown();
    }

    /**
     * Returns the DRM capability of the device: "bt" when the device is not rooted,
     * "none" when it is rooted.
     *
     * @return the capability, or null if a capability request is already in progress
     */

    protected String getCapability(){


      if(mCapabilityInProgress){
        Log.v(TAG,"ALready processing capability request. Ignoring this one.");
        return null;
      }
      /**
       * To check the device is rooted and send the capability based on rooted check.We use a boolean flag called isRootCheckPerformed
       * so that the root check is made only once.
       */
      String result = null;

      if(!isRootCheckPerformed){
        Log.v(TAG,"Checking device root.");
        isDeviceRooted = DeviceInfo.getDeviceRooted() || PacRootChecker.isDeviceRooted();
        isRootCheckPerformed = true;
      }

      if(!isDeviceRooted){

        mCapabilityInProgress = true;
        // When the device is not rooted, Marlin is reported.
        result = DEVICE_DRM_CAPABILITY;
        mCapabilityInProgress = false;
          Log.v(TAG, "Returning capability: " + result);
      }else{
        Log.i(TAG,"DRM: Device is rooted.");
        mCapabilityInProgress = false;
        result = DEVICE_NON_DRM_CAPABILITY;
      }

      return result;
    }



    /**
     * Method to build drm flavour capability string
     * @return the device drm capability
     */
    protected String getDrmCapability(){

        //For DRM flavour capability string
        String result = null;

        if(!isRootCheckPerformed) {
            Log.v(TAG, "Checking device root.");
            isDeviceRooted = DeviceInfo.getDeviceRooted() || PacRootChecker.isDeviceRooted();
            isRootCheckPerformed = true;
        }
        if(!isDeviceRooted){

            result = DEVICE_DUAL_DRM_CAPABILITY;
            Log.v(TAG, "Returning drm capability: " + result);
        }
        else {

            Log.i(TAG, "DRM: Either EM build or Device is rooted.");
            mCapabilityInProgress = false;
            result = DEVICE_NON_DRM_CAPABILITY;
        }
        return result;
    }

    /**
     * Method to build the non-drm flavour capability string
     * @return non-drm flavour capability string
     */
    protected String getNonDrmCapability(){
        // Fixed format list, returned without a root check.
        return  DEVICE_DUAL_NON_DRM_CAPABILITY_FORMAT;
    }
}
