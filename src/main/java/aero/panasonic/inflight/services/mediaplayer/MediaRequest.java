package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.security.CertificateKeyManager;
import aero.panasonic.inflight.services.utils.Constants;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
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

import codec.ApplicationNoticeGroup;

/**
 * Send Requests over HTTPs.
 */
class MediaRequest {
    private static final String TAG = MediaRequest.class.getSimpleName();

    /**
     * Long mixed into each character by decode and also handed to ApplicationNoticeGroup.decode;
     * it is assigned only by initKey.
     */
    private static long key;

    // counters stepped throughout the request paths; some branches depend on their parity
    private static int sequence = 1;
    private static int nextSequence = 0;
    /**
     * The static initializer calls this before any static method of the class can run, so decode
     * never sees key unset.
     */
    static void initKey() {
        key = -2145940709549484015L;
    }

    static {
        // Runs first in the initializer because decode, reached from every TLS setup below, reads
        // key.
        initKey();
        int i = sequence + 81;
        nextSequence = i % 128;
        int i1 = i % 2;
    }

    /**
     * Turns an encoded string into plain text in two stages. ApplicationNoticeGroup.decode with
     * key produces a char array whose first four characters act as a mask. Each later character is
     * then XORed again, and the mask is dropped from the result. Its output is the protocol name
     * given to SSLContext.getInstance.
     */
    private static String decode(String string) {
        char[] chars = null;
        String intern;
        int current = sequence;
        int i = current + 109;
        nextSequence = i % 128;
        int i1 = i % 2;

        if (string != null) {
            current += 41;
            nextSequence = current % 128;
            if (current % 2 != 0) {
                string.toCharArray();
                throw null;
            }
            chars = string.toCharArray();
        }
        // A null input passes a null array on to ApplicationNoticeGroup.decode, because chars is
        // only filled when string is non-null.
        char[] decoded = ApplicationNoticeGroup.decode(key, chars);
        // The loop starts at 4 and never writes indexes 0 to 3, so every step reads the original
        // mask characters.
        for (int i2 = 4; i2 < decoded.length; i2++) {
            // Index i is XORed with mask character i % 4 and with (i - 4) * key, and the cast
            // keeps only the low 16 bits of the long result; for example, index 6 uses mask
            // character 2 and 2 * key.
            decoded[i2] = (char) (decoded[i2] ^ decoded[i2 % 4] ^ ((i2 - 4) * key));
        }
        // Drops the four mask characters; the decoded array needs at least four characters or the
        // length passed here goes negative.
        intern = new String(decoded, 4, decoded.length - 4);

        int i3 = nextSequence + 89;
        sequence = i3 % 128;
        int i5 = i3 % 2;

        return intern;
    }

    /**
     * Returns the reply body, or null when the request fails. Start and lookup messages are POSTed
     * to the URL before the '?', with the query as the body, when the server allows POST; reqParam
     * is ignored on that path. Everything else, including start and lookup when POST is not
     * allowed, goes to sendRequest with reqMessage as the full URL and reqParam as the body.
     */
    static String request(String reqMessage, String reqParam) {
        int i = nextSequence + 115;
        sequence = i % 128;
        int i3 = i % 2;
        // supportsPost is called afresh for each start or lookup message; its answer is not
        // cached, so each such call costs an extra OPTIONS round trip.
        if (isStartOrLookup(reqMessage)) {
            int i4 = sequence + 101;
            nextSequence = i4 % 128;
            if (i4 % 2 != 0) {
                boolean postSupported = supportsPost();
                int i7 = 75 / 0;
                if (!postSupported) {
                    return sendRequest(reqMessage, reqParam);
                }
            } else if (!supportsPost()) {
                return sendRequest(reqMessage, reqParam);
            }
            // A null from postRequest is returned as is; there is no fallback to sendRequest after
            // a failed POST.
            String response = postRequest(reqMessage);
            int i5 = nextSequence + 31;
            sequence = i5 % 128;
            int i6 = i5 % 2;
            return response;
        }
        // Messages that are neither start nor lookup never trigger the OPTIONS probe.
        return sendRequest(reqMessage, reqParam);
    }

    /**
     * True when reqMessage contains "fn=start" or "fn=lookup" anywhere, even inside another
     * parameter's value. For example, "...?fn=lookup&id=7" gives true and "...?fn=status" gives
     * false. A null reqMessage throws NullPointerException.
     */
    private static boolean isStartOrLookup(String reqMessage) {
        int i = nextSequence + 71;
        sequence = i % 128;
        int i3 = i % 2;
        if (!reqMessage.contains("fn=start")) {
            int i4 = sequence + 103;
            nextSequence = i4 % 128;
            int i5 = i4 % 2;
            boolean contains = reqMessage.contains("fn=lookup");
            if (i5 == 0) {
                if (contains) {
                    return true;
                }
            } else {
                int i6 = 39 / 0;
                if (contains) {
                    return true;
                }
            }
            int i7 = sequence + 117;
            nextSequence = i7 % 128;
            if (i7 % 2 != 0) {
                int i8 = 96 / 0;
            }
            return false;
        }
        return true;
    }

    /**
     * Probes the v3 media-manager path on the air server host with an HTTPS OPTIONS request. It
     * returns true only when the reply is 200 and its Access-Control-Allow-Methods header mentions
     * POST. Every failure gives false, so the caller falls back to sendRequest: a bad URL, an SSL
     * setup error, a connect or read error, a timeout, or a non-200 status.
     */
    private static boolean supportsPost() {
        String airServerHostName = HostNameManager.getAirServerHostName();
        URL url;
        SSLContext context = null;
        try {
            // The probe is always HTTPS with pinned trust managers, whatever
            // Constants.USE_CERTIFICATE_PINNING says and whatever scheme the routed message uses.
            url = new URL("https://" + airServerHostName + "/inflight/services/mm/v3/");
            TrustManagerFactory tmFactory = CertificateKeyManager.getTrustManagerFactory();
            try {
                context = SSLContext.getInstance(decode("").intern());
                context.init(null, tmFactory.getTrustManagers(), null);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                // ignored; an uninitialised context is not used
                context = null;
            }
        } catch (MalformedURLException mue) {
            Log.exception(mue);
            return false;
        }
        // Without an initialised context the probe cannot be made, so POST is treated as
        // unsupported.
        if (context == null) {
            return false;
        }
        int i = sequence + 105;
        nextSequence = i % 128;
        int i3 = i % 2;
        HttpsURLConnection urlConnection = null;
        try {
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setSSLSocketFactory(context.getSocketFactory());
            // The 500 ms limits keep an unresponsive server from delaying the real request for
            // long.
            urlConnection.setConnectTimeout(500);
            urlConnection.setReadTimeout(500);
            urlConnection.setRequestMethod("OPTIONS");
            urlConnection.connect();

            int statusCode = urlConnection.getResponseCode();
            Log.v(TAG, "statusCode = " + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                Map<String, List<String>> headers = urlConnection.getHeaderFields();
                Log.v(TAG, "headers = " + headers);
                // A 200 reply without this header means POST is not offered.
                if (headers.containsKey("Access-Control-Allow-Methods")) {
                    String type = urlConnection.getHeaderField("Access-Control-Allow-Methods").trim();
                    Log.v(TAG, "method type = " + type);
                    // A plain substring test on the trimmed value: "GET, POST, OPTIONS" gives true
                    // and "GET, OPTIONS" gives false.
                    boolean allowsPost = type.contains("POST");
                    int i4 = sequence + 3;
                    nextSequence = i4 % 128;
                    int i5 = i4 % 2;
                    return allowsPost;
                }
                int i4 = sequence + 113;
                nextSequence = i4 % 128;
                int i5 = i4 % 2;
                return false;
            }

            int i4 = sequence + 103;
            nextSequence = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            int i5 = sequence + 95;
            nextSequence = i5 % 128;
            int i6 = i5 % 2;
            // Any non-200 answer to the probe means POST is not assumed.
            return false;
        } catch (MalformedURLException mue) {
            Log.exception(mue);
        } catch (IOException e) {
            Log.exception(e);
        } finally {
            // Runs on every exit from the try, including the early returns, so the probe
            // connection is released once it has been opened.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached after an IOException, such as a refused connection or a 500 ms timeout.
        return false;
    }

    /**
     * Turns a GET-style message into a form POST. The part before the first '?', plus a trailing
     * slash, becomes the URL, and the rest becomes the body. It returns the body of a 200 reply.
     * It returns null at once on a bad URL or a non-200 reply, and also after three attempts that
     * threw.
     */
    private static String postRequest(String reqMessage) {
        String urlMsg = "";
        String postMsg = "";
        URL url;
        urlMsg = reqMessage.substring( 0, reqMessage.indexOf("?"));
        urlMsg += "/";
        postMsg = reqMessage.substring(reqMessage.indexOf("?") + 1);
        Log.v(TAG, "ReqUrl: "+urlMsg+", post data: "+postMsg);

        // A fresh policy for each call, so the three-attempt budget is not shared between calls.
        RetryPolicy retryPolicy = new RetryPolicy();

        // The loop ends with a return on success, a bad URL or a non-200 reply, or when
        // recordAttempt spends the last attempt; only exceptions inside the connection try block
        // lead to another pass.
        while (retryPolicy.hasAttemptsLeft()) {
            if (!urlMsg.startsWith("http://")) {
                Log.d(TAG, "Non-Emulator Version");
                try {
                    url = new URL(urlMsg);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                Log.v(TAG, "sendMediaManagerRequest");
                HttpsURLConnection urlConnection = null;
                SSLContext context = null;
                // The pinned context is rebuilt on each attempt; when pinning is off, the
                // connection keeps the platform's default socket factory.
                if (Constants.USE_CERTIFICATE_PINNING) {
                    TrustManagerFactory tmFactory = CertificateKeyManager.getTrustManagerFactory();
                    try {
                        context = SSLContext.getInstance(decode("").intern());
                        context.init(null, tmFactory.getTrustManagers(), null);
                    } catch (NoSuchAlgorithmException e3) {
                        Log.exception(e3);
                    } catch (KeyManagementException e4) {
                        Log.exception(e4);
                    }
                }
                try {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    // A null connection ends the call with null and no retry.
                    if (urlConnection == null) {
                        return null;
                    }

                    urlConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    urlConnection.setRequestMethod("POST");
                    // A 30 s read limit and a 5 s connect limit; hitting either raises an
                    // exception, which leads to a retry.
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setUseCaches(false);
                    if (Constants.USE_CERTIFICATE_PINNING && context != null) {
                        int i8 = sequence + 55;
                        nextSequence = i8 % 128;
                        int i9 = i8 % 2;
                        urlConnection.setSSLSocketFactory(context.getSocketFactory());
                    }
                    urlConnection.setConnectTimeout(5000);

                    // The token is added only when HttpAuthConnection accepts the URL, an instance
                    // exists, it has a token and that token is not the empty string; otherwise the
                    // request goes out without it.
                    if (HttpAuthConnection.checkUrl(urlConnection.getURL())) {
                        int i9 = sequence + 85;
                        nextSequence = i9 % 128;
                        HttpAuthConnection.AuthToken authToken;
                        int i10 = i9 % 2;
                        if (i10 != 0) {
                            HttpAuthConnection.getInstance();
                            throw null;
                        }
                        if (HttpAuthConnection.getInstance() == null) {

                        } else if ((authToken = HttpAuthConnection.getInstance().getAuthToken()) == null) {

                        } else {
                            int i11 = sequence + 65;
                            nextSequence = i11 % 128;
                            int i12 = i11 % 2;
                            if ("".equals(authToken.getToken())) {

                            } else {
                                int i13 = sequence + 41;
                                nextSequence = i13 % 128;
                                int i14 = i13 % 2;
                                urlConnection.addRequestProperty("", authToken.getToken());
                            }
                        }
                    }

                    // An empty body, as from a message ending in '?', sends a POST with no output
                    // stream opened.
                    if (!postMsg.isEmpty()) {
                        Log.v(TAG, "msg = "+postMsg);
                        urlConnection.setDoInput(true);
                        urlConnection.setDoOutput(true);
                        // The declared length is the UTF-8 byte count, not the char count: "a=é"
                        // is 3 chars but 4 bytes, and writing a different number of bytes than
                        // declared fails the request.
                        urlConnection.setFixedLengthStreamingMode(postMsg.getBytes("UTF-8").length);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        // The body must be written and closed before getResponseCode, which
                        // completes the exchange and reads the status.
                        Writer out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                        out.write(postMsg);
                        out.flush();
                        out.close();
                    }

                    // connect
                    urlConnection.connect();
                    final int statusCode = urlConnection.getResponseCode();
                    // Any status other than 200, including redirects and 204, ends the call with
                    // null and no retry.
                    if (statusCode != HttpURLConnection.HTTP_OK) { //200
                        Log.v(TAG, "ResponseCode " + statusCode);
                        urlConnection.disconnect();
                        return null;
                    }
                    Log.v(TAG, "Response Code ... " + statusCode);
                    // readLine drops line terminators and the lines are appended directly, so a
                    // body of "a\nb" comes back as "ab".
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();

                    String line;
                    // read stream
                    while ((line = in.readLine()) != null) {
                        Log.d(TAG, "Read line... " + line);
                        sb.append(line);
                    }
                    in.close();
                    urlConnection.disconnect();
                    urlConnection = null;

                    Log.d(TAG, "URL Content... " + sb.toString());
                    String string = sb.toString();
                    return string;

                } catch (Exception e2) {
                    // Reached for I/O errors, timeouts and other exceptions; the connection is
                    // dropped before the next attempt opens a new one.
                    Log.exception(e2);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                        urlConnection = null;
                    }
                    try {
                        Log.v(TAG, "Retrying ");
                        // Sleeps 2 s before the next attempt, or throws when none remain; that
                        // exception is logged here, and the loop condition then fails so the
                        // method returns null.
                        retryPolicy.recordAttempt();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            } else {
                // Plain HTTP branch: the same POST as above but without pinning, without a connect
                // timeout and without an explicit connect, since getResponseCode opens the
                // connection itself.
                Log.v(TAG, "Emulator Version");
                try {
                    url = new URL(urlMsg);
                } catch (MalformedURLException e5) {
                    Log.exception(e5);
                    return null;
                }

                int i15 = sequence + 85;
                nextSequence = i15 % 128;
                Log.v(TAG, "sendMediaManagerRequest");
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    if (i15 % 2 != 0) {
                        int i16 = 59 / 0;
                    }

                    if (urlConnection == null) {
                        return null;
                    }
                    urlConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setUseCaches(false);

                    // Same token conditions as the HTTPS branch.
                    if (HttpAuthConnection.checkUrl(urlConnection.getURL())) {
                        HttpAuthConnection.AuthToken authToken;
                        if (HttpAuthConnection.getInstance() == null) {

                        } else if ((authToken = HttpAuthConnection.getInstance().getAuthToken()) == null) {

                        } else {
                            int i17 = sequence + 95;
                            nextSequence = i17 % 128;
                            int i18 = i17 % 2;
                            if (!"".equals(authToken.getToken())) {
                                urlConnection.addRequestProperty("", authToken.getToken());
                            }
                        }
                    }

                    // Same byte-count rule as the HTTPS branch: the declared length is the UTF-8
                    // size of postMsg.
                    if (!postMsg.isEmpty()) {
                        urlConnection.setDoOutput(true);
                        urlConnection.setDoInput(true);
                        urlConnection.setFixedLengthStreamingMode(postMsg.getBytes("UTF-8").length);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        Writer out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                        out.write(postMsg);
                        out.flush();
                        out.close();
                        int i19 = nextSequence + 59;
                        sequence = i19 % 128;
                        int i20 = i19 % 2;
                    }

                    // With no explicit connect, this call connects and sends the request,
                    // including any body written above.
                    final int statusCode = urlConnection.getResponseCode();
                    if (statusCode != HttpURLConnection.HTTP_OK) { //200
                        Log.d(TAG, "ResponseCode " + statusCode);
                        urlConnection.disconnect();
                        return null;
                    }
                    Log.d(TAG, "Response Code ... " + statusCode);
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();

                    String line;
                    // read stream
                    while ((line = in.readLine()) != null) {

                        // Lines are joined without separators, as in the HTTPS branch.
                        sb.append(line);
                    }
                    in.close();

                    urlConnection.disconnect();
                    urlConnection = null;

                    Log.d(TAG, "URL Content... " + sb.toString());
                    return sb.toString();
                } catch (Exception e2) {
                    Log.exception(e2);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                        urlConnection = null;
                    }
                    try {
                        Log.v(TAG, "Retrying ");
                        retryPolicy.recordAttempt();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            }
        }

        // Reached only after all three attempts threw.
        return null;
    }

    /**
     * Sends reqMessage unchanged as the full URL. A non-empty postMsg is written as a form-encoded
     * body, and HttpURLConnection then sends the request as a POST because output is enabled. An
     * empty postMsg leaves it a GET. It follows the same retry, pinning, auth-token and response
     * rules as postRequest.
     */
    private static String sendRequest(String reqMessage, String postMsg) {
        String urlMsg = reqMessage;
        URL url;
        // A fresh policy for each call, allowing three attempts with 2 s pauses between them.
        RetryPolicy retryPolicy = new RetryPolicy();

        while (retryPolicy.hasAttemptsLeft()) {
            if (!urlMsg.startsWith("http://")) {
                Log.d(TAG, "Non-Emulator Version");
                try {
                    url = new URL(urlMsg);
                } catch (MalformedURLException e) {
                    Log.exception(e);
                    return null;
                }

                int i6 = nextSequence + 35;
                sequence = i6 % 128;
                int i5 = i6 % 2;
                Log.v(TAG, "sendMediaManagerRequest");
                HttpsURLConnection urlConnection = null;
                SSLContext context = null;
                // The context is rebuilt on each attempt, and only when pinning is enabled.
                if (Constants.USE_CERTIFICATE_PINNING) {
                    int i7 = nextSequence + 93;
                    sequence = i7 % 128;
                    int i8 = i7 % 2;
                    TrustManagerFactory tmFactory = CertificateKeyManager.getTrustManagerFactory();
                    try {
                        context = SSLContext.getInstance(decode("").intern());
                        context.init(null, tmFactory.getTrustManagers(), null);
                    } catch (NoSuchAlgorithmException e3) {
                        Log.exception(e3);
                    } catch (KeyManagementException e4) {
                        Log.exception(e4);
                    }
                }

                try {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection == null) {
                        return null;
                    }
                    urlConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setUseCaches(false);
                    // Content-Type is set even when no body is sent, and set again below when
                    // there is one.
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // A null context leaves the platform's default socket factory in place.
                    if (Constants.USE_CERTIFICATE_PINNING && context != null) {
                        urlConnection.setSSLSocketFactory(context.getSocketFactory());
                    }
                    urlConnection.setConnectTimeout(5000);

                    // The same conditions as in postRequest: the URL must qualify, an instance
                    // must exist and the token must be present and non-empty.
                    if (HttpAuthConnection.checkUrl(urlConnection.getURL())
                            && HttpAuthConnection.getInstance() != null) {
                        HttpAuthConnection.AuthToken authToken = HttpAuthConnection.getInstance().getAuthToken();
                        if (!(authToken == null || "".equals(authToken.getToken()))) {
                            urlConnection.addRequestProperty("", authToken.getToken());
                        }
                    }

                    // postMsg must be non-null; an empty string means no body is sent.
                    if (!postMsg.contentEquals("")) {
                        Log.v(TAG, "msg = "+postMsg);
                        urlConnection.setDoOutput(true);
                        // The declared length is the UTF-8 byte count, so multi-byte characters
                        // are counted correctly.
                        urlConnection.setFixedLengthStreamingMode(postMsg.getBytes("UTF-8").length);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        Writer out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                        out.write(postMsg);
                        out.flush();
                        out.close();
                        int i9 = sequence + 21;
                        nextSequence = i9 % 128;
                        int i10 = i9 % 2;
                    }

                    // Logs the URL and body run together, not as a query string.
                    Log.d(TAG, "Request URL ... " + urlMsg + postMsg);

                    urlConnection.connect();

                    final int statusCode = urlConnection.getResponseCode();

                    // A non-200 status returns null at once and is not retried.
                    if (statusCode != HttpURLConnection.HTTP_OK) { //200
                        Log.v(TAG, "ResponseCode " + statusCode);
                        urlConnection.disconnect();
                        return null;
                    }
                    Log.d(TAG, "Response Code ... " + statusCode);
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();

                    String line;

                    while ((line = in.readLine()) != null) {
                        Log.d(TAG, "Read line... " + line);
                        // Lines are concatenated without separators, so line breaks in the reply
                        // are lost.
                        sb.append(line);
                    }
                    in.close();

                    int i11 = nextSequence + 101;
                    sequence = i11 % 128;
                    int i12 = i11 % 2;
                    urlConnection.disconnect();
                    urlConnection = null;

                    Log.d(TAG, "URL Content... " + sb.toString());
                    // Returned only for a 200 reply; a 200 with an empty body gives "" rather than
                    // null.
                    return sb.toString();
                } catch (Exception e2) {
                    // Any exception in the exchange leads to a retry, after the connection is
                    // dropped.
                    Log.exception(e2);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                        urlConnection = null;
                    }
                    try {
                        Log.v(TAG, "Retrying ");
                        // Throws when the last attempt is spent, which makes the loop exit and
                        // return null.
                        retryPolicy.recordAttempt();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            } else {
                // Plain HTTP branch: no pinning, no connect timeout and no explicit connect;
                // getResponseCode opens the connection.
                Log.v(TAG, "Emulator Version");
                try {
                    url = new URL(urlMsg);
                } catch (MalformedURLException e5) {
                    Log.exception(e5);
                    return null;
                }

                int i8 = nextSequence + 21;
                sequence = i8 % 128;
                int i7 = i8 % 2;
                Log.v(TAG, "sendMediaManagerRequest");
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    if (urlConnection == null) {
                        return null;
                    }
                    urlConnection.setRequestProperty("User-Agent", InFlight.getUserAgentString());
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setUseCaches(false);
                    // Content-Type is set up front, as in the HTTPS branch.
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // The token is added under the same conditions as the HTTPS branch.
                    if (HttpAuthConnection.checkUrl(urlConnection.getURL())
                            && HttpAuthConnection.getInstance() != null) {
                        HttpAuthConnection.AuthToken authToken = HttpAuthConnection.getInstance().getAuthToken();
                        if (!(authToken == null || "".equals(authToken.getToken()))) {
                            int i9 = nextSequence + 19;
                            sequence = i9 % 128;
                            int i10 = i9 % 2;
                            urlConnection.addRequestProperty("", authToken.getToken());
                        }
                    }

                    // An empty postMsg sends no body, leaving the request a GET.
                    if (!postMsg.contentEquals("")) {
                        urlConnection.setDoOutput(true);
                        urlConnection.setFixedLengthStreamingMode(postMsg.getBytes("UTF-8").length);
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        Writer out = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                        out.write(postMsg);
                        out.flush();
                        out.close();
                    }

                    Log.d(TAG, "Request URL ... " + urlMsg + postMsg);
                    // Connects, sends any body written above and reads the status.
                    final int statusCode = urlConnection.getResponseCode();
                    if (statusCode != HttpURLConnection.HTTP_OK) { //200
                        Log.d(TAG, "ResponseCode " + statusCode);
                        int i15 = nextSequence + 71;
                        sequence = i15 % 128;
                        int i16 = i15 % 2;
                        urlConnection.disconnect();
                        return null;
                    }
                    Log.d(TAG, "Response Code ... " + statusCode);
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();

                    String line;

                    while ((line = in.readLine()) != null) {
                        // Lines are appended without separators.
                        sb.append(line);
                        int i12 = sequence + 75;
                        nextSequence = i12 % 128;
                        int i13 = i12 % 2;
                    }
                    in.close();

                    int i11 = sequence + 67;
                    nextSequence = i11 % 128;
                    // The connection is released once the whole body has been read.
                    urlConnection.disconnect();
                    urlConnection = null;
                    if (i11 % 2 != 0) {
                        throw null;
                    }

                    Log.d(TAG, "URL Content... " + sb.toString());
                    String content = sb.toString();
                    int i14 = sequence + 59;
                    nextSequence = i14 % 128;
                    int i17 = i14 % 2;
                    // The joined body of a 200 reply.
                    return content;
                } catch (Exception e2) {
                    Log.exception(e2);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                        urlConnection = null;
                    }
                    try {
                        Log.v(TAG, "Retrying ");
                        retryPolicy.recordAttempt();
                    } catch (Exception e) {
                        Log.exception(e);
                    }
                }
            }
        }

        // Reached only after all three attempts threw.
        return null;
    }

    /**
     * retry policy that retry a fixed number of times
     */
    static final class RetryPolicy {

        /**
         * Total number of attempts, including the first, fixed at 3.
         */
        private int maxAttempts = 3;
        /**
         * Counts down from maxAttempts; hasAttemptsLeft turns false at 0.
         */
        private int remainingAttempts;
        /**
         * A fixed pause between attempts, with no backoff.
         */
        private long retryDelayMillis = 2000;

        /**
         * Each new policy starts with the full budget.
         */
        public RetryPolicy() {
            this.remainingAttempts = maxAttempts;
        }

        /**
         * True while at least one attempt remains.
         */
        public final boolean hasAttemptsLeft() {
            return remainingAttempts > 0;
        }

        /**
         * Called after a failed attempt: it spends one attempt, then throws if none remain, or
         * else blocks the calling thread for retryDelayMillis. With 3 attempts, a request that
         * keeps failing sleeps twice, about 4 s in total, before the third failure throws.
         */
        public final void recordAttempt() throws Exception {
            remainingAttempts--;

            // The check comes after the decrement, so the last failure throws instead of sleeping.
            if (!hasAttemptsLeft()) {
                // The message reports the configured totals, for example "Retry Failed: Total 3
                // attempts made at interval 2000".
                throw new Exception("Retry Failed: Total " + maxAttempts
                    + " attempts made at interval " + retryDelayMillis + "");
            }

            try {
                // An interrupt cuts the pause short, and the next attempt then starts at once.
                Thread.sleep(retryDelayMillis);
            } catch (InterruptedException e) {
                // nothing to do
            }
        }
    }
}
