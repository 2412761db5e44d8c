/*
 * Tells ExoPlayer how to retry failed loads. An HTTP response rejected for its content type or
 * response code gets C.TIME_UNSET, which the library treats as an error not to retry; every other
 * load error is retried.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import aero.panasonic.inflight.services.utils.Log;

import java.io.IOException;

/**
 * A MediaSource can use this type to configure retry behavior for its load errors.
 */

class LoadErrorRetryPolicy extends DefaultLoadErrorHandlingPolicy {

    private static final String TAG = "hasNext";

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        IOException exception = loadErrorInfo.exception;
        int errorCount = loadErrorInfo.errorCount;
        Log.w(TAG, "CustomHlsLoadErrorHandlingPolicy: exception : " + exception);
        Log.w(TAG, "CustomHlsLoadErrorHandlingPolicy: errorCount : " + errorCount);
        if ((exception instanceof HttpDataSource.InvalidContentTypeException) ||
                (exception instanceof HttpDataSource.InvalidResponseCodeException)) {
            return C.TIME_UNSET;
        }

        Log.e(TAG, "CustomHlsLoadErrorHandlingPolicy: HttpDataSourceException");

        // The delay is fixed: errorCount is only logged, so the third retry waits 3000 ms just
        // like the first.
        return 3000;
    }


    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        // The same minimum of 3 retries applies to every data type, because dataType is ignored.
        return 3;
    }


}
