/*
 * Builds a solution event's JSON from the base fields, with startDate sent as "at", plus a fixed
 * "android" platform and the solutions array.
 */
package app.event.model2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SolutionEventPayload(identifier: String, name: String, private val startDate: Long, private val solutions: JSONArray) :
    EventPayload(identifier, name, 1, startDate) {
    /**
     * This is the only field set after construction, and it stays null until setApplicationId is
     * called.
     */
    private var applicationId: String? = null

    fun setApplicationId(applicationId: String?) {
        this.applicationId = applicationId
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()
        json.put("platform", "android")
        json.put("solutions", solutions)
        // The key is left out when the id is null, so setApplicationId must run before toJson for
        // it to appear.
        if (applicationId != null) {
            json.put("application_id", applicationId)
        }
        return json
    }
}
