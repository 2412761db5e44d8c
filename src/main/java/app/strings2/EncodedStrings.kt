/*
 * Each function builds a fixed byte sequence and decodes it as UTF-8. Every byte comes from
 * shifting a constant int right with ushr and keeping the low 8 bits with toByte. The JvmName
 * annotation makes Java callers reach these functions as static methods of a class named
 * EncodedStrings. Each call rebuilds the string, because nothing is cached.
 */
@file:JvmName("EncodedStrings")

package app.strings2

/**
 * Returns the text built from 16 bytes. The work happens inside the toString of an anonymous
 * object, which is called once and then dropped.
 */
fun firstEncodedText(): String {
    return object {
        private var value: Int = 0
        override fun toString(): String {
            val chars = ByteArray(16)
            // ushr shifts in zeros, so the constant's sign does not matter. For example, a shift
            // of 11 followed by toByte keeps bits 11 to 18 of the constant.
            chars[0] = (361473980 ushr 11).toByte()
            chars[1] = (-427151199 ushr 7).toByte()
            chars[2] = (-753492312 ushr 19).toByte()
            chars[3] = (1825831682 ushr 17).toByte()
            chars[4] = (455252865 ushr 19).toByte()
            chars[5] = (1611749767 ushr 2).toByte()
            chars[6] = (-1315950314 ushr 23).toByte()
            chars[7] = (-744119579 ushr 10).toByte()
            chars[8] = (-844874415 ushr 18).toByte()
            chars[9] = (1912394013 ushr 10).toByte()
            chars[10] = (1954819060 ushr 24).toByte()
            chars[11] = (-1050561534 ushr 7).toByte()
            chars[12] = (-922786427 ushr 8).toByte()
            chars[13] = (1323550840 ushr 21).toByte()
            chars[14] = (-783467641 ushr 13).toByte()
            value = -1185487636
            chars[15] = (-1185487636 ushr 12).toByte()
            // Bytes that do not form valid UTF-8 are replaced during decoding, so the resulting
            // string can contain fewer characters than there are bytes.
            return String(chars, Charsets.UTF_8)
        }
    }.toString()
}

/**
 * Uses the same scheme as firstEncodedText, but builds 19 bytes from its own constants.
 */
fun secondEncodedText(): String {
    return object {
        private var value: Int = 0
        override fun toString(): String {
            val chars = ByteArray(19)
            // As above, each element takes 8 bits of its constant, starting at the bit given by
            // the shift amount, and toByte drops everything above them.
            chars[0] = (1092443433 ushr 6).toByte()
            chars[1] = (1536283402 ushr 3).toByte()
            chars[2] = (291791484 ushr 8).toByte()
            chars[3] = (1284539813 ushr 2).toByte()
            chars[4] = (-872435156 ushr 7).toByte()
            chars[5] = (-2090654968 ushr 3).toByte()
            chars[6] = (-1110674701 ushr 13).toByte()
            chars[7] = (-1499841265 ushr 14).toByte()
            chars[8] = (500722105 ushr 8).toByte()
            chars[9] = (1956485653 ushr 7).toByte()
            chars[10] = (1264295149 ushr 11).toByte()
            chars[11] = (528691122 ushr 11).toByte()
            chars[12] = (-939182537 ushr 4).toByte()
            chars[13] = (962807164 ushr 23).toByte()
            chars[14] = (1700232878 ushr 24).toByte()
            chars[15] = (-1012529189 ushr 19).toByte()
            chars[16] = (442444198 ushr 19).toByte()
            chars[17] = (-1445837223 ushr 4).toByte()
            value = -946490803
            chars[18] = (-946490803 ushr 20).toByte()
            // This decoding follows the same UTF-8 rules, so malformed byte runs become
            // replacement characters here too.
            return String(chars, Charsets.UTF_8)
        }
    }.toString()
}
