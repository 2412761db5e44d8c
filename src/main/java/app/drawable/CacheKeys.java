package app.drawable;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/** Addresses of streamed reader content and the network check before downloading it. */
public final class CacheKeys {

    private CacheKeys() {
    }

    /**
     * base + path, with the security parameters as query parameters ("a/" and "p.html" with
     * {token=t} give "a/p.html?token=t"). The result is also the download's cache key.
     */
    public static String buildUrl(String baseUrl, String path, Map<String, String> params) {
        StringBuilder url = new StringBuilder(baseUrl == null ? "" : baseUrl);
        if (path != null) {
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/' && !path.startsWith("/")) {
                url.append('/');
            }
            url.append(path);
        }
        if (params != null && !params.isEmpty()) {
            char separator = url.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(separator).append(param.getKey()).append('=').append(param.getValue());
                separator = '&';
            }
        }
        return url.toString();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
