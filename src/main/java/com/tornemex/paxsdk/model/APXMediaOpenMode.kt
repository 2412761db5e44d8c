package com.tornemex.paxsdk.model

/** How a media is opened; [mode] keys APXMedia's mime types by open mode. */
enum class APXMediaOpenMode(val mode: String) {
    DOWNLOAD("download"),
    STREAM("stream"),
    ALL("all");
}
