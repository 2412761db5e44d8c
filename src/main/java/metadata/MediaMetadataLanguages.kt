package metadata

import jp.co.lanvelor.android.tabidachi.ife.MediaMetadata

/**
 * The display names of an item's soundtrack and subtitle languages, in the order of its
 * soundtrackLanguages / subtitleLanguages, so a position indexes both.
 */
fun getSoundtrackLanguageNames(mediaMetadata: MediaMetadata): List<String> =
    mediaMetadata.soundtrackLanguages.map { it.second }

fun getSubtitleLanguageNames(mediaMetadata: MediaMetadata): List<String> =
    mediaMetadata.subtitleLanguages.map { it.second }

@JvmName("soundtrackLanguageNamesOf")
fun MediaMetadata.getSoundtrackLanguageNames(): List<String> = getSoundtrackLanguageNames(this)

@JvmName("subtitleLanguageNamesOf")
fun MediaMetadata.getSubtitleLanguageNames(): List<String> = getSubtitleLanguageNames(this)
