package com.tornemex.paxsdk.model

/** What tapping an advertisement does. */
enum class APXAdvertisementActionType(val value: String) {
    NONE("none"),
    URL("url"),
    ITEM("item");
}
