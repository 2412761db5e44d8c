/*
 * Orders news articles newest first. Each compare parses both timestamps with an English-locale
 * "E, dd MMM yyyy HH:mm:ss Z" pattern and keeps the parsed offsets. An item that is not an
 * ArticleAbstractV1, or a timestamp that does not parse, makes compare throw.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleAbstractV1

import java.util.Locale

import org.joda.time.format.DateTimeFormat

class TimestampComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val fmt = DateTimeFormat.forPattern("E, dd MMM yyyy HH:mm:ss Z")
        val date = fmt.withLocale(Locale("en")).withOffsetParsed().parseDateTime((second as ArticleAbstractV1).timestamp)
        val otherDate = fmt.withLocale(Locale("en")).withOffsetParsed().parseDateTime((first as ArticleAbstractV1).timestamp)
        // The second item's date comes first here, so a later timestamp sorts before an earlier
        // one.
        return compareValues(date, otherDate)
    }


}
