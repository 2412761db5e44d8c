package app.catalog.criteria

/**
 * AndCriteria puts all added criterias as Where conditions.
 */
class AndCriteria constructor(private val criterias: List<Criteria>) : Criteria() {

    override fun toSql(catalogId: String?): String {
        var sql = super.toSql(catalogId)
        val size = criterias.size
        for (i in 0 until size) {
            sql += if (i == 0) {
                // Children get null, so the catalogId clause appears once, with " and" before each
                // child after the first.
                criterias[i].toSql(null)
            } else {
                " and" + criterias[i].toSql(null)
            }
        }

        // With no child the catalogId clause stands alone, without the " and" that joins it to one.
        return if (size == 0) sql.removeSuffix(" and") else sql
    }

    override val isEnabled: Boolean
        get() {
            for (criteria in criterias) {
                if (!criteria.isEnabled) {
                    return false
                }
            }
            return true
        }
}
