/*
 * Adds a "params" array to the base event JSON, always passing version 1 to the base class.
 */
package app.event.model2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ActionEventPayload(identifier: String, name: String, createdAt: Long, private val params: JSONArray) : EventPayload(identifier, name, 1, createdAt) {

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()
        // The array is placed as given, after the base fields.
        json.put("params", params)
        return json
    }
}
