/*
 * Sends media-manager requests over HTTP or HTTPS and returns the response body as one string, or
 * null on failure. The entry point sends URLs that contain fn=start or fn=lookup as a POST, but
 * only when a HEAD probe of the air server reports POST in its Access-Control-Allow-Methods
 * header; every other URL goes through the GET-style sender. For each attempt, both senders open a
 * new connection, set the User-Agent, timeouts and an optional AT token header, write an optional
 * body, and read the body only on a 200 status. Exceptions during an attempt are retried under a
 * RetryConnection counter. The class itself keeps no mutable fields, so every call works only on
 * its own locals.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.security.CertificateKeyManager;
import aero.panasonic.inflight.services.utils.Constants;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServerHostManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Package-private, static-only helper. Every result is either the full response text or null, and
 * callers must handle null.
 */
class HTTPConnection {
    /**
     * Log tag for every message in this class.
     */
    private static final String TAG = HTTPConnection.class.getSimpleName();
    private static final String USER_AGENT = "User-Agent";

    /**
     * Attempt counter shared by one send loop: the loop runs while shouldRetry() is true and calls
     * errorOccured() after each failed attempt. One instance is made per send call, so attempts
     * are never shared between requests.
     */
    private static class RetryConnection {
        /**
         * Pause between attempts, in milliseconds, passed to Thread.sleep.
         */
        public static final long DEFAULT_WAIT_TIME_IN_MILLI = 2 * 1000; //2 seconds
        /**
         * Total attempts, not extra retries. With 3, the loop runs at most three times with two
         * 2000 ms pauses between them.
         */
        public static final int DEFAULT_RETRIES = 3;

        /**
         * Kept only so the final exception message can report the configured total.
         */
        private int numberOfRetries = DEFAULT_RETRIES;
        /**
         * Counts down once per failure. The loop keeps going while it is above zero.
         */
        private int numberOfTriesLeft = numberOfRetries;
        private long timeToWait = DEFAULT_WAIT_TIME_IN_MILLI;

        /**
         * A numberOfRetries of zero or less makes shouldRetry() false at once, so a send loop
         * built on it would make no attempt and return null.
         */
        public RetryConnection(int numberOfRetries, long timeToWait) {
            this.numberOfRetries = numberOfRetries;
            this.numberOfTriesLeft = numberOfRetries;
            this.timeToWait = timeToWait;
        }

        /**
         * Defaults: three attempts, 2000 ms apart.
         */
        public RetryConnection() {
            this(DEFAULT_RETRIES, DEFAULT_WAIT_TIME_IN_MILLI);
        }

        /**
         * True while at least one attempt is left. Before the first attempt it equals
         * numberOfRetries > 0.
         */
        public boolean shouldRetry() {
            return numberOfTriesLeft > 0;
        }

        /**
         * Called after a failed attempt. Trace with defaults: the first failure leaves 2 and
         * sleeps, the second leaves 1 and sleeps, the third leaves 0 and throws. The caller
         * catches that exception, and its loop condition is then false.
         */
        public void errorOccured() throws Exception {
            numberOfTriesLeft--;
            // The check follows the decrement, so no sleep happens after the last attempt. The
            // exception ends the retries instead.
            if (!shouldRetry()) {
                throw new Exception("Retry Failed: Total " + numberOfRetries
                        + " attempts made at interval " + getTimeToWait()
                        + "ms");
            }
            // Blocks the calling thread for the full wait, so a send call with three failed
            // attempts takes at least about 4 seconds plus its timeouts.
            waitUntilNextTry();
        }

        private long getTimeToWait() {
            return timeToWait;
        }

        /**
         * An InterruptedException ends the wait early and is dropped, and the next attempt then
         * starts at once.
         */
        private void waitUntilNextTry() {
            try {
                Thread.sleep(getTimeToWait());
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Utility method to send HTTP request
     **/

    static String sendMediaManagerRequest(String ReqUrl, String msg) {
        // Routes the request. Only start or lookup URLs may become a POST, and that costs one
        // extra HEAD round trip on every such call, since the probe result is not cached. The msg
        // argument is passed on, but the POST sender builds its body from the URL's query string
        // instead.
        if (isStartOrLookupRequest(ReqUrl)) {
            // Any failure in the probe gives false, so start or lookup requests fall back to the
            // GET-style sender.
            boolean enablePostRequest = checkServerSupportsPost();
            if(enablePostRequest){
                return sendPostRequest(ReqUrl, msg);
            } else {
                return sendGetRequest(ReqUrl,msg);
            }
        } else {
            return sendGetRequest(ReqUrl, msg);
        }
    }

    /**
     * Plain substring match anywhere in the URL, so fn=start or fn=lookup in a path or another
     * parameter also counts.
     */
    private static boolean isStartOrLookupRequest(String reqUrl){
        return (reqUrl.contains("fn=start") || reqUrl.contains("fn=lookup"))?true:false;
    }


    /**
     * Probes the air server with a HEAD request and returns true only when the status is 200 and
     * the Access-Control-Allow-Methods header contains POST. Any TLS setup failure, I/O error,
     * timeout or other status gives false.
     */
    private static boolean checkServerSupportsPost() {
        boolean isPostSupported = false;

        // Host name is fetched synchronously from ServerHostManager, so this call may block before
        // any network I/O starts.
        String airHostName = ServerHostManager.getInstance().getAirServerHostNameSync();
        try {
            // Fixed probe path on the air host, always over HTTPS, no matter which scheme the real
            // request URL uses.
            URL encodedUrl = new URL("https://" + airHostName + "/inflight/services/mm/v3/");
            SSLContext sslContext = null;

            // Unlike the senders, this probe always uses the CertificateKeyManager trust managers,
            // whether or not Constants.USE_CERTIFICATE_PINNING is set.
            TrustManagerFactory trustManagerFactory =
                    CertificateKeyManager.getTrustManagerFactory();

            // If getInstance throws, sslContext is never assigned and stays null. If init throws,
            // it is set back to null. In both cases the check below returns false without opening
            // a connection.
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(),
                     null);
            } catch (NoSuchAlgorithmException e) {
                e = null;
            } catch (KeyManagementException e2) {
                e2 = null;
                sslContext = null;

            }

            if(sslContext == null) {
                return  isPostSupported;
            }

            HttpsURLConnection connection = null;
            try {
                connection = (HttpsURLConnection) encodedUrl.openConnection();
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                // Short 500 ms connect and read limits keep the probe from delaying the real
                // request for long. A slow server therefore reads as "POST not supported".
                connection.setConnectTimeout(500);
                connection.setReadTimeout(500);
                // HEAD returns headers only, so no body needs to be read or closed here.
                connection.setRequestMethod("HEAD");
                connection.connect();

                int statusCode = connection.getResponseCode();
                Log.v(TAG, "statusCode = " + statusCode);

                // Only an exact 200 counts. A redirect or 204, for example, also gives false.
                if (statusCode != HttpsURLConnection.HTTP_OK) {
                    isPostSupported = false;
                    return isPostSupported;

                } else {
                    // Once head request is success, check response headers for POST method
                    Map<String, List<String>> headers = connection.getHeaderFields();
                    Log.v(TAG, "headers = " + headers);

                    // The key lookup on the header map decides whether the header is present at
                    // all. getHeaderField then fetches its value as one string.
                    if(headers.containsKey("Access-Control-Allow-Methods")) {
                        String methods = connection.getHeaderField("Access-Control-Allow-Methods");
                        methods = methods.trim();
                        Log.v(TAG, "method type = " + methods);

                        // Substring match on the trimmed value, so "GET, POST, OPTIONS" gives true
                        // and "GET, HEAD" gives false.
                        if (methods.contains("POST")) {
                            isPostSupported = true;
                        } else {
                            isPostSupported = false;
                        }
                    } else {
                        isPostSupported = false;
                    }
                }
            } catch (MalformedURLException m) {
                Log.exception(m);
                return false;

            } catch (IOException ioe) {
                Log.exception(ioe);
                return false;

            } finally {
                // Runs on every exit from the probe, including the early return for a non-200
                // status.
                if(connection!= null){
                    connection.disconnect();
                }
            }

        } catch (MalformedURLException e) {
            // Reached when the probe URL built from the host name cannot be parsed.
            Log.exception(e);
            return false;
        }
        return isPostSupported;
    }


    /**
     * Sends ReqUrl with msg as an optional form body and returns the joined response lines, or
     * null. A non-empty msg turns on output mode, and HttpURLConnection then sends the request as
     * a POST with that body. An empty msg sends a plain GET. Only exceptions inside an attempt are
     * retried. A bad URL, a null connection or a non-200 status returns null at once.
     */
    private static String sendGetRequest(String ReqUrl, String msg) {
        URL encodedUrl = null;
        // Fresh counter per call: at most three attempts, 2000 ms apart.
        RetryConnection retryConnection = new RetryConnection();
        boolean success = false;
        StringBuffer sb = null;
        HttpURLConnection conn = null;
        HttpsURLConnection httpsConnection = null;
        InputStream in = null;
        BufferedReader reader = null;
        OutputStreamWriter writer = null;
        String line;

        // Each pass makes exactly one attempt and then either returns or falls through to the
        // retry step at the bottom.
        while (retryConnection.shouldRetry()) {

            if (!ReqUrl.startsWith("http://")) {
                Log.d(TAG, "Non-Emulator Version");
                try {
                    encodedUrl = new URL(ReqUrl);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                Log.v(TAG, "sendMediaManagerRequest");
                SSLContext sslContext = null;

                // When pinning is on, a TLS context is built from the CertificateKeyManager trust
                // managers. If getInstance throws, sslContext stays null and the connection keeps
                // its default socket factory.
                if (Constants.USE_CERTIFICATE_PINNING) {
                    TrustManagerFactory trustManagerFactory =
                            CertificateKeyManager.getTrustManagerFactory();

                    try {
                        sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, trustManagerFactory.getTrustManagers(),
                             null);
                    } catch (NoSuchAlgorithmException nsae) {
                        Log.exception(nsae);
                    } catch (KeyManagementException e) {
                        Log.exception(e);
                    }
                }
                try {
                    httpsConnection = (HttpsURLConnection) encodedUrl.openConnection();
                    if (httpsConnection == null) {
                        return null;
                    }
                    // Headers must be set before getOutputStream or connect, because both open the
                    // connection and later header changes are rejected.
                    httpsConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    httpsConnection.setReadTimeout(30000);
                    httpsConnection.setUseCaches(false);

                    if (Constants.USE_CERTIFICATE_PINNING && sslContext != null) {
                        httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    // 5000 ms to connect and 30000 ms per read, so one stalled attempt can take
                    // about 35 seconds before it counts as a failure.
                    httpsConnection.setConnectTimeout(5000);

                    // The token header is added only when HttpAuthConnection accepts this URL, an
                    // instance exists and its token is non-null and not empty.
                    if (HttpAuthConnection.checkUrl(httpsConnection.getURL())) {
                        final HttpAuthConnection ac = HttpAuthConnection.getInstance();
                        if(ac != null) {
                            final HttpAuthConnection.AuthToken t = ac.getAuthToken();
                            if(t != null && !"".equals(t.getToken())) {
                                httpsConnection.addRequestProperty("AT", t.getToken());
                            }
                        }
                    }

                    // check for post data
                    if (!msg.contentEquals("")) {
                        Log.v(TAG, "msg = " + msg);
                        httpsConnection.setDoOutput(true);
                        // Length is counted in UTF-8 bytes, not chars, so "é" counts as 2. A
                        // length that differed from the bytes written would make the write fail.
                        httpsConnection.setFixedLengthStreamingMode(
                                msg.getBytes("UTF-8").length);
                        httpsConnection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        // Getting the output stream opens the connection and sends the headers, so
                        // the explicit connect() below has no further effect on this path.
                        writer = new OutputStreamWriter(httpsConnection.getOutputStream(),
                                "UTF-8");
                        writer.write(msg);
                        writer.flush();
                        writer.close();
                    }

                    Log.d(TAG, "Request URL ... " + ReqUrl + msg);
                    // Opens the connection when no body was written. After this, getResponseCode
                    // waits for the status line.
                    httpsConnection.connect();

                    int responseCode = httpsConnection.getResponseCode();
                    // Only 200 is read. Any other status disconnects and returns null at once,
                    // without using the remaining attempts.
                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        Log.d(TAG, "Response Code ... " + responseCode);
                        success = true;
                    } else {
                        Log.v(TAG, "ResponseCode " + responseCode);
                        if (httpsConnection != null) {
                            httpsConnection.disconnect();
                            httpsConnection = null;
                        }

                        return null;
                    }

                    in = httpsConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                    sb = new StringBuffer();
                    line = null;
                    while ((line = reader.readLine()) != null) {
                        // Read Server Response
                        Log.d(TAG, "Read line... " + line);
                        // Append server response in string
                        sb.append(line);
                    }

                    // Only reached when the whole body was read. An exception while reading skips
                    // this and is handled by the catch below.
                    reader.close();
                    in = null;
                } catch (Exception e) {
                    // Any exception here, from I/O, a timeout or a failed cast, marks the attempt
                    // as failed and lets the loop retry.
                    Log.exception(e);
                    success = false;
                } finally {
                    //should close the connection
                    if (httpsConnection != null) {
                        // Runs after both success and failure, so each attempt releases its
                        // connection before the next one or before returning.
                        httpsConnection.disconnect();
                        httpsConnection = null;
                    }
                }

                // sb is non-null whenever success is true, because success is set only just before
                // the body is read, and any exception in between resets it to false.
                if (success) {
                    try {
                        Log.d(TAG, "URL Content... " + sb.toString());
                        return sb.toString();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }

            } else {
                Log.v(TAG, "Emulator Version");
                try {
                    encodedUrl = new URL(ReqUrl);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                Log.v(TAG, "sendMediaManagerRequest");
                try {
                    // One new connection per attempt. The finally block below disconnects it
                    // whatever the outcome.
                    conn = (HttpURLConnection) encodedUrl.openConnection();
                    if (conn == null) {
                        return null;
                    }
                    conn.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);

                    // Same AT token rule as the HTTPS branch.
                    if (HttpAuthConnection.checkUrl(conn.getURL())) {
                        final HttpAuthConnection ac = HttpAuthConnection.getInstance();
                        if(ac != null) {
                            final HttpAuthConnection.AuthToken t = ac.getAuthToken();
                            if(t != null && !"".equals(t.getToken())) {
                                conn.addRequestProperty("AT", t.getToken());
                            }
                        }
                    }

                    // check for post data
                    if (!msg.contentEquals("")) {
                        // As in the HTTPS branch, a non-empty msg makes this request a POST with a
                        // fixed-length form body.
                        conn.setDoOutput(true);
                        conn.setFixedLengthStreamingMode(
                                msg.getBytes("UTF-8").length);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        writer.write(msg);
                        writer.flush();
                        writer.close();
                    }

                    Log.d(TAG, "Request URL ... " + ReqUrl + msg);
                    // getResponseCode opens the connection itself when nothing has been written,
                    // so this branch needs no explicit connect().
                    int responseCode = conn.getResponseCode();
                    // Non-200 returns null at once, without using the remaining attempts.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "Response Code ... " + responseCode);
                        success = true;
                    } else {
                        Log.d(TAG, "ResponseCode " + responseCode);
                        if (conn != null) {
                            conn.disconnect();
                            conn = null;
                        }
                        return null;
                    }

                    in = conn.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    sb = new StringBuffer();
                    // This loop does not log each line. The response is still joined without line
                    // breaks.
                    while ((line = reader.readLine()) != null) {
                        // Read Server Response
                        // Append server response in string
                        sb.append(line);
                    }

                    reader.close();
                    in = null;
                } catch (Exception e) {
                    // Failed attempt. The loop retries if attempts are left.
                    Log.exception(e);
                    success = false;
                } finally {
                    //should close the connection
                    if (conn != null) {
                        // Releases the plain connection on every exit from the try block.
                        conn.disconnect();
                        conn = null;
                    }
                }
                // Returns the joined body on the first successful attempt.
                if (success) {
                    try {
                        Log.d(TAG, "URL Content... " + sb.toString());
                        return sb.toString();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            }

            // Reached only after a failed attempt. errorOccured either waits 2000 ms or, after the
            // last attempt, throws. That exception is logged here, and the loop condition then
            // ends the loop.
            try {
                Log.v(TAG, "Retrying ");
                retryConnection.errorOccured();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
        // All attempts ended in exceptions.
        return null;
    }


    /**
     *
     * @param ReqUrl request url to send to the server; its query string is sent as the post data
     * @param msg not used
     * @return the response body, or null on failure
     */
    private static String sendPostRequest(String ReqUrl, String msg) {

        String requestUrl = ReqUrl.substring(0,ReqUrl.indexOf("?")).concat("/");
        // Everything after the first "?" becomes the body, still in its URL-encoded form. An empty
        // query gives an empty body.
        String postData = ReqUrl.substring(ReqUrl.indexOf("?")+1);

        Log.v(TAG, "ReqUrl: " + requestUrl + ", post data: " + postData);

        URL encodedUrl = null;
        // Same budget as the GET path: three attempts, 2000 ms apart.
        RetryConnection retryConnection = new RetryConnection();
        boolean success = false;
        StringBuffer sb = null;
        HttpURLConnection conn = null;
        HttpsURLConnection httpsConnection = null;
        InputStream in = null;
        BufferedReader reader = null;
        OutputStreamWriter writer = null;
        String line;

        // Loop, branches and retry rules match sendGetRequest, except that the method is set to
        // POST and the body comes from the URL's query string.
        while (retryConnection.shouldRetry()) {

            // The scheme test uses the trimmed requestUrl, which keeps ReqUrl's prefix.
            if (!requestUrl.startsWith("http://")) {
                Log.d(TAG, "Non-Emulator Version");
                try {
                    encodedUrl = new URL(requestUrl);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                Log.v(TAG, "sendMediaManagerRequest");
                SSLContext sslContext = null;

                // Same optional pinned TLS context as the GET path, rebuilt on every attempt.
                if (Constants.USE_CERTIFICATE_PINNING) {
                    TrustManagerFactory trustManagerFactory =
                            CertificateKeyManager.getTrustManagerFactory();

                    try {
                        sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, trustManagerFactory.getTrustManagers(),
                             null);
                    } catch (NoSuchAlgorithmException nsae) {
                        Log.exception(nsae);
                    } catch (KeyManagementException e) {
                        Log.exception(e);
                    }
                }
                try {
                    // Connection to the path without its query string. Any parameters now travel
                    // only in the body.
                    httpsConnection = (HttpsURLConnection) encodedUrl.openConnection();
                    if (httpsConnection == null) {
                        return null;
                    }
                    httpsConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    // POST is set explicitly, so even an empty postData is sent as a POST with no
                    // body.
                    httpsConnection.setRequestMethod("POST");
                    httpsConnection.setReadTimeout(30000);
                    httpsConnection.setUseCaches(false);

                    if (Constants.USE_CERTIFICATE_PINNING && sslContext != null) {
                        httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    }

                    httpsConnection.setConnectTimeout(5000);

                    // Same AT token rule as the other senders.
                    if (HttpAuthConnection.checkUrl(httpsConnection.getURL())) {
                        final HttpAuthConnection ac = HttpAuthConnection.getInstance();
                        if(ac != null) {
                            final HttpAuthConnection.AuthToken t = ac.getAuthToken();
                            if(t != null && !"".equals(t.getToken())) {
                                httpsConnection.addRequestProperty("AT", t.getToken());
                            }
                        }
                    }

                    // check for post data
                    if (!postData.isEmpty()) {
                        Log.v(TAG, "msg = " + postData);
                        // No Content-Type is set on this path, so the connection's default
                        // applies.
                        httpsConnection.setDoInput(true);
                        httpsConnection.setDoOutput(true);
                        // UTF-8 byte count of the query string. For ASCII-only encoded parameters
                        // this equals its char count.
                        httpsConnection.setFixedLengthStreamingMode(
                                postData.getBytes("UTF-8").length);
                        writer = new OutputStreamWriter(httpsConnection.getOutputStream(),
                                "UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                    }
                    // Opens the connection when no body was written. After a write it has no
                    // further effect.
                    httpsConnection.connect();

                    // getResponseCode waits for the server's reply after the body is sent.
                    int responseCode = httpsConnection.getResponseCode();
                    // Only 200 is accepted. Any other status disconnects and returns null without
                    // a retry.
                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        Log.v(TAG, "Response Code ... " + responseCode);
                        success = true;
                    } else {
                        Log.v(TAG, "ResponseCode " + responseCode);
                        if (httpsConnection != null) {
                            httpsConnection.disconnect();
                            httpsConnection = null;
                        }

                        return null;
                    }

                    in = httpsConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    sb = new StringBuffer();
                    line = null;
                    // Joined without line breaks, as in the GET path.
                    while ((line = reader.readLine()) != null) {
                        // Read Server Response
                        Log.d(TAG, "Read line... " + line);
                        // Append server response in string
                        sb.append(line);
                    }

                    reader.close();
                    in = null;
                } catch (Exception e) {
                    // Any exception marks the attempt as failed and moves on to the retry step
                    // below.
                    Log.exception(e);
                    success = false;
                } finally {
                    //should close the connection
                    if (httpsConnection != null) {
                        httpsConnection.disconnect();
                        httpsConnection = null;
                    }
                }
                // sb is set whenever success is true, since both are set only on the 200 path
                // before reading.
                if (success) {
                    try {
                        Log.d(TAG, "URL Content... " + sb.toString());
                        return sb.toString();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }

            } else {
                Log.v(TAG, "Emulator Version");
                try {
                    encodedUrl = new URL(requestUrl);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                Log.v(TAG, "sendMediaManagerRequest");
                try {
                    // New connection per attempt, released in the finally block below.
                    conn = (HttpURLConnection) encodedUrl.openConnection();
                    if (conn == null) {
                        return null;
                    }
                    conn.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    // The method must be set before the connection opens, because it cannot be
                    // changed afterwards.
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);

                    // Token header under the same rule as the other branches.
                    if (HttpAuthConnection.checkUrl(conn.getURL())) {
                        final HttpAuthConnection ac = HttpAuthConnection.getInstance();
                        if(ac != null) {
                            final HttpAuthConnection.AuthToken t = ac.getAuthToken();
                            if(t != null && !"".equals(t.getToken())) {
                                conn.addRequestProperty("AT", t.getToken());
                            }
                        }
                    }

                    // check for post data
                    if (!postData.isEmpty()) {
                        // Output mode plus a fixed length makes this a streamed body of exactly
                        // postData's UTF-8 byte count.
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setFixedLengthStreamingMode(
                                postData.getBytes("UTF-8").length);
                        writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        writer.write(postData);
                        writer.flush();
                        writer.close();
                    }

                    // Opens the connection if needed and waits for the status. Only 200 goes on to
                    // read the body.
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Log.d(TAG, "Response Code ... " + responseCode);
                        success = true;
                    } else {
                        Log.d(TAG, "ResponseCode " + responseCode);
                        if (conn != null) {
                            conn.disconnect();
                            conn = null;
                        }
                        return null;
                    }

                    in = conn.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    sb = new StringBuffer();
                    // Response lines are joined with no separator.
                    while ((line = reader.readLine()) != null) {
                        // Read Server Response
                        // Append server response in string
                        sb.append(line);
                    }

                    reader.close();
                    in = null;
                } catch (Exception e) {
                    // Failed attempt. The retry step below decides whether to try again.
                    Log.exception(e);
                    success = false;
                } finally {
                    //should close the connection
                    if (conn != null) {
                        conn.disconnect();
                        conn = null;
                    }
                }
                // First successful attempt returns the body at once.
                if (success) {
                    try {
                        Log.d(TAG, "URL Content... " + sb.toString());
                        return sb.toString();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            }

            // Waits 2000 ms before the next attempt. After the third failure the thrown exception
            // is logged and the loop ends.
            try {
                Log.v(TAG, "Retrying ");
                retryConnection.errorOccured();
            } catch (Exception e) {
                Log.exception(e);
            }
        }
        // Every attempt ended in an exception.
        return null;
    }

}
