package com.tornemex.paxsdk.model

/** The reader an item's main media opens in (APXItem.readerTypeForCategory). */
enum class APXReaderType {
    PRESS_READER,
    AUDIO_READER,
    VIDEO_READER,
    EXTERNAL_READER;
}
