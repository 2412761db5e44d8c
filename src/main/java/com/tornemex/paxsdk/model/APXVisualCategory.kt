package com.tornemex.paxsdk.model

/** Category of a visual ("category" of the visual JSON). */
enum class APXVisualCategory(val value: String) {
    COVER("cover");
}
