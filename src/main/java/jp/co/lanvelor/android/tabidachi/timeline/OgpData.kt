/*
 * Holds the OGP preview of a link (URL, title, image URL), together with a favorite category and a
 * uuid string, and is serialized by Gson names and in alphabetical Jackson order. With the
 * defaults, the strings are empty, the category is UNCATEGORIZED, and each construction gets a new
 * random UUID. equals and hashCode compare all five properties.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

/**
 * OGP情報を保持するクラス
 *
 * @property url    URL
 * @property title  タイトル
 * @property imageUrl   画像URL
 * @property category   OGPのカテゴリ
 * @property uuid   UUID
 */
@JsonPropertyOrder(alphabetic = true)
class OgpData(
    @SerializedName("url") var url: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("imageUrl") var imageUrl: String = "",
    @SerializedName("category") var category: TimelineFavoriteCategoryEnum = TimelineFavoriteCategoryEnum.UNCATEGORIZED,
    @SerializedName("uuid") var uuid: String = UUID.randomUUID().toString()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OgpData

        if (url != other.url) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (category != other.category) return false
        // Because uuid is part of equality, two instances built with the same url and the default
        // uuid, such as OgpData("a") and OgpData("a"), are not equal: each default call to
        // UUID.randomUUID() gives a different value.
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five properties that equals compares, so instances that are equal
        // always get equal hashes.
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "OgpData(url='$url', title='$title', imageUrl='$imageUrl', category=$category, uuid='$uuid')"
    }
}
