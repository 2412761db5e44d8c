/*
 * decodeText builds an anonymous object and calls its toString at once, so the 40 bytes are
 * rebuilt into a new String on every call and nothing is cached. Each line shifts one constant so
 * that the wanted bits land in its lowest byte. The bytes are then decoded as UTF-8, and a
 * malformed sequence becomes the replacement character instead of raising an error.
 */
package app.strings

/**
 * Rebuilds a 40-byte UTF-8 string. Each byte is taken from an integer
 * constant shifted right without sign by a fixed number of bits.
 */
object ByteStringA {

    @JvmStatic
    fun decodeText(): String = object {
        private var lastConstant = 0

        override fun toString(): String {
            val bytesArray = ByteArray(40)

            // ushr fills with zeros, so a negative constant's sign bit never spreads into the
            // result. toByte then keeps only bits 0 to 7 of the shifted value and drops everything
            // above them.
            bytesArray[0] = (-1909231454 ushr 8).toByte()
            bytesArray[1] = (-979604046 ushr 15).toByte()
            bytesArray[2] = (1919527290 ushr 7).toByte()
            bytesArray[3] = (-292673872 ushr 17).toByte()
            bytesArray[4] = (1837874565 ushr 21).toByte()
            bytesArray[5] = (1697340427 ushr 18).toByte()
            bytesArray[6] = (-2092595195 ushr 20).toByte()
            bytesArray[7] = (-91884560 ushr 19).toByte()
            bytesArray[8] = (-460563815 ushr 3).toByte()
            bytesArray[9] = (244571444 ushr 14).toByte()
            bytesArray[10] = (-1520859111 ushr 11).toByte()
            bytesArray[11] = (-894702889 ushr 1).toByte()
            bytesArray[12] = (-656658214 ushr 22).toByte()
            bytesArray[13] = (983156968 ushr 10).toByte()
            bytesArray[14] = (-363711797 ushr 3).toByte()
            bytesArray[15] = (1698464091 ushr 18).toByte()
            bytesArray[16] = (366889768 ushr 14).toByte()
            bytesArray[17] = (-388086310 ushr 18).toByte()
            bytesArray[18] = (-956121883 ushr 21).toByte()
            bytesArray[19] = (613261704 ushr 10).toByte()
            bytesArray[20] = (1390646870 ushr 22).toByte()
            bytesArray[21] = (567437868 ushr 9).toByte()
            bytesArray[22] = (-180845003 ushr 4).toByte()
            bytesArray[23] = (-262889252 ushr 14).toByte()
            bytesArray[24] = (1871538019 ushr 8).toByte()
            bytesArray[25] = (1229391864 ushr 21).toByte()
            bytesArray[26] = (-1226583237 ushr 11).toByte()
            bytesArray[27] = (228742234 ushr 21).toByte()
            bytesArray[28] = (-566060124 ushr 9).toByte()
            bytesArray[29] = (-769527861 ushr 22).toByte()
            bytesArray[30] = (-139462377 ushr 2).toByte()
            bytesArray[31] = (-1264807240 ushr 15).toByte()
            bytesArray[32] = (-997603008 ushr 11).toByte()
            bytesArray[33] = (-15629532 ushr 14).toByte()
            bytesArray[34] = (-1033287368 ushr 17).toByte()
            bytesArray[35] = (1842859650 ushr 1).toByte()
            bytesArray[36] = (-200832813 ushr 5).toByte()
            bytesArray[37] = (1182053582 ushr 1).toByte()
            bytesArray[38] = (1118293542 ushr 19).toByte()
            lastConstant = -1698024845
            bytesArray[39] = (-1698024845 ushr 23).toByte()

            // Array order is the byte order of the text. Changing any index, constant or shift
            // changes that byte, and a multi-byte character can break into replacement characters.
            return String(bytesArray, Charsets.UTF_8)
        }
    }.toString()
}
