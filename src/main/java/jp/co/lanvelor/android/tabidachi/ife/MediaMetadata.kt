package jp.co.lanvelor.android.tabidachi.ife

import java.io.Serializable

/**
 * Serializable so an instance can travel as a whole, e.g. in a Bundle. Kotlin Pair is serializable
 * too, so the language lists qualify. Only mediaUri, title and the two lists are required; the
 * lists may be empty.
 */
data class MediaMetadata
/**
 * Constructor for MediaMetadata conduit object.
 *
 * @param mediaUri URI for the media item
 * @param title Display name for the media item
 * @param imageUri URI for associated image data for the media item (ex. thumbnail image, etc.)
 * @param year Item's production year
 * @param ratingDescription Item's rating
 * @param duration Item's duration
 * @param director Item's director
 * @param cast Item's cast
 * @param description Item's description or summary
 * @param subtitleLanguages Item's available subtitle languages
 * @param soundtrackLanguages Item's available soundtrack languages
 * @param artist Artist for music items
 * @param trailerUri URI for media item's trailer
 * @param parentMediaUri URI for the media item's parent
 */
(
    val mediaUri: String,
    val title: String,
    val imageUri: String?,
    val year: String?,
    val ratingDescription: String?,
    val duration: String?,
    val director: String?,
    val cast: String?,
    val description: String?,
    val subtitleLanguages: List<Pair<String, String>>,
    val soundtrackLanguages: List<Pair<String, String>>,
    val artist: String?,
    val trailerUri: String?,
    val parentMediaUri: String?
) : Serializable
