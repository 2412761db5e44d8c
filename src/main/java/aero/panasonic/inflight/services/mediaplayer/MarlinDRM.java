/*
 * Adds Marlin DRM playback through the Wasabi runtime: it starts the runtime, personalizes the
 * device, and turns a content source into a local proxy URL. The constructor initializes the
 * runtime under marlinObjLock when the shared flag says it is not yet up, then calls
 * getCapability. getCapability personalizes through personalize and downloadPersonalizationToken
 * when the engine reports the device is not personalized. createMediLocation and
 * destroyMediaLocation share the one static PlaylistProxy, so starting a new location stops the
 * previous one. getCapability, createMediLocation, destroyMediaLocation and personalize first
 * check the init flag and return "none", an empty string or nothing when it is false.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.security.CertificateKeyManager;
import aero.panasonic.inflight.services.utils.Constants;
import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServerHostManager;

import com.intertrust.wasabi.ErrorCodeException;
import com.intertrust.wasabi.Runtime;
import com.intertrust.wasabi.drm.Engine;
import com.intertrust.wasabi.media.PlaylistProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class MarlinDRM extends DRMProvider
{

    private static String TAG = MarlinDRM.class.getSimpleName();

    /**
     * One proxy shared by every instance; createMediLocation replaces it, and stopProxy and
     * shutDown stop it and set it to null.
     */
    private static PlaylistProxy mProxy;

    /**
     * Set only after Runtime.initialize and both TLS properties succeed; cleared on any caught
     * initialization error and by both shutdown methods.
     */
    private static Boolean mWasabiInit = false;

    /**
     * Guards the init flag and the runtime setup across instances.
     */
    private static volatile Object marlinObjLock = new Object();

    /**
     * Every construction ends in getCapability, so creating an instance may personalize the device
     * over the network. The caught errors are only logged and leave the flag false, so
     * construction still completes and later calls return their not-initialized results.
     */
    public MarlinDRM()
    {
        synchronized (marlinObjLock)
        {
            if (!mWasabiInit)
            {
                try
                {
                    Log.d(TAG, "initializing wasabi runtime...");
                    File wasabiDir = new File(DeviceInfo.getAppPrivatePath() + "/wasabi");

                    // mkdir returns false when the directory already exists, so success is judged
                    // by isDirectory instead.
                    wasabiDir.mkdir();
                    if (!wasabiDir.isDirectory())
                    {
                        Log.e(TAG, "Could not create wasabi dir...");
                        mWasabiInit = false;
                        return;
                    }

                    Log.v(TAG, "calling wasabi runtime init..." + wasabiDir.getAbsolutePath());
                    Runtime.initialize(wasabiDir.getAbsolutePath());
                    // Allow TLS versions 1.0 through 1.2
                    Runtime.setProperty(Runtime.Property.TLS_VERSION_MINOR_LOW, 0);
                    Runtime.setProperty(Runtime.Property.TLS_VERSION_MINOR_HIGH, 2);
                    mWasabiInit = true;
                }
                catch (NoClassDefFoundError error)
                {
                    Log.e(TAG, "ExceptionInInitializerError " + error.getLocalizedMessage());
                    mWasabiInit = false;
                }
                catch (ExceptionInInitializerError exception)
                {
                    Log.e(TAG, "ExceptionInInitializerError " + exception.getLocalizedMessage());
                    mWasabiInit = false;
                }
                catch (NullPointerException error)
                {
                    Log.e(TAG, "Runtime Error: " + error.getLocalizedMessage());
                    mWasabiInit = false;
                }
                catch (ErrorCodeException e)
                {
                    Log.e(TAG, "wasabi runtime Error: " + e.getLocalizedMessage());
                    mWasabiInit = false;
                    Log.exception(e);
                }
                catch (Exception ex)
                {
                    Log.e(TAG, "Java exception while initializing wasabi runtime: " + ex.getMessage());
                    mWasabiInit = false;
                    Log.exception(ex);
                }
                catch (VerifyError exerr)
                {
                    Log.e(TAG, "Java exception while initializing wasabi runtime: " + exerr.getMessage());
                    mWasabiInit = false;
                }

            }
            else
            {
                Log.d(TAG, "Wasabi runtime is already initialized...");
            }

            getCapability();
        }
    }

    private static String PERS_URL = "/inflight/services/pers?";

    private static String getPersKeyRequest()
    {
        String perskey = "https://" + ServerHostManager.getInstance().getAirServerHostNameSync() + PERS_URL;
        perskey += "uid=" + DeviceInfo.getMACAddress();
        perskey += "&" + "device_type=android";
        return (perskey);
    }

    /**
     * If stop or shutdown throws, the exception is logged and the remaining steps, including
     * clearing the flag, are skipped.
     */
    protected static void shutDown()
    {
        try
        {
            if (mProxy != null)
            {
                mProxy.stop();
                mProxy = null;
            }
            Runtime.shutdown();
            mWasabiInit = false;

        }
        catch (ErrorCodeException e)
        {
            Log.exception(e);
        }
    }

    private void shutdown() throws ErrorCodeException
    {
        synchronized (marlinObjLock)
        {
            if (mWasabiInit)
            {
                Log.d(TAG, "Shutting down wasabi runtime...");
                Runtime.shutdown();
                mWasabiInit = false;
            }
        }
    }

    @Override
    protected String getCapability()
    {
        String ret = "none";
        synchronized (marlinObjLock)
        {
            if (!mWasabiInit)
            {
                Log.e(TAG, "Wasabi runtime are not initialized.");
                return (ret);
            }
        }
        Engine engine = null;

        try
        {
            engine = new Engine();

            if (!engine.isPersonalized())
            {
                ret = personalize(getPersKeyRequest());
            }
            else
            {
                Log.d(TAG, "Device is already personalized...");
                ret = "bt";
            }
        }
        catch (ErrorCodeException ex)
        {
            Log.e(TAG, "Error in getting capability " + ex.getMessage());
        }
        finally
        {
            if (engine != null)
            {
                engine.destroy();
            }
        }
        return (ret);
    }


    private void stopProxy() throws ErrorCodeException
    {
        if (mProxy != null)
        {
            mProxy.stop();
            mProxy = null;
        }
    }

    @Override
    protected synchronized String createMediLocation(String source)
    {
        synchronized (marlinObjLock)
        {
            if (!mWasabiInit)
            {
                Log.e(TAG, "wasabi runtime is not initialized.");
                return ("");
            }
        }
        if (mProxy != null)
        {
            try
            {
                Log.d(TAG, "Proxy already running. Stopping it first..");
                stopProxy();
            }
            catch (ErrorCodeException ex)
            {
                Log.e(TAG, "Failed to stop previous playlist proxy: " + ex.getMessage());
                return ("");
            }
        }
        String url = "";
        try
        {
            mProxy = new PlaylistProxy();
            mProxy.start();
            // The source is declared as HLS, with duration, bitrate and language left at zero or
            // empty.
            PlaylistProxy.MediaSourceType mediaSourceType = PlaylistProxy.MediaSourceType.HLS;
            PlaylistProxy.MediaSourceParams mediaSourceParams = new PlaylistProxy.MediaSourceParams();
            mediaSourceParams.durationSeconds = 0;
            mediaSourceParams.bitrateBitsPerSecond = 0;
            mediaSourceParams.language = "";
            url = mProxy.makeUrl(source, mediaSourceType, mediaSourceParams);
            Log.v(TAG, "Proxy url created...");
        }
        catch (ErrorCodeException ex)
        {
            Log.e(TAG, "Failed to start playlist proxy: " + ex.getMessage());
        }

        return (url);
    }

    @Override
    protected void destroyMediaLocation(String source)
    {
        Log.v(TAG, "Destroying proxy...");
        synchronized (marlinObjLock)
        {
            if (!mWasabiInit)
            {
                Log.e(TAG, "wasabi runtime is not initialized.");
                return;
            }
        }
        try
        {
            stopProxy();
        }
        catch (ErrorCodeException e)
        {
            Log.e(TAG, "Failed to stop playlist proxy: " + e.getMessage());
        }
    }

    /**
     * connectionError starts true and is cleared only after a successful personalize call or when
     * the engine is already personalized. A failed download or any exception therefore yields
     * "none", and success yields "bt".
     */
    protected String personalize(String persurl)
    {
        boolean connectionError = true;
        Engine engine = null;
        try
        {
            if (!mWasabiInit)
            {
                return "none";
            }
            engine = new Engine();
            if (!engine.isPersonalized())
            {
                Log.d(TAG, "Device not personalized");
                File file = downloadPersonalizationToken(persurl);
                if (file == null)
                {
                    Log.e(TAG, "Error in downloading personalization key file..");
                    connectionError = true;
                }
                else
                {
                    Log.v(TAG, "Personalization File Downloaded " + file.getAbsolutePath());
                    // Personalize with the downloaded token file
                    engine.personalize("<PersonalizationToken xmlns='http://www.intertrust.com/sushi/schemas/personalization/offline'>"
                            + "<Url>file://" + file.getAbsolutePath() + "</Url><BusinessToken/></PersonalizationToken>");
                    boolean result = file.delete();

                    Log.i(TAG, "Personalization complete" + result);
                    connectionError = false;
                }
            }
            else
            {
                Log.d(TAG, "Device already personalized");
                connectionError = false;
            }
        }
        catch (ErrorCodeException ex)
        {
            Log.e(TAG, "ErrorCodeException occurred while DRM playback");
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Exception occurred while DRM playback");
        }
        finally
        {
            if (engine != null)
            {
                engine.destroy();
            }
        }
        return (connectionError ? "none" : "bt");
    }

    private File downloadPersonalizationToken(String persUrl)
            throws IOException
    {
        URL url = new URL(persUrl);
        Log.v(TAG, "downloadPersonalizationToken");

        SSLContext sslContext = null;
        Log.d(TAG, "Non-Emulator version");
        if (Constants.USE_CERTIFICATE_PINNING)
        {
            TrustManagerFactory trustManagerFactory = CertificateKeyManager.getTrustManagerFactory();
            try
            {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            }
            catch (NoSuchAlgorithmException e)
            {
                Log.exception(e);
            }
            catch (KeyManagementException e)
            {
                Log.exception(e);
            }
        }

        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // 30000 ms read timeout; no connect timeout is set here.
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);

        if (Constants.USE_CERTIFICATE_PINNING && sslContext != null)
        {
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        }

        int responseCode = connection.getResponseCode();
        if (responseCode != HttpsURLConnection.HTTP_OK)
        {
            Log.e(TAG, "Error ResponseCode " + responseCode);
            return (null);
        }
        InputStream input = connection.getInputStream();

        File fn = new File(DeviceInfo.getAppPrivatePath(), "a.dat");
        FileOutputStream fileOutputStream = new FileOutputStream(fn);
        byte data[] = new byte[1000];
        int count = 0;
        // Copies the body in 1000-byte chunks, overwriting any earlier a.dat.
        while ((count = input.read(data)) != -1)
        {
            fileOutputStream.write(data, 0, count);
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        input.close();
        return (fn);
    }

    @Override
    protected void close()
    {
        Log.v(TAG, "Closing marlin DRM provider....");
        try
        {
            if (mProxy != null)
            {
                stopProxy();
            }
        }
        catch (ErrorCodeException e)
        {
            Log.exception(e);
        }
    }
}
