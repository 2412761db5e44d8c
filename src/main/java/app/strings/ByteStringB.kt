/*
 * decodeText evaluates a fresh anonymous object's toString on every call, filling 24 bytes and
 * decoding them as UTF-8 without caching the result.
 */
package app.strings

/**
 * Rebuilds a 24-byte UTF-8 string in the same way as ByteStringA:
 * each byte is a shifted 32-bit integer constant.
 */
object ByteStringB {

    @JvmStatic
    fun decodeText(): String = object {
        private var lastConstant = 0

        override fun toString(): String {
            val bytesArray = ByteArray(24)

            // ushr shifts in zeros, so negative constants behave like positive ones here, and
            // toByte keeps only the low eight bits after the shift.
            bytesArray[0] = (-1230418522 ushr 15).toByte()
            bytesArray[1] = (819160746 ushr 23).toByte()
            bytesArray[2] = (562077267 ushr 19).toByte()
            bytesArray[3] = (-245717778 ushr 11).toByte()
            bytesArray[4] = (1311013070 ushr 2).toByte()
            bytesArray[5] = (-111619554 ushr 6).toByte()
            bytesArray[6] = (300875011 ushr 22).toByte()
            bytesArray[7] = (-1259682899 ushr 3).toByte()
            bytesArray[8] = (-1061736280 ushr 12).toByte()
            bytesArray[9] = (93506505 ushr 3).toByte()
            bytesArray[10] = (-1423630965 ushr 2).toByte()
            bytesArray[11] = (-1510552058 ushr 12).toByte()
            bytesArray[12] = (-1186623224 ushr 18).toByte()
            bytesArray[13] = (-1926649468 ushr 18).toByte()
            bytesArray[14] = (-278178079 ushr 4).toByte()
            bytesArray[15] = (467206180 ushr 23).toByte()
            bytesArray[16] = (1289116105 ushr 3).toByte()
            bytesArray[17] = (-1391452784 ushr 23).toByte()
            bytesArray[18] = (599656234 ushr 5).toByte()
            bytesArray[19] = (-1239670551 ushr 23).toByte()
            bytesArray[20] = (109994331 ushr 14).toByte()
            bytesArray[21] = (1549509222 ushr 3).toByte()
            bytesArray[22] = (-719422195 ushr 22).toByte()
            lastConstant = 284824249
            bytesArray[23] = (284824249 ushr 6).toByte()

            // Malformed UTF-8 is replaced rather than thrown, so a wrong constant or shift quietly
            // changes the text instead of failing.
            return String(bytesArray, Charsets.UTF_8)
        }
    }.toString()
}
