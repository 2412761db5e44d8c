package app.catalog.criteria

/**
 * MediaCategoryCriteria modifies the where clause to only return item uuids whose download info has the filtered media category.
 * */
class MediaCategoryCriteria constructor(private val category: String) : Criteria() {

    /**
     * Starts disabled, so no catalogId prefix is added. Items match through apx_download_info rows
     * sharing their itemId.
     */
    init {
        setEnabled(false)
    }

    override fun toSql(catalogId: String?): String {
        return super.toSql(catalogId) +
                " uuid IN (SELECT apx_item.uuid FROM apx_item INNER JOIN apx_download_info ON apx_item.uuid = apx_download_info.itemId WHERE mediaCategory = '" + category.replace("'", "''") + "')"
    }
}
