package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.globalcart.request.Constants;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.ImageRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A {@link BaseHttpStack} based on {@link HttpURLConnection}.
 */
public class HttpConnection extends BaseHttpStack {
    private final UrlRewriter urlRewriter;
    private final SSLSocketFactory sslSocketFactory;
    private final String deviceId;
    private String userAgent;

    public interface UrlRewriter {
        /**
         * Returns a URL to use instead of the provided one, or null to indicate
         * this URL should not be used at all.
         */
        String rewriteUrl(String originalUrl);
    }

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String TAG = HttpConnection.class.getSimpleName();

    /**
     * With no device id, no DID header is ever added.
     */
    public HttpConnection() {
        this(null, null);
    }

    /**
     * @param urlRewriter Rewriter to use for request URLs
     */
    public HttpConnection(UrlRewriter urlRewriter, String deviceId) {
        this(urlRewriter, null, deviceId);
    }

    /**
     * @param urlRewriter        Rewriter to use for request URLs
     * @param sslSocketFactory   SSL factory to use for HTTPS connections
     * @param deviceId          DeviceId to use for HTTP Headers
     */
    public HttpConnection(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory, String deviceId) {
        this.urlRewriter = urlRewriter;
        this.sslSocketFactory = sslSocketFactory;
        this.deviceId = deviceId;
    }

    private static void writeRequestBody(HttpURLConnection connection,
                                         Request<?> request) throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.close();
        }
    }

    /**
     * Subclasses can override this to supply their own connection for a URL.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        String url = request.getUrl();
        // Additional headers are copied last, so they replace request headers with the same name.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(request.getHeaders());
        map.putAll(additionalHeaders);
        if (null != urlRewriter) {
            String rewritten = urlRewriter.rewriteUrl(url);
            // A null rewrite aborts with IOException before any connection is opened.
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }

        URL parsedUrl = new URL(url);
        // DID, User-agent and the AT query parameter are only added for URLs that checkUrl
        // accepts, and only while an HttpAuthConnection instance exists.
        if (HttpAuthConnection.checkUrl(url) && HttpAuthConnection.getInstance() != null) {

            try{
                // DID is the MD5 of the Android id followed by deviceId. If MD5 is unavailable the
                // trace is printed and the header is left out.
                if (null != deviceId && !deviceId.isEmpty()) {
                    String did = Constants.getAndroidId() + deviceId;
                    map.put("DID", Utils.computeMD5(did));
                }
            }catch (NoSuchAlgorithmException ex){
                ex.printStackTrace();
            }

            if (null != userAgent && !userAgent.isEmpty()) {
                map.put("User-agent", userAgent);
            }

            HttpAuthConnection.AuthToken token = HttpAuthConnection.getInstance().getAuthToken();
            Log.v(TAG, "Auth token: " + token + ", is image request? " + (request instanceof ImageRequest));

            // Image requests and empty tokens keep their URL unchanged, although the AT header
            // below may still be added.
            if (token != null  && !"".equals(token.getToken()) && !(request instanceof ImageRequest) ){
                //Maintain query params from incoming url
                StringBuilder queryParam = new StringBuilder("");
                if (parsedUrl.getQuery() != null) {
                    queryParam.append(parsedUrl.getQuery());
                }
                Log.v(TAG, "Query param: " + queryParam.toString());
                //Append AT param to query param
                if (queryParam.length() > 0){
                    queryParam.append("&AT=").append(token.getToken());
                } else {
                    queryParam.append("?AT=").append(token.getToken());
                }
                //Append old query params to new Url and make url
                try {
                    String oldParam = parsedUrl.getQuery();
                    Log.v(TAG, "Old Query param: " + oldParam);
                    String newUrl;
                    if(oldParam != null && oldParam.length() > 0)
                        newUrl = url.replace(oldParam, queryParam.toString());
                    else
                        newUrl = url + queryParam.toString();
                    parsedUrl = new URL(newUrl);
                    // The token is masked before logging.
                    Log.v(TAG, "new Url after AT: " + newUrl.replace("AT=" + token.getToken(), "AT=****"));
                } catch (Exception e) {
                    Log.exception(e);
                    // If building the new URL fails, the request goes out without the AT
                    // parameter.
                    parsedUrl = new URL(url);
                }
            }
        }


        HttpURLConnection connection = createConnection(parsedUrl);

        // The same timeout applies to both connecting and reading.
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // use caller-provided custom SslSocketFactory, if any, for HTTPS
        if ("https".equals(parsedUrl.getProtocol()) && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }

        //AT added as header
        if (HttpAuthConnection.checkUrl(url) && HttpAuthConnection.getInstance() != null) {
            // This AT header is added separately from the query parameter and does not exclude
            // image requests.
            HttpAuthConnection.AuthToken token = HttpAuthConnection.getInstance().getAuthToken();
            if( token != null && !"".equals(token.getToken())){
                connection.addRequestProperty("AT", token.getToken());
            }
        }
        // Initialize HttpResponse with data from the HttpURLConnection.
        List<Header> headerList = new ArrayList<>();
        // The sent headers are also recorded in headerList, so the returned response lists the
        // request headers before the response headers.
        for (String headerName : map.keySet()) {
            connection.addRequestProperty(headerName, map.get(headerName));
            headerList.add(new Header(headerName, map.get(headerName)));
        }
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    // Prepare output. There is no need to set Content-Length explicitly,
                    // since this is handled by HttpURLConnection using the size of the prepared
                    // output stream.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getPostBodyContentType());
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(postBody);
                    out.close();
                }
                break;
            case Request.Method.GET:
                // Not necessary to set the request method because connection defaults to GET but
                // being explicit here.
                connection.setRequestMethod("GET");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                writeRequestBody(connection, request);
                break;
            case Request.Method.PUT:
                connection.setRequestMethod("PUT");
                writeRequestBody(connection, request);
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            case Request.Method.OPTIONS:
                connection.setRequestMethod("OPTIONS");
                break;
            case Request.Method.TRACE:
                connection.setRequestMethod("TRACE");
                break;
            case Request.Method.PATCH:
                writeRequestBody(connection, request);
                connection.setRequestMethod("PATCH");
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        int responseCode = connection.getResponseCode();
        if (responseCode == -1) {
            // -1 is returned by getResponseCode() if the response code could not be retrieved.
            // Signal to the caller that something was wrong with the connection.
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }

        // For 4xx/5xx responses the body comes from the error stream, which may be null, so the
        // response stream can be null.
        InputStream in = null;
        try {
            in = connection.getInputStream();
        } catch (IOException ie) {
            //in case API status code is 4xx or 5xx; getInputStream throws IOE
            in = connection.getErrorStream();
        }

        Map<String, List<String>> headersMap = connection.getHeaderFields();

        for (Map.Entry<String, List<String>> headers : headersMap.entrySet()) {
            // The null key holds the status line and is skipped. Only the first value of each
            // header is kept.
            if (headers.getKey() != null)
                headerList.add(new Header(headers.getKey(), headers.getValue().get(0)));
        }

        // getContentLength returns -1 when the length is unknown.
        return new HttpResponse(responseCode, headerList, connection.getContentLength(), in);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
