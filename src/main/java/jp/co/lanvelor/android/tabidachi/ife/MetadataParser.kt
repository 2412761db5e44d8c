/*
 * Converts JSON metadata from the inflight metadata service into CategoryMetadata,
 * ChildMediaMetadata and MediaMetadata values. Localized fields are read from a per-language
 * object under "jpn" when LocaleUtil reports a Japanese locale and under "eng" otherwise, with no
 * fallback to the other key. Missing or empty strings become null. List parsers skip entries that
 * lack required fields, while parseMediaMetadata returns null for the whole object. The class
 * holds no state, so its methods can be called in any order.
 */
package jp.co.lanvelor.android.tabidachi.ife

import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.json.JSONArray
import org.json.JSONObject

class MetadataParser {

    // ──────────────────────────────────────────────
    // プライベートヘルパー
    // ──────────────────────────────────────────────

    /** アプリのロケールに応じてタイトルを取得する */
    private fun getLocalizedTitle(data: JSONObject?): String? {
        // The language key is fixed by the locale, so under a Japanese locale an entry that has
        // only an "eng" title yields null here.
        val lang = if (LocaleUtil.isJapaneseLocale()) "jpn" else "eng"
        val title = data?.optJSONObject("title")?.optString(lang, "")
        // An empty string and a missing title object both end as null; when data is null, title is
        // null and is returned unchanged.
        return if (title != "") title else null
    }

    /**
     * JSONObject から字幕・音声トラック等の言語リストを (ISO, 言語名) のペアに変換する。
     * JSON構造: key → 配列 → { "language_iso": ISOコード, "language_name": { ISOコード: 言語名 } }
     */
    private fun parseLanguageTracks(json: JSONObject, key: String): List<Pair<String, String>> {
        val result = mutableListOf<Pair<String, String>>()
        json.optJSONArray(key)?.let { array ->
            for (i in 0 until array.length()) {
                // Each element must be a JSON object; any other element makes the cast throw and
                // aborts the parse.
                val item = array.get(i) as JSONObject
                val iso = item.optString("language_iso", "").ifEmpty { null }
                val name = item.optJSONObject("language_name")?.optString(iso, "")
                    ?.ifEmpty { null }
                // A track is kept only when both its ISO code and the name stored under that same
                // code are non-empty, e.g. iso "fra" with language_name {"fra": "French"} gives
                // ("fra", "French").
                if (iso != null && name != null) result += Pair(iso, name)
            }
        }
        return result
    }

    /**
     * Values are converted to strings; only indices where optString falls back to null are dropped
     * by mapNotNull.
     */
    private fun parseMediaUris(uriArray: JSONArray): List<String> =
        (0 until uriArray.length()).mapNotNull { uriArray.optString(it, null) }

    // ──────────────────────────────────────────────
    // パブリック API
    // ──────────────────────────────────────────────

    /**
     * カテゴリメタデータをパースする。
     *
     * JSON構造: 配列の各エントリのうち、空でない "media_uris" フィールドがあるものをカテゴリとみなす。
     *
     * @param categoryArray カテゴリメタデータの配列
     * @return カテゴリメタデータのリスト
     */
    fun parseCategories(categoryArray: JSONArray?): List<CategoryMetadata>? {
        // A null array yields null rather than an empty list, so callers can tell absent input
        // from input with no categories.
        categoryArray ?: return null

        val categories = ArrayList<CategoryMetadata>()

        val length = categoryArray.length()
        for (i in 0 until length) {
            val categoryJson = categoryArray.optJSONObject(i)
            val mediaUris = categoryJson.optJSONArray("media_uris")
            // カテゴリでない場合は無視する
            if (mediaUris == null || mediaUris.length() <= 0) {
                continue
            }
            // カテゴリに含まれるコンテンツのURIを抽出
            val contentUris = parseMediaUris(mediaUris)
            val title = getLocalizedTitle(categoryArray.optJSONObject(i))
            // A category whose title is missing in the current language is dropped even when it
            // has URIs.
            if (title != null) {
                categories.add(CategoryMetadata(title, contentUris))
            }
        }

        return categories
    }

    /**
     * 子メディアメタデータをパースする。
     *
     * JSON構造: 配列の各エントリから "media_uri"・"parent_media_uri"・タイトルが存在する子メディアを抽出します。
     *
     * @param childArray 子メディアメタデータの配列
     * @return 子メディアメタデータのリスト
     */
    fun parseChildMetadata(childArray: JSONArray?): List<ChildMediaMetadata>? {
        childArray ?: return null

        // The language key is resolved once per call, so every child in one parse uses the same
        // language.
        val lang = if (LocaleUtil.isJapaneseLocale()) "jpn" else "eng"
        val result = mutableListOf<ChildMediaMetadata>()

        val length = childArray.length()
        for (i in 0 until length) {
            val child = childArray.get(i) as JSONObject
            // media_uri, parent_media_uri and the localized title are all required; a missing or
            // empty one skips only that child.
            val mediaUri = child.optString("media_uri", "").ifEmpty { null } ?: continue
            val parentMediaUri = child.optString("parent_media_uri", "").ifEmpty { null } ?: continue
            val title = child.optJSONObject("title")?.optString(lang, "")?.ifEmpty { null } ?: continue
            val duration = child.optString("duration", "").ifEmpty { null }
            // An artist value of "NA" is treated as no artist, the same as a missing or empty
            // value.
            val artist = child.optJSONObject("artist")?.optString(lang, "")?.ifEmpty { null }
                ?.takeIf { it != "NA" }
            result += ChildMediaMetadata(
                mediaUri = mediaUri, parentMediaUri = parentMediaUri,
                title = title, duration = duration, artist = artist
            )
        }
        return result
    }

    /**
     * メディアメタデータのJSONオブジェクトをパースして [MediaMetadata] に変換する。
     * 必須フィールド（media_uri, title）が欠けている場合は null を返す。
     */
    fun parseMediaMetadata(json: JSONObject?): MediaMetadata? {
        json ?: return null

        val lang = if (LocaleUtil.isJapaneseLocale()) "jpn" else "eng"

        // Unlike the list parsers, a missing required field rejects the whole object instead of
        // skipping it.
        val mediaUri = json.optString("media_uri", "").ifEmpty { null } ?: return null
        val title = json.optJSONObject("title")?.optString(lang, "")?.ifEmpty { null } ?: return null

        // ポスター画像：候補キーの順で最初に見つかったものを取得
        val posterUrl = json.optJSONObject("images")
            ?.let { images ->
                listOf("1_24", "1_7", "1_4", "1_1")
                    .firstNotNullOfOrNull { images.optJSONObject(it)?.optString("src", "")?.ifEmpty { null } }
            }

        // Each optional field below is null when its key, its language entry or its text is absent
        // or empty.
        val year = json.optJSONObject("year")?.optString(lang, "")?.ifEmpty { null }
        val rating = json.optString("rating_description", "").ifEmpty { null }
        val duration = json.optString("duration", "").ifEmpty { null }
        val description = json.optJSONObject("description")?.optString(lang, "")?.ifEmpty { null }
        val director = json.optJSONObject("director")?.optString(lang, "")?.ifEmpty { null }
        val cast = json.optJSONObject("cast")?.optString(lang, "")?.ifEmpty { null }

        // The track lists are never null; a missing subtitles or soundtracks array gives an empty
        // list.
        val subtitleItems = parseLanguageTracks(json, "subtitles")
        val audioItems = parseLanguageTracks(json, "soundtracks")

        val artist = json.optJSONObject("artist")?.optString(lang, "")?.ifEmpty { null }
            ?.takeIf { it != "NA" }
        // The trailer URI is read from a per-language object like the title, not from a plain
        // string.
        val trailerMediaUri = json.optJSONObject("trailer_media_uri")?.optString(lang, "")
            ?.ifEmpty { null }
        val parentMediaUri = json.optString("parent_media_uri", "").ifEmpty { null }
            ?.takeIf { it != "" }

        return MediaMetadata(
            mediaUri = mediaUri,
            title = title,
            imageUri = posterUrl,
            year = year,
            ratingDescription = rating,
            duration = duration,
            director = director,
            cast = cast,
            description = description,
            subtitleLanguages = subtitleItems,
            soundtrackLanguages = audioItems,
            artist = artist,
            trailerUri = trailerMediaUri,
            parentMediaUri = parentMediaUri
        )
    }
}
