/*
 * Sends JSON POST requests with auth and language headers and turns each reply into an ApiResult.
 * The client comes from a shared factory, and the Jackson mapper is set up once in init. execute
 * serializes the body, adds header values from SpaceAuthInfo and reads a status-200 body into the
 * requested class. Any other status becomes an error, and a 401 also invalidates the stored auth.
 * I/O failures are logged and returned as errors rather than thrown.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.HttpClientProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.common.authorization.SpaceAuthInfo
import jp.co.lanvelor.android.tabidachi.util.FeatureFlags
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import result.ApiResult

class InternationalReservationApiGateway(private val context: Context) {
    var okHttpClient: OkHttpClient = HttpClientProvider.factory.create(
            context.getString(R.string.staging_id),
            context,
            60
    )

    private val objectMapper = ObjectMapper()
    var sharedPreferences = SharedPreferencesProvider.getPreferences(context)
    var spaceAuthInfo = SpaceAuthInfo

    init {
        // This lets replies carry fields that the result classes do not declare without failing
        // the parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // A single object where a list is expected, such as one lone warning, is read as a
        // one-item list.
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
    }

    fun <T> execute(url: String, bodyObject: Any?, resultClass: Class<T>): ApiResult<T> {

        try {
            val json = objectMapper.writeValueAsString(bodyObject)

            val lang = if (FeatureFlags.isJapanese()) "ja" else "en"
            // Missing auth values are sent as empty headers rather than dropped, because OkHttp's
            // header method takes only non-null strings.
            val correlationID = spaceAuthInfo.correlationId() ?: ""
            val authorizationToken = spaceAuthInfo.accessToken() ?: ""
            val identificationId = spaceAuthInfo.identificationId() ?: ""
            val request = Request.Builder()
                    .post(json.toRequestBody("application/json".toMediaTypeOrNull()))
                    .header("User-Agent", "TravelApp-Android-6.0.8")
                    .header("X-Correlation-ID", correlationID)
                    .header("authorization", authorizationToken)
                    .header("identification_id", identificationId)
                    .header("x-api-key", ApiGateway.PING_PONG)
                    .header("lang", lang)
                    .url(url)
                    .build()

            val response = okHttpClient.newCall(request).execute()

            if (response.code != 200) {
                // The body is closed here because this path never reads it.
                response.close()
                if (response.code == 401) {
                    spaceAuthInfo.invalidate()
                }

                return when (response.code){
                    401 -> {
                        // The error leaves out the token that was sent, so it reaches no log or
                        // crash report.
                        ApiResult.error(InternationalRetrievalException())
                    }
                    else -> {
                        ApiResult.error(Exception("response code isn't 200"))
                    }
                }

            }

            // The streamed body is parsed straight into resultClass, and Jackson's parse errors
            // are IOExceptions, so they reach the catch below.
            val result: T = objectMapper.readValue(response.body?.byteStream(), resultClass)

            // Warnings count as failure even with status 200: a report goes to Crashlytics and the
            // caller gets an error instead of the parsed data.
            if (result is InternationalReservationDetailsResponse && result.hasWarnings()) {
                val exception = Exception(context.getString(R.string.firebase_crashlytics_international_details_exception_message))
                FirebaseCrashlytics.getInstance().recordException(exception)
                return ApiResult.error(
                        Exception(context.getString(R.string.international_details_exception_message_for_warnings)))
            }

            return ApiResult.success(result)

        } catch (e: IOException) {
            // This catch covers both network failures and Jackson parse errors, while other
            // exception types still reach the caller.
            Log.e(ApiGateway::class.simpleName, "Error during request", e)
            return ApiResult.error(e)
        }
    }
}
