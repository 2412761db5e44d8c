/*
 * Holds a text and an accessibility string that Gson maps from the "text" and "accessibility" JSON
 * fields. Equality, hashing and toString all use both fields.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

/**
 * Jackson writes this class's properties in alphabetical order.
 */
@JsonPropertyOrder(alphabetic = true)
class TitleAndLabel(
        @field:SerializedName("text") val text: String,
        @field:SerializedName("accessibility") private val accessibility: String
) {

    /**
     * Gives both fields empty strings so the class can be created without arguments.
     */
    @SuppressWarnings("unused")
    constructor() : this("", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes rejects null and any subclass instance, so equality
        // stays symmetric.
        if (other?.javaClass != TitleAndLabel::class.java) return false

        other as TitleAndLabel

        if (text != other.text) return false
        if (accessibility != other.accessibility) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + accessibility.hashCode()
        return result
    }

    override fun toString(): String {
        return "TitleAndLabel(text='$text', accessibility='$accessibility')"
    }
}
