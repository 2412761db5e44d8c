/*
 * Lists the second element of each soundtrack and subtitle language pair, keeping their order.
 */
package app.metadata

import jp.co.lanvelor.android.tabidachi.ife.MediaMetadata

// region Conversions

val MediaMetadata.soundtrackLanguageNames: List<String>
    get() = soundtrackLanguages.map { it.second }

val MediaMetadata.subtitleLanguageNames: List<String>
    get() = subtitleLanguages.map { it.second }

// endregion
