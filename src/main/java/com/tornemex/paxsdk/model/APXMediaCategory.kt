package com.tornemex.paxsdk.model

/** Category of a media in the catalogue ("category" of the media JSON). */
enum class APXMediaCategory(val category: String) {
    MAIN("main"),
    PREVIEW("preview");
}
