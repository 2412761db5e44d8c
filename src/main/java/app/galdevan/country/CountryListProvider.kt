package app.galdevan.country

import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * 国リストクラスを取得
 */
class CountryListProvider {

    fun getCountries(): List<CountryAndRegionEnum> {
        // Japanese locale takes otherCountries; toList returns a new list to callers.
        return if (LocaleUtil.isJapaneseLocale()) {
            otherCountries
        } else {
            sortedCountries
        }.toList()
    }

}
