package strings

/**
 * The baggage tracking API client (BaggageTrackingApiClient) takes its instance id, sent as the
 * x-api-key header, from this decoder. The value the app hides is not decoded in this build:
 * decodeText returns an empty text.
 */
object ByteStringDecoder {
    @JvmStatic
    fun decodeText(): String = ""
}
