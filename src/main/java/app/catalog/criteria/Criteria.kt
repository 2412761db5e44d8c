/*
 * Base filter whose SQL begins with an optional "catalogId = '…' and" prefix, with quotes doubled,
 * so subclasses append a condition.
 */
package app.catalog.criteria

abstract class Criteria {
    private var enabled = true

    open val isEnabled: Boolean
        get() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    open fun toSql(catalogId: String?): String {
        return if (isEnabled && catalogId != null) " catalogId = '${catalogId.replace("'", "''")}' and" else ""
    }
}
