package aero.panasonic.inflight.services.map;

/**
 * Image Stream C++ JNI interface
 */
public class ImageStream {

    private static volatile ImageStream instance = null;


    static {
        // The library is loaded once, when the class is first used. The native methods below
        // cannot be called without it.
        System.loadLibrary("imagestream");
    }

    /* ---- Listener ---- */

    public interface ImageStreamListener {
        void onImageReceived(String imagePath);
    }

    /* --- members --- */

    private ImageStreamListener imageListener;

    private boolean streamEnabled;
    private boolean channelEnabled;

    /**
     * The native side is initialised exactly once, when the single instance is created.
     */
    private ImageStream() {
        initImageStream();
    }

    /* --- public methods --- */

    public static ImageStream getInstance() {
        if (instance == null) {
            synchronized (ImageStream.class) {
                if (instance == null) {
                    instance = new ImageStream();
                }
            }
        }
        return instance;
    }

    /**
     * Stream and channel are mutually exclusive, so enabling one first turns the other off. A call
     * that repeats the current state does nothing.
     */
    public void enableStream(boolean enable, String streamUrl, int refreshInterval) {
        if (this.streamEnabled != enable) {
            streamEnabled = enable;
            if (enable) {
                // The channel id is not used when disabling, so 0 is only a placeholder.
                enableChannel(false, 0);
                joinImageStream(streamUrl, refreshInterval);
            } else {
                leaveImageStream();
            }
        }
    }

    public void enableChannel(boolean enable, int channelId) {
        if (this.channelEnabled != enable) {
            channelEnabled = enable;
            if (enable) {
                enableStream(false, "", 0);
                joinImageStreamByChannel(channelId);
            } else {
                leaveImageStreamByChannel();
            }
        }
    }

    public void setImageListener(ImageStreamListener listener) {
        this.imageListener = listener;
    }

    /**
     * Passes a received image to the registered listener; null images are ignored.
     */
    public static void imageReceived(String imagePath) {
        // Going through getInstance means the first call also creates the instance and initialises
        // the native side.
        ImageStream instance = getInstance();
        // Without a listener the image is dropped, not kept for later.
        if (instance.imageListener != null && imagePath != null) {
            instance.imageListener.onImageReceived(imagePath);
        }
    }

    /* ---- JNI native methods ---- */
    
    /**
     * This method is used to init native part of JNI.
     */
    public static native void initImageStream();

    /**
     * This method is used to join the specific external stream.
     */
    public static native void joinImageStream(String streamUrl, int refreshInterval);

    /**
     * This method is used to leave the specific external stream.
     */
    public static native void leaveImageStream();

    /**
     * This method is used to join the specific broadcast external stream.
     */
    public static native void joinImageStreamByChannel(int channelId);

    /**
     * This method is used to leave the specific broadcast external stream.
     */
    public static native void leaveImageStreamByChannel();
}
