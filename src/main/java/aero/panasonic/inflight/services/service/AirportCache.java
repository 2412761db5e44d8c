/*
 * Keeps an in-memory LRU map of airport JSON objects, keyed by lowercased ICAO code and shared
 * through the static cache field. A caller uses splitCached to split a comma list of codes into
 * cached entries and codes still to fetch. It uses parseResponse to turn a server reply into new
 * airport objects plus the leftover codes. It then passes that array to upload, which hands it to
 * the background worker thread, and that thread stores each entry. Lookups and writes synchronize
 * on the cache object; once clearCache sets the field to null, lookups miss and writes are
 * skipped.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.LruCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AirportCache {

	private static AirportCache instance;

	private static String TAG = "isSeatBack";

	private static String KEY_RESPONSE_CODE = "response_code";

	private static String KEY_BODY = "body";

	private static String KEY_AIRPORT = "airport";

	private static String KEY_ICAO = "icao";

	private static String KEY_IATA = "iata";

	private static String KEY_AIRPORT_NAME = "airport_name";

	private static String KEY_CITY = "city";

	private static String KEY_COUNTRY = "country";

	private static LruCache<String, JSONObject> cache;

	private WorkerThread worker = null;

	private AirportCache() {
		// LruCache's default sizeOf counts each entry as 1, so this number caps the entry count: a
		// 256 MB heap gives 262144 / 8 = 32768 entries.
		final long maxMem = Runtime.getRuntime().maxMemory() / 1024;

		/*
		 * Cache size is one eighth of the maximum memory in kilobytes.
		 */
		final int cacheSize = (int) maxMem / 8;
		cache = new LruCache<String, JSONObject>(cacheSize);

		// The worker's handler is only assigned once its looper is prepared on that thread, so
		// upload drops data sent before then.
		worker = new WorkerThread();
		worker.start();
	}

	/**
	 * Expects a JSON array of objects that each carry "icao", such as element 0 returned by
	 * parseResponse; storing happens later on the worker thread.
	 */
	public final void upload(final String data) {
		Bundle bundle = new Bundle();
		bundle.putString("data", data);

		Message msg = new Message();
		// The enum ordinal travels in what, and ResultHandler maps it back with values()[what].
		msg.what = ResultHandler.MessageType.MsgAddToCache.ordinal();

		msg.setData(bundle);
		Handler handler = worker.handler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Keeps only elements with response_code 200 whose body has an ICAO code not yet cached, and
	 * copies the known fields into a fresh object. A null cache counts as not cached. A
	 * JSONException stops the walk but keeps the airports collected so far.
	 */
	public static String[] parseResponse(final String response, String icaos) {
		// [0]: newly parsed airports, [1]: icaos not found in the response
		String[] retVal = new String[2];

		JSONArray airports = new JSONArray();
		try {
			Log.v(TAG, "Parsing response from server: ");
			JSONArray jArray = new JSONArray(response);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject obj = jArray.getJSONObject(i);
				if (obj.has(KEY_RESPONSE_CODE)) {
					if (obj.getInt(KEY_RESPONSE_CODE) == 200) {
						if (obj.has(KEY_BODY)) {
							if (obj.get(KEY_BODY) != null) {
								JSONObject body = obj.getJSONObject(KEY_BODY);
								if (body.has(KEY_ICAO)) {
									if (body.get(KEY_ICAO) != null) {
										if (cache == null || cache.get(body.getString(KEY_ICAO)) == null) {

											JSONObject cachedObj = new JSONObject();

											cachedObj.put(KEY_RESPONSE_CODE, 200);

											cachedObj.put(KEY_ICAO,
													body.getString(KEY_ICAO));

											// Removes the lowercased code from the request list,
											// so "kjfk,egll" with body icao "KJFK" becomes
											// ",egll"; separators stay.
											icaos = icaos.replace(
													body.getString(KEY_ICAO)
															.toLowerCase(), "");

											if (body.has(KEY_IATA)) {
												if (body.get(KEY_IATA) != null) {
													cachedObj.put(KEY_IATA,
															body.get(KEY_IATA));
												}
											}

											if (body.has(KEY_AIRPORT)) {
												if (body.get(KEY_AIRPORT) != null) {
													cachedObj.put(KEY_AIRPORT,
															body.get(KEY_AIRPORT));
												}
											}

											if (body.has(KEY_AIRPORT_NAME)) {
												if (body.get(KEY_AIRPORT_NAME) != null) {
													cachedObj
															.put(KEY_AIRPORT_NAME,
																	body.get(KEY_AIRPORT_NAME));
												}
											}

											if (body.has(KEY_CITY)) {
												if (body.get(KEY_CITY) != null) {
													cachedObj.put(KEY_CITY,
															body.get(KEY_CITY));
												}
											}

											if (body.has(KEY_COUNTRY)) {
												if (body.get(KEY_COUNTRY) != null) {
													cachedObj
															.put(KEY_COUNTRY,
																	body.get(KEY_COUNTRY));
												}
											}

											airports.put(cachedObj);
										}
									}
								}
							}
						}
					} else {
						obj.getInt(KEY_RESPONSE_CODE);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Always a JSON array string, "[]" when nothing new was parsed.
		retVal[0] = airports.toString();
		retVal[1] = icaos;
		return retVal;
	}

	/**
	 * "KJFK,EGLL" with only KJFK cached gives ["[{...kjfk...}]", "EGLL"]. Element 0 is "" rather
	 * than "[]" when nothing is cached, and element 1 keeps the caller's case with the trailing
	 * comma cut off.
	 */
	public static String[] splitCached(String requestParams) {

		String[] icaoCodes = requestParams.split("\\,");

		String[] retVal = new String[2];

		JSONArray result = new JSONArray();

		StringBuilder notInCache = new StringBuilder();

		for (int i = 0; i < icaoCodes.length; i++) {
			if (isCached(icaoCodes[i])) {
				Log.v(TAG, "Getting response from the cache for icao: "
						+ icaoCodes[i]);

				if (cache != null) {
					synchronized (cache) {
						result.put(cache.get(icaoCodes[i].toLowerCase()));
					}
				}
			} else {
				notInCache.append(icaoCodes[i] + ",");
			}
		}

		retVal[0] = result.length() > 0 ? result.toString() : "";
		retVal[1] = !notInCache.toString().isEmpty() ? notInCache.substring(0,
				notInCache.length() - 1) : notInCache.toString();

		Log.v(TAG, "Returning response from cache for request: "
				+ requestParams + " is: " + retVal[0]
				+ ", icao's not in cache are: " + retVal[1]);

		return retVal;
	}

	public static void clearCache() {
		Log.v(TAG, "Clearing cache: ");
		if (cache != null) {
			synchronized (cache) {
				cache.evictAll();
				cache = null;
			}
		}
	}

	/**
	 * Lowercases the code so lookups match the keys written by cacheAirports.
	 */
	private static boolean isCached(final String icaoCode) {

		if (cache != null) {
			synchronized (cache) {
				if (cache.get(icaoCode.toLowerCase()) != null) {
					Log.v(TAG, "ICAO " + icaoCode
							+ " is available in memory cache");
					return true;
				} else {
					Log.v(TAG, "ICAO " + icaoCode
							+ " is not available in cache");
					return false;
				}
			}
		}

		return false;

	}

	/**
	 * Synchronized on the class so concurrent first calls build only one instance and one worker
	 * thread.
	 */
	public static synchronized AirportCache getInstance() {
		if (instance == null) {
			instance = new AirportCache();
		}
		return instance;
	}

	/**
	 * Runs on the worker thread. Keys are lowercased ICAO codes, and an existing key is
	 * overwritten. A JSONException on one element stops the rest, while earlier elements stay
	 * stored.
	 */
	private static String cacheAirports(final String data) {
		try {
			JSONArray jArray = new JSONArray(data);
			if (cache != null) {
				synchronized (cache) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						cache.put(obj.getString(KEY_ICAO).toLowerCase(), obj);
					}
				}
			}
		} catch (JSONException je) {
			je.printStackTrace();
		}
		return "";
	}

	final static class ResultHandler extends Handler {
		enum MessageType {
			MsgAddToCache
		}

		public ResultHandler(final Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// A what value outside the enum's range would throw here, so only ordinals of
			// MessageType may be sent.
			MessageType type = MessageType.values()[msg.what];
			Bundle bundle = msg.getData();
			switch (type) {
			case MsgAddToCache:
				cacheAirports(bundle.getString("data"));
				break;
			default:
				break;
			}
		}
	}

	final static class WorkerThread extends HandlerThread {
		private ResultHandler handler = null;

		public WorkerThread() {
			super(AirportCache.TAG + ".HandlerThread",
					Process.THREAD_PRIORITY_BACKGROUND);
		}

		@Override
		protected final void onLooperPrepared() {
			super.onLooperPrepared();
			// Created on the worker thread after its looper exists, so messages sent to it run
			// cacheAirports off the caller's thread.
			handler = new ResultHandler(getLooper());
		}
	}

}
