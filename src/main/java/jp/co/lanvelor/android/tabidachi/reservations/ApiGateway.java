/*
 * Sends a JSON POST request and turns the reply into an ApiResult. execute serialises the request
 * body with Jackson and adds fixed User-Agent, API key and language headers. It runs the call
 * synchronously on an OkHttp client built in the constructor. A non-200 status, an I/O or JSON
 * failure, or a domestic or international details body that carries an error all become
 * ApiResult.error, and the two body errors are also recorded in Crashlytics. Every other parsed
 * body is returned as success.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.executor.ApiResult;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.HttpClientFactory;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.reservations.DomesticReservationDetailsCallable.DomesticDetailsResponseBody;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.InternationalDetailsResponseBody;
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticDetailsResponseBodyExtensionsKt;
import jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiGateway {

	private final OkHttpClient okHttpClient;

	private final Context context;

	private final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * The only status code accepted as success, set to 200 in the constructor.
	 */
	private final int OK;

	/**
	 * Built once when the class loads and sent as the x-api-key header on every request.
	 */
	public static final String PING_PONG = letsPlayPingPong();

	/**
	 * Filled from SharedPreferencesProvider when the gateway is constructed.
	 */
	SharedPreferences sharedPreferences;

	/**
	 * Message of the exception returned when a domestic details body has a non-null errorInfo.
	 */
	static final String DOMESTIC_DETAILS_RESPONSE_BODY_CONTAINS_ERROR_INFO =
			"isDomestic details response body contains errorInfo";

	/**
	 * Message of the exception returned when an international details body yields an error
	 * message.
	 */
	static final String INTERNATIONAL_DETAILS_RESPONSE_BODY_CONTAINS_FAULT =
			"international details response body contains Fault";

	ApiGateway(Context context) {
		this.OK = 200;
		// Unknown JSON fields are skipped instead of failing the parse, and a single value where a
		// list is declared is read as a one-element list.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		this.sharedPreferences = SharedPreferencesProvider.Companion.getPreferences(context);
		this.context = context;
		// The client comes from HttpClientFactory, given the staging_id string, the context and
		// the number 15.
		this.okHttpClient =
				HttpClientFactory.Companion.createHttpClient(
						context.getString(R.string.staging_id), context, 15);
	}

	// Assembles the string at runtime from shifted integer values.
	private static String letsPlayPingPong() {
		// Each byte is the low eight bits of an int after an unsigned right shift, and the 40
		// bytes become a String through the platform default charset.
		return new Object() {
			int seed;

			@Override
			public String toString() {
				byte[] bs = new byte[40];
				bs[0] = (byte) (-250959024 >>> 18);
				bs[1] = (byte) (957213512 >>> 5);
				bs[2] = (byte) (1266979694 >>> 6);
				bs[3] = (byte) (317926825 >>> 22);
				bs[4] = (byte) (-739008828 >>> 11);
				bs[5] = (byte) (-917152260 >>> 18);
				bs[6] = (byte) (-417282501 >>> 21);
				bs[7] = (byte) (626011073 >>> 7);
				bs[8] = (byte) (-910813101 >>> 15);
				bs[9] = (byte) (-710867796 >>> 20);
				bs[10] = (byte) (272878262 >>> 11);
				bs[11] = (byte) (-1798950304 >>> 8);
				bs[12] = (byte) (2035201930 >>> 7);
				bs[13] = (byte) (1308658908 >>> 6);
				bs[14] = (byte) (-1031377274 >>> 19);
				bs[15] = (byte) (1591642805 >>> 14);
				bs[16] = (byte) (1381119559 >>> 7);
				bs[17] = (byte) (-1329958011 >>> 23);
				bs[18] = (byte) (116355408 >>> 2);
				bs[19] = (byte) (30887639 >>> 1);
				bs[20] = (byte) (-1747293121 >>> 5);
				bs[21] = (byte) (572096532 >>> 15);
				bs[22] = (byte) (-972355938 >>> 13);
				bs[23] = (byte) (512378476 >>> 1);
				bs[24] = (byte) (212272889 >>> 15);
				bs[25] = (byte) (1201749736 >>> 24);
				bs[26] = (byte) (244356757 >>> 14);
				bs[27] = (byte) (1899547863 >>> 10);
				bs[28] = (byte) (1534290075 >>> 1);
				bs[29] = (byte) (1290468311 >>> 13);
				bs[30] = (byte) (235174207 >>> 8);
				bs[31] = (byte) (-1486799770 >>> 16);
				bs[32] = (byte) (713453686 >>> 12);
				bs[33] = (byte) (-3461559 >>> 5);
				bs[34] = (byte) (-120251547 >>> 6);
				bs[35] = (byte) (-1567314015 >>> 19);
				bs[36] = (byte) (49392875 >>> 7);
				bs[37] = (byte) (1563556764 >>> 16);
				bs[38] = (byte) (840113766 >>> 23);
				seed = 236128237;
				bs[39] = (byte) (236128237 >>> 12);
				return new String(bs);
			}
		}.toString();
	}

	<T> ApiResult<T> execute(String path, Object requestBody, Class<T> responseType) {
		try {
			String requestString = objectMapper.writeValueAsString(requestBody);
			// The lang header is ja for a Japanese locale and en for any other locale.
			String currentLanguage = LocaleUtil.isJapaneseLocale() ? "ja" : "en";

			Request request =
					new Request.Builder()
							.post(
									RequestBody.create(
											MediaType.parse("application/json"), requestString))
							.header("User-Agent", "ANAApp-Android-5.0.33")
							.header("x-api-key", PING_PONG)
							.header("lang", currentLanguage)
							.url(path)
							.build();

			// OkHttp's execute blocks the calling thread until a response arrives or the call
			// fails with an IOException.
			Response response = okHttpClient.newCall(request).execute();
			// The response is closed here because its body is never read on this path. For
			// example, a 404 or a 201 both return an error, since only exactly 200 passes.
			if (response.code() != OK) {
				response.close();
				return ApiResult.error(new Exception("response code isn't 200"));
			}

			InputStream inputStream = response.body().byteStream();
			// A parse failure throws a Jackson exception, which is an IOException and so ends in
			// the catch below.
			T result = objectMapper.readValue(inputStream, responseType);

			// These checks apply only when responseType yields one of the two details bodies; any
			// other type goes straight to success.
			if (result instanceof DomesticDetailsResponseBody) {
				final DomesticDetailsResponseBody domesticDetailsResponse =
						(DomesticDetailsResponseBody) result;
				// A non-null errorInfo counts as failure even with status 200. Crashlytics
				// receives the inner business message, while the caller receives only the fixed
				// domestic message.
				if (domesticDetailsResponse.errorInfo != null) {
					FirebaseCrashlytics.getInstance()
							.recordException(
									new Exception(
											"ApiGateway.execute() Domestic error:"
													+ DomesticDetailsResponseBodyExtensionsKt
													.getInnerBizErrorMessage(
															domesticDetailsResponse)));
					return ApiResult.error(
							new Exception(DOMESTIC_DETAILS_RESPONSE_BODY_CONTAINS_ERROR_INFO));
				}
			}

			if (result instanceof InternationalDetailsResponseBody) {
				final InternationalDetailsResponseBody internationalDetailsResponse =
						(InternationalDetailsResponseBody) result;
				// getErrorMessage is called twice: once for this test and once to build the
				// Crashlytics text.
				if (InternationalDetailsResponseBodyExtensionsKt.getErrorMessage(
						internationalDetailsResponse)
						!= null) {
					FirebaseCrashlytics.getInstance()
							.recordException(
									new Exception(
											"ApiGateway.execute() International error:"
													+ InternationalDetailsResponseBodyExtensionsKt
													.getErrorMessage(
															internationalDetailsResponse)));
					return ApiResult.error(
							new Exception(INTERNATIONAL_DETAILS_RESPONSE_BODY_CONTAINS_FAULT));
				}
			}
			return ApiResult.success(result);
		} catch (IOException ioException) {
			// Only IOException is caught and returned as an error result; other exceptions
			// propagate to the caller.
			Log.e("ApiGateway", "Error during request", ioException);

			return ApiResult.error(ioException);
		}
	}
}
