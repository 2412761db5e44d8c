/*
 * Resolves and caches the host name of the onboard air server and checks over HTTPS whether a host
 * answers. A lazily created singleton keeps the resolved name in hostName. getAirServerHostName
 * returns the cached name, or starts a background HostFetchTask and returns a fixed fallback for
 * that call. getAirServerHostNameSync runs the same probe on the calling thread. Both getters skip
 * probing on seatback devices, and each probe goes through checkHost, which sends up to three HEAD
 * requests using trust managers from CertificateKeyManager. The ground server name is passed
 * straight through from HostNameManager.
 */
package aero.panasonic.inflight.services.utils;

import cipher.runtime.core.SystemCode;
import cipher.runtime.core.CharPairTransform;

import aero.panasonic.inflight.services.security.CertificateKeyManager;

import android.media.AudioTrack;
import android.os.AsyncTask;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ServerHostManager
{

    private static final String TAG = ServerHostManager.class.getSimpleName();

    /**
     * Non-null while a fetch is running: fetchHostName creates a task only when this is null, and
     * onPostExecute sets it back to null, so this field never holds two running tasks at once.
     */
    private HostFetchTask hostFetchTask;
    /**
     * Cached host name, where empty or null means unresolved; the constructor replaces this
     * initial value with the one from HostNameManager.
     */
    private String hostName = "";
    // Counters for the opaque branch checks; some of those branches fault on purpose
    private static int opIndex = 1;
    /**
     * Both counters are written through % 128, so after any update they stay in 0..127.
     */
    private static int opCount;
    // Key characters for decodeString
    private static char keyC;
    /**
     * Set in the static block by initKeys before any decodeString call can read them.
     */
    private static char keyA;
    private static char keyB;
    private static char keyD;

    static 
    {
        // Runs first so the key characters are assigned before anything in the class decodes a
        // string.
        initKeys();
        int i = opCount + 61;
        opIndex = i % 128;
        if(i % 2 == 0)
        {
            ((ServerHostManager) null).hashCode();
        }
    }


    private static ServerHostManager instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private ServerHostManager()
    {
        // The setting (through HostNameManager) names the air server, as the candidates are hidden
        hostName = HostNameManager.getAirServerHostName();
    }

    /**
     * Synchronized so that two threads making the first call at the same moment still create only
     * one instance.
     */
    public static synchronized ServerHostManager getInstance()
    {
        if(instance == null)
        {
            instance = new ServerHostManager();
        }
        return instance;
    }

    /**
     * Returns hostName as it is at call time, not the fetch result, because the task writes
     * hostName later from its background thread. The single empty-string argument is ignored by
     * doInBackground.
     */
    private String fetchHostName()
    {
        int i = opIndex + 15;
        opCount = i % 128;
        if(hostFetchTask == null)
        {
            hostFetchTask = new HostFetchTask();
            hostFetchTask.execute(new String[] {
                ""
            });
            int j = opIndex + 51;
            opCount = j % 128;
        }
        return hostName;
    }

    public boolean checkHost(String s)
    {
        int i = opIndex + 39;
        opCount = i % 128;
        boolean reachable = checkHost(s, "/inflight");
        int j = opCount + 39;
        opIndex = j % 128;
        if(j % 2 == 0)
        {
            ((ServerHostManager) null).hashCode();
        }
        return reachable;
    }

    @NonNull
    public String getAirServerHostName()
    {
        int i = opIndex + 89;
        opCount = i % 128;
        if(ServiceUtil.isOnSeatback())
        {
            hostName = decodeString("").intern();
            Log.v(TAG, (new StringBuilder("getAirServerHostName() current host name: ")).append(hostName).toString());
            return hostName;
        }
        // The null check lets a null cache fall through to the fetch the same way an empty one
        // does.
        if(hostName != null)
        {
            int j = opCount + 63;
            opIndex = j % 128;
            if(!hostName.equals(""))
            {
                return hostName;
            }
        }
        fetchHostName();
        Log.w(TAG, (new StringBuilder("getAirServerHostName() return ")).append(hostName).toString());
        return "gateway.onboard.example";
    }

    /**
     * Blocking version, synchronized on the instance so concurrent callers wait instead of probing
     * in parallel. With 3 s connect and 3 s read timeouts, three attempts and two 1 s pauses, a
     * failing probe can hold the caller for roughly 3×6+2 = 20 s.
     */
    public synchronized String getAirServerHostNameSync()
    {
        if(ServiceUtil.isOnSeatback())
        {
            hostName = decodeString("").intern();
            Log.v(TAG, (new StringBuilder("getAirServerHostNameSync() current host name: ")).append(hostName).toString());
            return hostName;
        }
        Log.v(TAG, (new StringBuilder("getAirServerHostNameSync() current host name: ")).append(hostName).toString());
        if(hostName != null)
        {
            int i = opIndex + 105;
            opCount = i % 128;
            if(i % 2 != 0)
            {
                boolean empty = hostName.equals("");
                int unused = 10 / 0;
                if(!empty)
                {
                    return hostName;
                }
            } else if(!hostName.equals(""))
            {
                return hostName;
            }
        }
        // Reached only when the cache is empty or null; on success or failure hostName ends
        // non-empty, so the next call returns at the cache check without probing.
        if(checkHost(decodeString("").intern()))
        {
            int j = opIndex + 81;
            opCount = j % 128;
            Log.w(TAG, decodeString("").intern());
            hostName = decodeString("").intern();
        } else
        {
            Log.w(TAG, decodeString("").intern());
            Log.w(TAG, "use gateway.onboard.example to instead.");
            hostName = "gateway.onboard.example";
        }
        Log.w(TAG, (new StringBuilder("getAirServerHostNameSync return ")).append(hostName).toString());
        return hostName;
    }

    /**
     * Not cached here; each call asks HostNameManager again.
     */
    public String getGrndServerHostName()
    {
        int i = opIndex + 27;
        opCount = i % 128;
        int j = opIndex + 113;
        opCount = j % 128;
        return HostNameManager.getGrndServerHostName();
    }

    /**
     * Returns four hosts in a fixed order. Arrays.asList gives a fixed-size list backed by the
     * array, so add or remove throws UnsupportedOperationException.
     */
    public List<String> getHostCandidates()
    {
        int i = opIndex + 77;
        opCount = i % 128;
        List<String> list = Arrays.asList(new String[] {
            "test.ground.example", "live.ground.example", "gateway.onboard.example", decodeString("").intern()
        });
        int j = opCount + 125;
        opIndex = j % 128;
        if(j % 2 == 0)
        {
            int length = ((Object[]) null).length;
        }
        return list;
    }

    /**
     * Starts a new background fetch unless one is running. hostName is left as it is, so callers
     * keep getting the old name until the task overwrites it.
     */
    public void onConnectionReset()
    {
        int i = opCount + 119;
        opIndex = i % 128;
        fetchHostName();
        int j = opIndex + 115;
        opCount = j % 128;
        if(j % 2 != 0)
        {
            int unused = 25 / 0;
        }
    }

    public boolean checkHost(String s, String s1)
    {
        Log.v(TAG, "checkHost() ");
        StringBuilder stringbuilder = (new StringBuilder("https://")).append(s).append(s1);
        URL url;
        try
        {
            url = new URL(stringbuilder.toString());
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
            return false;
        }
        // Passing null key managers to init means no client certificate is offered, and a null
        // SecureRandom makes the context use its default source.
        TrustManagerFactory trustmanagerfactory = CertificateKeyManager.getTrustManagerFactory();
        SSLContext sslcontext;
        try
        {
            sslcontext = SSLContext.getInstance(decodeString("").intern());
            if(sslcontext == null)
            {
                return false;
            }
            TrustManager atrustmanager[] = trustmanagerfactory.getTrustManagers();
            sslcontext.init(null, atrustmanager, null);
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            return false;
        }
        catch(KeyManagementException keymanagementexception)
        {
            return false;
        }
        int i = opIndex + 29;
        opCount = i % 128;
        int j = opCount + 43;
        opIndex = j % 128;
        HttpsURLConnection httpsurlconnection = null;
        // Set true by the first attempt that gets a status code, which also ends the loop.
        boolean flag = false;
        // Up to three HEAD probes, one second apart
        for(int attempt = 0; attempt <= 2 && !flag; attempt++)
        {
            // The pause comes only before retries, so the first probe goes out at once. An
            // interrupt is caught and the next attempt still runs.
            if(attempt > 0)
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            int k;
            try
            {
                // A fresh connection is opened each attempt and disconnected after it; HEAD asks
                // for headers only, with no body.
                httpsurlconnection = (HttpsURLConnection)url.openConnection();
                httpsurlconnection.setSSLSocketFactory(sslcontext.getSocketFactory());
                httpsurlconnection.setConnectTimeout(3000);
                httpsurlconnection.setReadTimeout(3000);
                httpsurlconnection.setRequestMethod("HEAD");
                httpsurlconnection.connect();
                k = httpsurlconnection.getResponseCode();
                Log.d(TAG, (new StringBuilder("checkHost response code=")).append(String.valueOf(k)).toString());
            }
            catch(IOException ioexception)
            {
                try
                {
                    ioexception.printStackTrace();
                }
                finally
                {
                    if(httpsurlconnection != null)
                    {
                        httpsurlconnection.disconnect();
                    }
                }
                continue;
            }
            catch(RuntimeException | Error exception)
            {
                if(httpsurlconnection != null)
                {
                    httpsurlconnection.disconnect();
                }
                throw exception;
            }
            // Any HTTP status counts as reachable, including 404 or 500; only -1, which
            // getResponseCode returns when the reply is not valid HTTP, does not.
            if(k != -1)
            {
                int m = opIndex + 107;
                opCount = m % 128;
                flag = true;
            }
            if(httpsurlconnection != null)
            {
                httpsurlconnection.disconnect();
                int m = opIndex + 71;
                opCount = m % 128;
            }
        }
        return flag;
    }

    // Decodes an encoded string two characters at a time with the key characters
    private static String decodeString(String s)
    {
        int i = opCount + 3;
        opIndex = i % 128;
        if(i % 2 == 0)
        {
            int unused = 94 / 0;
        }
        char ac[] = null;
        if(s != null)
        {
            int j = opCount + 125;
            opIndex = j % 128;
            ac = s.toCharArray();
            int k = opCount + 109;
            opIndex = k % 128;
        }
        char ac1[] = new char[ac.length];
        char pair[] = new char[2];
        for(int index = 0; index < ac.length; index += 2)
        {
            pair[0] = ac[index];
            int next = index + 1;
            pair[1] = ac[next];
            CharPairTransform.apply(pair, keyB, keyD, keyC, keyA);
            ac1[index] = pair[0];
            ac1[next] = pair[1];
        }
        // The first decoded character holds the length of the result
        char length = ac1[0];
        String s1 = new String(ac1, 1, length);
        int m = opCount + 47;
        opIndex = m % 128;
        if(m % 2 == 0)
        {
            int unused = 84 / 0;
        }
        return s1;
    }

    /**
     * Assigns the four key characters read by decodeString; the static block calls it once when
     * the class loads.
     */
    static void initKeys()
    {
        keyC = '\u9E81';
        keyA = '\uFB53';
        keyB = '\uBD9E';
        keyD = '\u1C9B';
    }


    /**
     * Inner, not static, so it can write the outer hostName and hostFetchTask. Declared with the
     * raw AsyncTask type, so its arguments and result are plain Objects. doInBackground runs on a
     * worker thread, and the other callbacks run on the main thread.
     */
    final class HostFetchTask extends AsyncTask
    {
        /**
         * Separate counters that shadow the outer class's fields of the same names.
         */
        private static int opIndex = 1;
        private static int opCount;

        @Override
        protected final Object doInBackground(Object aobj[])
        {
            int i = opCount + 5;
            opIndex = i % 128;
            Log.w(ServerHostManager.TAG, "doInBackground()");
            if(checkHost(decodeChars("", (byte)(TextUtils.lastIndexOf("", '0', 0) + 31), (ViewConfiguration.getEdgeSlop() >> 16) + 31).intern()))
            {
                int j = opIndex + 99;
                opCount = j % 128;
                byte b = (byte)(44 - TextUtils.getCapsMode("", 0, 0));
                float maxVolume = AudioTrack.getMaxVolume();
                Log.w(ServerHostManager.TAG, decodeChars("", b, 48 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());
                ServerHostManager.this.hostName = decodeChars("", (byte)(78 - AndroidCharacter.getMirror('0')), 31 - View.MeasureSpec.getMode(0)).intern();
            } else
            {
                Log.w(ServerHostManager.TAG, decodeChars("", (byte)((ViewConfiguration.getTapTimeout() >> 16) + 37), TextUtils.lastIndexOf("", '0', 0) + 55).intern());
                Log.w(ServerHostManager.TAG, "use gateway.onboard.example to instead.");
                ServerHostManager.this.hostName = "gateway.onboard.example";
            }
            String s = ServerHostManager.this.hostName;
            int k = opIndex + 73;
            opCount = k % 128;
            if(k % 2 != 0)
            {
                ((HostFetchTask) null).hashCode();
            }
            return s;
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            int i = opIndex + 67;
            opCount = i % 128;
            ServerHostManager.this.hostFetchTask = null;
            int j = opCount + 121;
            opIndex = j % 128;
        }

        @Override
        protected final void onPreExecute()
        {
            int i = opCount + 123;
            opIndex = i % 128;
            if(i % 2 == 0)
            {
                ((HostFetchTask) null).hashCode();
            }
        }

        @Override
        protected final void onProgressUpdate(Object aobj[])
        {
            int i = opIndex + 15;
            opCount = i % 128;
            if(i % 2 != 0)
            {
                int unused = 26 / 0;
            }
        }

        /**
         * The lookup key and table that decodeChars passes to SystemCode to map character pairs.
         */
        private static char tableKey = '\005';
        private static char substitutionTable[] = {  };

        // Decodes an encoded string in character pairs through the substitution table
        private static String decodeChars(String s, byte b, int i)
        {
            char ac[] = null;
            int j = opCount + 55;
            opIndex = j % 128;
            if(s != null)
            {
                int k = opIndex + 69;
                opCount = k % 128;
                ac = s.toCharArray();
                if(k % 2 != 0)
                {
                    ((HostFetchTask) null).hashCode();
                }
            }
            char ac1[] = substitutionTable;
            char key = tableKey;
            char ac2[] = new char[i];
            if(i % 2 != 0)
            {
                i--;
                ac2[i] = (char)(ac[i] - b);
            }
            // With i at 0 or 1 after the odd step, no pair remains, so the loop is skipped.
            if(i > 1)
            {
                for(int index = 0; index < i; index += 2)
                {
                    char c = ac[index];
                    int next = index + 1;
                    char c1 = ac[next];
                    if(c == c1)
                    {
                        int m = opCount + 89;
                        opIndex = m % 128;
                        if(m % 2 == 0)
                        {
                            ac2[index] = (char)(c << b);
                            ac2[index >> 1] = (char)(c1 >>> b);
                        } else
                        {
                            ac2[index] = (char)(c - b);
                            ac2[next] = (char)(c1 - b);
                        }
                    } else
                    {
                        int row1 = SystemCode.rowOf(c, key);
                        int col1 = SystemCode.columnOf(c, key);
                        int row2 = SystemCode.rowOf(c1, key);
                        int col2 = SystemCode.columnOf(c1, key);
                        // Same column: both rows are shifted with SystemCode.shift and the column
                        // is kept.
                        if(col1 == col2)
                        {
                            int m = opCount + 91;
                            opIndex = m % 128;
                            int shifted1 = SystemCode.shift(row1, key);
                            int shifted2 = SystemCode.shift(row2, key);
                            int cell1 = SystemCode.cellIndex(shifted1, col1, key);
                            int cell2 = SystemCode.cellIndex(shifted2, col2, key);
                            ac2[index] = ac1[cell1];
                            ac2[next] = ac1[cell2];
                        } else if(row1 == row2)
                        {
                            int shifted1 = SystemCode.shift(col1, key);
                            int shifted2 = SystemCode.shift(col2, key);
                            int cell1 = SystemCode.cellIndex(row1, shifted1, key);
                            int cell2 = SystemCode.cellIndex(row2, shifted2, key);
                            ac2[index] = ac1[cell1];
                            ac2[next] = ac1[cell2];
                        } else
                        {
                            int cell1 = SystemCode.cellIndex(row1, col2, key);
                            int cell2 = SystemCode.cellIndex(row2, col1, key);
                            ac2[index] = ac1[cell1];
                            ac2[next] = ac1[cell2];
                        }
                    }
                }
            }
            return new String(ac2);
        }

        public HostFetchTask()
        {
        }

    }

}
