/*
 * Matches items with a downloaded media of this category; it starts disabled, so no catalogId
 * clause is prefixed.
 */
package app.catalog.criteria

class CategoryCriteria(private val category: String) : Criteria() {

    init {
        setEnabled(false)
    }

    override fun toSql(catalogId: String?): String {
        return super.toSql(catalogId) + " uuid in (SELECT itemId FROM apx_media WHERE category = '${category.replace("'", "''")}' AND apx_media.downloadedAt > 0)"
    }
}
