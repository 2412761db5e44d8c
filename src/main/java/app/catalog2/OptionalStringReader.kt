/*
 * Returns the string for a key, or null when the key is absent or JSON null.
 */
package app.catalog2

import org.json.JSONObject

internal object OptionalStringReader : (JSONObject, String) -> String? {
    override fun invoke(jsonObject: JSONObject, keyName: String): String? =
            if (jsonObject.has(keyName) && !jsonObject.isNull(keyName)) {
                jsonObject.getString(keyName)
            } else null
}
