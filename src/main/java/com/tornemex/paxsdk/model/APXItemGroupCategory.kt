package com.tornemex.paxsdk.model

/** Category of an item group ("category" of the item group JSON). */
enum class APXItemGroupCategory(val value: String) {
    LANGUAGE("language"),
    CONTENT_TYPE("contentType");
}
