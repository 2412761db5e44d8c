package jp.co.lanvelor.android.tabidachi.ife

import metadata.getSoundtrackLanguageNames
import metadata.getSubtitleLanguageNames

object MetadataListHelpers {
    /**
     * Language names for the detail text and the language spinners; each list keeps the order
     * of the item's language pairs, so a spinner position indexes them.
     */
    object LanguageListFactory {
        fun soundtrackOptions(mediaMetadata: MediaMetadata): List<String> = getSoundtrackLanguageNames(mediaMetadata)

        fun subtitleOptions(mediaMetadata: MediaMetadata): List<String> = getSubtitleLanguageNames(mediaMetadata)

        fun audioLanguages(mediaMetadata: MediaMetadata): List<String> = getSoundtrackLanguageNames(mediaMetadata)

        fun subtitleLanguages(mediaMetadata: MediaMetadata): List<String> = getSubtitleLanguageNames(mediaMetadata)
    }
}
