/*
 * Base for event payloads: subclasses call super.toJson() for a new object holding the four common
 * fields, then add their own keys.
 */
package app.event.model2

import org.json.JSONException
import org.json.JSONObject

abstract class EventPayload(
    private val identifier: String,
    private val name: String,
    private val version: Int,
    private val at: Long
) {
    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        val json = JSONObject()
        // Each call builds a new JSONObject, so subclasses can change it without affecting later
        // calls.
        json.put("local_id", identifier)
        json.put("name", name)
        json.put("version", version)
        json.put("at", at)
        return json
    }
}
