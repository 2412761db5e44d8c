package app.catalog.criteria

import com.tornemex.paxsdk.model.ItemGroup

/**
 * ItemGroupCriteria used to fetch the items of an item group from Catalog
 * using the apx_item_itemgroup table which saves relations between ApxItem and ItemGroups.
 */

class ItemGroupCriteria constructor(private val itemGroup: ItemGroup) : Criteria() {

    /**
     * Matches itemGroupId against the group's url. A null url is concatenated as the text null,
     * giving = 'null'.
     */
    override fun toSql(catalogId: String?): String {
        return super.toSql(catalogId) +
                " uuid IN " +
                      "(SELECT apx_item.uuid FROM apx_item_itemgroup INNER JOIN apx_item ON apx_item.uuid=apx_item_itemgroup.itemId WHERE apx_item_itemgroup.itemGroupId = '" +
                          itemGroup.url?.replace("'", "''") +
                      "')"
    }
}
