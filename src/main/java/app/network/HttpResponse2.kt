package app.network

/**
 * Answer of a JsonRequestCallable: [isSuccessful] for a 2xx code, and then [body] holds the
 * JSONObject or JSONArray the server sent; otherwise [body] is null.
 */
class HttpResponse2(val isSuccessful: Boolean, val statusCode: Int, val body: Any?)
