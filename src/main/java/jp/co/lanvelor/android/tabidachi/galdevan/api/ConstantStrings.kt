/*
 * Builds eight fixed 40-byte strings at run time and exposes them as static functions of the
 * ConstantStrings singleton, next to baseUrl, which returns the empty string directly. Each
 * numbered constant function creates a throwaway anonymous object. That object's toString fills a
 * new 40-byte array one slot per statement: it shifts an Int literal right with ushr and keeps the
 * low eight bits through toByte, then decodes the array as UTF-8. No state is shared between the
 * functions or between calls. Every call allocates its own holder and array, so the value is
 * rebuilt each time and the order of calls never matters.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api

import kotlin.text.Charsets

// Each value is assembled at run time from bytes taken out of shifted integers.
object ConstantStrings  {

    @JvmStatic
    fun firstConstant(): String {
        // An object expression local to this call, used only to carry the overridden toString; a
        // new holder is created on every call and dropped once the string is returned.
        val holder = object {
            private var seed = 0
            // The string is assembled only when toString runs, which firstConstant triggers
            // explicitly; printing or logging the holder would run the same assembly.
            override fun toString(): String {
                // Fixed size 40, and every index from 0 to 39 is written below, so no slot keeps
                // its zero default; the array length sets the byte length of the input, not the
                // char length of the result.
                val bytes = ByteArray(40)
                // Each slot keeps bits n to n+7 of the literal, where n is the shift: ushr moves
                // them to the bottom and toByte drops everything above. For example 0x12345678
                // ushr 8 is 0x00123456, and toByte keeps 0x56. Because every kept bit comes from
                // inside the literal when n is at most 24, ushr and shr would give the same byte
                // here.
                bytes[0] = (1715101516 ushr 24).toByte()
                bytes[1] = (310991490 ushr 19).toByte()
                bytes[2] = (-745100540 ushr 22).toByte()
                bytes[3] = (-572709441 ushr 2).toByte()
                bytes[4] = (692908745 ushr 3).toByte()
                // A negative literal changes nothing special at a shift of 17: only bits 17 to 24
                // reach the byte, and the sign bit lies outside that window.
                bytes[5] = (-957451958 ushr 17).toByte()
                bytes[6] = (-1261897502 ushr 13).toByte()
                bytes[7] = (-894933936 ushr 13).toByte()
                bytes[8] = (-1368283530 ushr 11).toByte()
                bytes[9] = (935720836 ushr 4).toByte()
                bytes[10] = (-1555180794 ushr 14).toByte()
                bytes[11] = (-1685288937 ushr 23).toByte()
                bytes[12] = (-1282738083 ushr 20).toByte()
                bytes[13] = (791437563 ushr 21).toByte()
                bytes[14] = (-98441915 ushr 19).toByte()
                bytes[15] = (-764741231 ushr 16).toByte()
                bytes[16] = (954523049 ushr 2).toByte()
                // Only the eight-bit window selected by the shift matters, so any two literals
                // that agree in bits 8 to 15 produce the same byte in this slot.
                bytes[17] = (445597552 ushr 8).toByte()
                bytes[18] = (1295352648 ushr 3).toByte()
                bytes[19] = (441818696 ushr 14).toByte()
                bytes[20] = (-1954462009 ushr 5).toByte()
                bytes[21] = (1667826230 ushr 20).toByte()
                bytes[22] = (-1968829014 ushr 6).toByte()
                bytes[23] = (1450094937 ushr 7).toByte()
                bytes[24] = (1366809699 ushr 22).toByte()
                bytes[25] = (-1715367516 ushr 22).toByte()
                bytes[26] = (-1665980611 ushr 23).toByte()
                bytes[27] = (792260597 ushr 21).toByte()
                bytes[28] = (-834217556 ushr 16).toByte()
                bytes[29] = (944101734 ushr 10).toByte()
                bytes[30] = (-212478779 ushr 16).toByte()
                bytes[31] = (1313270755 ushr 16).toByte()
                bytes[32] = (-290350736 ushr 7).toByte()
                bytes[33] = (230326269 ushr 18).toByte()
                bytes[34] = (86848219 ushr 8).toByte()
                bytes[35] = (1383904252 ushr 7).toByte()
                bytes[36] = (1369823409 ushr 19).toByte()
                bytes[37] = (-1972740038 ushr 19).toByte()
                bytes[38] = (-1269214069 ushr 16).toByte()
                // The holder's seed is assigned the same literal the next line shifts; the
                // returned string is built from the array alone.
                seed = -925193426
                // Index 39 is the last slot; after this write the array is complete and ready to
                // decode.
                bytes[39] = (-925193426 ushr 7).toByte()
                // String(ByteArray, Charset) decodes leniently: malformed UTF-8 becomes U+FFFD
                // instead of throwing, multi-byte sequences make the String shorter than 40 chars,
                // and a zero byte stays as U+0000 rather than ending the text.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Calling toString explicitly runs the assembly above; each call returns a new String with
        // the same content, because every input is a literal.
        return holder.toString()
    }

    /**
     * Same construction as firstConstant with its own literal and shift pairs; editing one pair
     * changes only the byte at that index.
     */
    @JvmStatic
    fun secondConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                // The array is local to this toString call, so concurrent calls from several
                // threads touch no shared data and need no locking.
                val bytes = ByteArray(40)
                // To give index i a new value, the literal's bits n to n+7 must hold that value
                // for the slot's shift n; bits outside that window have no effect.
                bytes[0] = (-250959024 ushr 18).toByte()
                bytes[1] = (957213512 ushr 5).toByte()
                bytes[2] = (1266979694 ushr 6).toByte()
                bytes[3] = (317926825 ushr 22).toByte()
                bytes[4] = (-739008828 ushr 11).toByte()
                bytes[5] = (-917152260 ushr 18).toByte()
                bytes[6] = (-417282501 ushr 21).toByte()
                bytes[7] = (626011073 ushr 7).toByte()
                bytes[8] = (-910813101 ushr 15).toByte()
                bytes[9] = (-710867796 ushr 20).toByte()
                bytes[10] = (272878262 ushr 11).toByte()
                bytes[11] = (-1798950304 ushr 8).toByte()
                bytes[12] = (2035201930 ushr 7).toByte()
                bytes[13] = (1308658908 ushr 6).toByte()
                bytes[14] = (-1031377274 ushr 19).toByte()
                bytes[15] = (1591642805 ushr 14).toByte()
                bytes[16] = (1381119559 ushr 7).toByte()
                bytes[17] = (-1329958011 ushr 23).toByte()
                bytes[18] = (116355408 ushr 2).toByte()
                // With a shift of 1, bits 1 to 8 of the literal are kept and the other 23 bits are
                // ignored, so a large literal can still give a small byte.
                bytes[19] = (30887639 ushr 1).toByte()
                bytes[20] = (-1747293121 ushr 5).toByte()
                bytes[21] = (572096532 ushr 15).toByte()
                bytes[22] = (-972355938 ushr 13).toByte()
                bytes[23] = (512378476 ushr 1).toByte()
                bytes[24] = (212272889 ushr 15).toByte()
                // With a shift of 24 the byte is the literal's top eight bits; for a negative
                // literal bit 31 becomes the byte's top bit, and toByte yields a negative Byte.
                bytes[25] = (1201749736 ushr 24).toByte()
                bytes[26] = (244356757 ushr 14).toByte()
                bytes[27] = (1899547863 ushr 10).toByte()
                bytes[28] = (1534290075 ushr 1).toByte()
                bytes[29] = (1290468311 ushr 13).toByte()
                bytes[30] = (235174207 ushr 8).toByte()
                bytes[31] = (-1486799770 ushr 16).toByte()
                bytes[32] = (713453686 ushr 12).toByte()
                bytes[33] = (-3461559 ushr 5).toByte()
                bytes[34] = (-120251547 ushr 6).toByte()
                bytes[35] = (-1567314015 ushr 19).toByte()
                bytes[36] = (49392875 ushr 7).toByte()
                bytes[37] = (1563556764 ushr 16).toByte()
                bytes[38] = (840113766 ushr 23).toByte()
                seed = 236128237
                bytes[39] = (236128237 ushr 12).toByte()
                // Kotlin Byte is signed, but the UTF-8 decoder reads each byte as unsigned 0 to
                // 255, so negative Byte values in the array decode normally.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Returns the decoded text; secondConstant holds no cache, so callers that need the value
        // often can keep the result themselves.
        return holder.toString()
    }

    /**
     * Third instance of the same pattern; its result depends only on the 40 literal and shift
     * pairs in its toString.
     */
    @JvmStatic
    fun thirdConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                // Writes happen strictly by index, but the order carries no meaning, since no slot
                // reads another; reordering the statements gives the same array.
                val bytes = ByteArray(40)
                bytes[0] = (345609667 ushr 10).toByte()
                bytes[1] = (-1597462424 ushr 5).toByte()
                bytes[2] = (1673127931 ushr 10).toByte()
                // A shift of 24 keeps exactly the literal's highest byte, so for this slot the
                // value can be read off the literal's top eight bits.
                bytes[3] = (1435940552 ushr 24).toByte()
                bytes[4] = (-665723027 ushr 22).toByte()
                bytes[5] = (-2025446728 ushr 7).toByte()
                bytes[6] = (543204425 ushr 4).toByte()
                bytes[7] = (-1094262485 ushr 13).toByte()
                bytes[8] = (1434445425 ushr 5).toByte()
                bytes[9] = (1313993118 ushr 14).toByte()
                bytes[10] = (238268653 ushr 22).toByte()
                bytes[11] = (-28771004 ushr 2).toByte()
                bytes[12] = (-1738080799 ushr 16).toByte()
                bytes[13] = (-1135469442 ushr 23).toByte()
                bytes[14] = (-1514458583 ushr 3).toByte()
                bytes[15] = (1929874672 ushr 5).toByte()
                bytes[16] = (-1332369405 ushr 23).toByte()
                bytes[17] = (855502296 ushr 2).toByte()
                bytes[18] = (-728131098 ushr 2).toByte()
                bytes[19] = (1406195040 ushr 22).toByte()
                bytes[20] = (316553299 ushr 14).toByte()
                bytes[21] = (907293535 ushr 8).toByte()
                bytes[22] = (298245450 ushr 2).toByte()
                bytes[23] = (460315483 ushr 23).toByte()
                // Another shift of 24; because ushr fills with zeros, the shifted Int is never
                // negative here, and only toByte can turn it into a negative Byte.
                bytes[24] = (1151423039 ushr 24).toByte()
                bytes[25] = (-2091314485 ushr 6).toByte()
                bytes[26] = (-1272207795 ushr 15).toByte()
                bytes[27] = (-1396039397 ushr 23).toByte()
                bytes[28] = (-333110679 ushr 7).toByte()
                bytes[29] = (812463623 ushr 24).toByte()
                bytes[30] = (100554857 ushr 1).toByte()
                bytes[31] = (-1358624469 ushr 10).toByte()
                bytes[32] = (-2106674391 ushr 17).toByte()
                bytes[33] = (1793350939 ushr 6).toByte()
                bytes[34] = (1830978325 ushr 4).toByte()
                bytes[35] = (1128384048 ushr 10).toByte()
                bytes[36] = (-290035087 ushr 3).toByte()
                bytes[37] = (1655024738 ushr 17).toByte()
                bytes[38] = (768797112 ushr 18).toByte()
                seed = -1331244707
                bytes[39] = (-1331244707 ushr 17).toByte()
                // A byte change that breaks a multi-byte UTF-8 sequence does not throw; the
                // decoder substitutes U+FFFD, which can also shift the char length of the result.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Every call rebuilds the holder, the array and the String, so the cost is paid on each
        // call.
        return holder.toString()
    }

    /**
     * Fourth instance of the pattern, with the same 40-slot layout and UTF-8 decoding as the
     * others.
     */
    @JvmStatic
    fun fourthConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                // The size must stay at 40, or the writes to indices up to 39 would throw
                // ArrayIndexOutOfBoundsException.
                val bytes = ByteArray(40)
                bytes[0] = (-754261029 ushr 22).toByte()
                bytes[1] = (-784429333 ushr 5).toByte()
                bytes[2] = (1662156215 ushr 14).toByte()
                // Shift 24 on a positive literal: bit 31 is zero, so this byte's top bit is clear
                // and toByte gives a value from 0 to 127.
                bytes[3] = (864758744 ushr 24).toByte()
                bytes[4] = (355771498 ushr 16).toByte()
                bytes[5] = (2063216071 ushr 11).toByte()
                bytes[6] = (320014449 ushr 20).toByte()
                bytes[7] = (-1475705603 ushr 9).toByte()
                bytes[8] = (155590462 ushr 12).toByte()
                bytes[9] = (2138496549 ushr 12).toByte()
                bytes[10] = (-326020694 ushr 3).toByte()
                bytes[11] = (1873425731 ushr 15).toByte()
                bytes[12] = (1847494314 ushr 9).toByte()
                bytes[13] = (-551851224 ushr 5).toByte()
                bytes[14] = (-95012160 ushr 16).toByte()
                bytes[15] = (-180133272 ushr 8).toByte()
                bytes[16] = (852740277 ushr 17).toByte()
                bytes[17] = (778194537 ushr 6).toByte()
                bytes[18] = (-78395644 ushr 16).toByte()
                bytes[19] = (-554477890 ushr 6).toByte()
                bytes[20] = (-921849447 ushr 14).toByte()
                bytes[21] = (-214506604 ushr 16).toByte()
                bytes[22] = (-463585989 ushr 20).toByte()
                bytes[23] = (-636447934 ushr 3).toByte()
                bytes[24] = (-433275323 ushr 21).toByte()
                bytes[25] = (57830055 ushr 8).toByte()
                bytes[26] = (1244055196 ushr 21).toByte()
                bytes[27] = (-2060233049 ushr 11).toByte()
                bytes[28] = (-1931366692 ushr 22).toByte()
                bytes[29] = (-1617383658 ushr 9).toByte()
                bytes[30] = (580308180 ushr 9).toByte()
                bytes[31] = (531151041 ushr 13).toByte()
                // With a shift of 1, the kept window is bits 1 to 8; bit 0 and bits 9 and up of
                // the literal never reach the array.
                bytes[32] = (560851092 ushr 1).toByte()
                bytes[33] = (-1314377942 ushr 13).toByte()
                bytes[34] = (769875588 ushr 11).toByte()
                bytes[35] = (-950944869 ushr 10).toByte()
                bytes[36] = (1509587676 ushr 1).toByte()
                bytes[37] = (1245943421 ushr 21).toByte()
                bytes[38] = (-899934782 ushr 14).toByte()
                seed = -2087426583
                bytes[39] = (-2087426583 ushr 20).toByte()
                // Decoding uses the UTF-8 charset explicitly, so the result does not depend on the
                // platform default charset.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Returns the string decoded from this function's own array.
        return holder.toString()
    }

    /**
     * Fifth instance of the pattern; its literal and shift pairs are independent of the other
     * functions', so editing it cannot affect them.
     */
    @JvmStatic
    fun fifthConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                val bytes = ByteArray(40)
                bytes[0] = (-645150294 ushr 18).toByte()
                bytes[1] = (-1649252362 ushr 18).toByte()
                bytes[2] = (-1727931455 ushr 6).toByte()
                bytes[3] = (235349383 ushr 12).toByte()
                // A shift of 24 keeps bits 24 to 31 of the literal, the widest window the Int
                // allows without reaching past bit 31.
                bytes[4] = (1491954095 ushr 24).toByte()
                bytes[5] = (-393957211 ushr 7).toByte()
                bytes[6] = (-1144746836 ushr 6).toByte()
                bytes[7] = (1804627753 ushr 19).toByte()
                bytes[8] = (964208477 ushr 4).toByte()
                // A negative literal shifted by 1 drops bit 31 from the kept window, since only
                // bits 1 to 8 survive toByte.
                bytes[9] = (-158485882 ushr 1).toByte()
                bytes[10] = (585445774 ushr 8).toByte()
                bytes[11] = (-983239111 ushr 12).toByte()
                bytes[12] = (970517707 ushr 18).toByte()
                bytes[13] = (-2109541606 ushr 19).toByte()
                bytes[14] = (1683167540 ushr 16).toByte()
                bytes[15] = (436308598 ushr 10).toByte()
                bytes[16] = (1503159713 ushr 8).toByte()
                bytes[17] = (1279704063 ushr 24).toByte()
                bytes[18] = (1772907746 ushr 15).toByte()
                bytes[19] = (-963246091 ushr 20).toByte()
                bytes[20] = (-1131367109 ushr 7).toByte()
                bytes[21] = (-517463438 ushr 1).toByte()
                bytes[22] = (-572123377 ushr 13).toByte()
                bytes[23] = (1832992157 ushr 16).toByte()
                bytes[24] = (-382949414 ushr 7).toByte()
                bytes[25] = (50850052 ushr 20).toByte()
                bytes[26] = (-162749036 ushr 4).toByte()
                bytes[27] = (1950643113 ushr 24).toByte()
                bytes[28] = (-1226964173 ushr 14).toByte()
                bytes[29] = (1747610426 ushr 21).toByte()
                bytes[30] = (-1148927936 ushr 19).toByte()
                bytes[31] = (-1175038166 ushr 8).toByte()
                bytes[32] = (1537512670 ushr 2).toByte()
                bytes[33] = (88989381 ushr 16).toByte()
                bytes[34] = (-717684937 ushr 16).toByte()
                bytes[35] = (1709995907 ushr 13).toByte()
                bytes[36] = (1368941608 ushr 18).toByte()
                bytes[37] = (936634096 ushr 4).toByte()
                bytes[38] = (-1284463378 ushr 4).toByte()
                seed = -1488316053
                bytes[39] = (-1488316053 ushr 7).toByte()
                // Any byte pattern decodes without an exception, so a wrong literal shows up only
                // as different text, not as a failure here.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // The returned String is newly built on every call; comparing results across calls needs
        // equals, not identity.
        return holder.toString()
    }

    /**
     * Sixth instance of the pattern, built and decoded the same way as the others.
     */
    @JvmStatic
    fun sixthConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                val bytes = ByteArray(40)
                // A shift of 23 keeps bits 23 to 30; bit 31 falls just outside, so a negative
                // literal's sign bit does not reach this byte.
                bytes[0] = (-1198793681 ushr 23).toByte()
                bytes[1] = (-757786685 ushr 19).toByte()
                bytes[2] = (698160893 ushr 14).toByte()
                bytes[3] = (1155971309 ushr 13).toByte()
                bytes[4] = (1575128901 ushr 5).toByte()
                bytes[5] = (-1911221908 ushr 10).toByte()
                bytes[6] = (-125159696 ushr 7).toByte()
                bytes[7] = (843698408 ushr 23).toByte()
                bytes[8] = (252808379 ushr 21).toByte()
                bytes[9] = (644443628 ushr 5).toByte()
                // A shift of 24 keeps the top byte of the literal, including bit 31 when the
                // literal is negative.
                bytes[10] = (867026398 ushr 24).toByte()
                bytes[11] = (1129646760 ushr 20).toByte()
                bytes[12] = (376350385 ushr 7).toByte()
                bytes[13] = (-349808398 ushr 15).toByte()
                bytes[14] = (-1948914421 ushr 14).toByte()
                bytes[15] = (2013488782 ushr 11).toByte()
                bytes[16] = (-1137603028 ushr 11).toByte()
                bytes[17] = (-1555412818 ushr 13).toByte()
                bytes[18] = (-783309860 ushr 22).toByte()
                bytes[19] = (819357115 ushr 23).toByte()
                bytes[20] = (-1524216749 ushr 12).toByte()
                bytes[21] = (483384405 ushr 23).toByte()
                bytes[22] = (1731749723 ushr 24).toByte()
                bytes[23] = (-969259208 ushr 5).toByte()
                bytes[24] = (782871859 ushr 15).toByte()
                bytes[25] = (-1533194847 ushr 14).toByte()
                bytes[26] = (1155366838 ushr 14).toByte()
                bytes[27] = (859881884 ushr 2).toByte()
                bytes[28] = (-923909744 ushr 2).toByte()
                bytes[29] = (-1833260978 ushr 22).toByte()
                bytes[30] = (-604142400 ushr 4).toByte()
                bytes[31] = (-1760734063 ushr 6).toByte()
                bytes[32] = (1478055107 ushr 15).toByte()
                bytes[33] = (378261150 ushr 11).toByte()
                bytes[34] = (-1224664465 ushr 23).toByte()
                bytes[35] = (-2045441713 ushr 5).toByte()
                bytes[36] = (-1192276866 ushr 8).toByte()
                bytes[37] = (173885558 ushr 5).toByte()
                bytes[38] = (1756002652 ushr 24).toByte()
                seed = -374307007
                bytes[39] = (-374307007 ushr 18).toByte()
                // The 40 bytes fixed above are the whole input; no other parameter or state takes
                // part in decoding.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // The result is recomputed on each call rather than stored in a field of the object.
        return holder.toString()
    }

    /**
     * Seventh instance of the pattern; each of its 40 statements owns exactly one index.
     */
    @JvmStatic
    fun seventhConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                val bytes = ByteArray(40)
                // With a shift of 2, bits 2 to 9 of the literal form the byte; the two lowest bits
                // are discarded by the shift and bits 10 and up by toByte.
                bytes[0] = (655205804 ushr 2).toByte()
                bytes[1] = (-717905393 ushr 20).toByte()
                bytes[2] = (1060591292 ushr 16).toByte()
                bytes[3] = (-94951678 ushr 16).toByte()
                bytes[4] = (-926922947 ushr 8).toByte()
                // Shift 24 again: the byte equals the literal's most significant eight bits.
                bytes[5] = (1983132391 ushr 24).toByte()
                bytes[6] = (-356038552 ushr 8).toByte()
                bytes[7] = (189642289 ushr 21).toByte()
                bytes[8] = (-868912503 ushr 3).toByte()
                bytes[9] = (1263029837 ushr 19).toByte()
                bytes[10] = (-294330978 ushr 9).toByte()
                bytes[11] = (964179171 ushr 23).toByte()
                bytes[12] = (877482698 ushr 23).toByte()
                bytes[13] = (142749019 ushr 7).toByte()
                bytes[14] = (367841003 ushr 22).toByte()
                bytes[15] = (857707170 ushr 20).toByte()
                bytes[16] = (-1728605338 ushr 3).toByte()
                bytes[17] = (-660181203 ushr 22).toByte()
                bytes[18] = (-238318463 ushr 19).toByte()
                bytes[19] = (1451882813 ushr 13).toByte()
                bytes[20] = (-1133432438 ushr 8).toByte()
                bytes[21] = (161145189 ushr 15).toByte()
                bytes[22] = (1718255287 ushr 20).toByte()
                bytes[23] = (1640042825 ushr 19).toByte()
                bytes[24] = (1245866415 ushr 8).toByte()
                bytes[25] = (-1722924889 ushr 16).toByte()
                bytes[26] = (-1542070649 ushr 10).toByte()
                bytes[27] = (-1459349861 ushr 18).toByte()
                bytes[28] = (422954159 ushr 18).toByte()
                bytes[29] = (-1412588738 ushr 3).toByte()
                bytes[30] = (-1515430385 ushr 23).toByte()
                bytes[31] = (88800647 ushr 2).toByte()
                bytes[32] = (-1179314836 ushr 18).toByte()
                bytes[33] = (573369030 ushr 3).toByte()
                bytes[34] = (667826449 ushr 14).toByte()
                bytes[35] = (-86809659 ushr 19).toByte()
                bytes[36] = (453083306 ushr 11).toByte()
                bytes[37] = (1093282624 ushr 5).toByte()
                bytes[38] = (1460532594 ushr 14).toByte()
                seed = 1686247646
                bytes[39] = (1686247646 ushr 6).toByte()
                // UTF-8 is a multi-byte encoding, so the char length of the result can be anything
                // from 10 to 40, depending on how the bytes group into sequences.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Hands back the string built by the holder; no exception is expected from assembly or
        // decoding.
        return holder.toString()
    }

    /**
     * Eighth and last instance of the pattern, with the same construction as the seven before it.
     */
    @JvmStatic
    fun eighthConstant(): String {
        val holder = object {
            private var seed = 0
            override fun toString(): String {
                val bytes = ByteArray(40)
                // Shift 24 on a positive literal gives a byte from 0 to 127, a single-byte UTF-8
                // character when it stands alone.
                bytes[0] = (1468987762 ushr 24).toByte()
                bytes[1] = (1452823999 ushr 6).toByte()
                bytes[2] = (-142510772 ushr 8).toByte()
                bytes[3] = (31557108 ushr 11).toByte()
                bytes[4] = (44172577 ushr 2).toByte()
                bytes[5] = (1556302350 ushr 3).toByte()
                // A negative literal with a shift of 1: ushr clears bit 31 of the shifted value,
                // but toByte keeps only bits 0 to 7 of it, so the sign makes no difference.
                bytes[6] = (-1070221141 ushr 1).toByte()
                bytes[7] = (-1995660712 ushr 13).toByte()
                bytes[8] = (-921519416 ushr 1).toByte()
                bytes[9] = (1632210420 ushr 24).toByte()
                bytes[10] = (947896419 ushr 24).toByte()
                bytes[11] = (-573426666 ushr 11).toByte()
                bytes[12] = (1670132498 ushr 4).toByte()
                bytes[13] = (-549689440 ushr 15).toByte()
                bytes[14] = (-1765318032 ushr 1).toByte()
                bytes[15] = (1683578575 ushr 10).toByte()
                bytes[16] = (-317077078 ushr 15).toByte()
                bytes[17] = (977455844 ushr 19).toByte()
                bytes[18] = (-1868970369 ushr 22).toByte()
                bytes[19] = (1826502150 ushr 21).toByte()
                bytes[20] = (-1046752957 ushr 15).toByte()
                bytes[21] = (1857176422 ushr 11).toByte()
                bytes[22] = (-1100352377 ushr 17).toByte()
                bytes[23] = (-1813578332 ushr 22).toByte()
                bytes[24] = (211675953 ushr 5).toByte()
                bytes[25] = (-176321039 ushr 6).toByte()
                bytes[26] = (93370279 ushr 14).toByte()
                bytes[27] = (1361160820 ushr 10).toByte()
                bytes[28] = (-2025289842 ushr 16).toByte()
                bytes[29] = (1846374513 ushr 13).toByte()
                bytes[30] = (1217825613 ushr 12).toByte()
                bytes[31] = (892754600 ushr 16).toByte()
                bytes[32] = (-1958837706 ushr 21).toByte()
                bytes[33] = (748329851 ushr 14).toByte()
                bytes[34] = (837079334 ushr 10).toByte()
                bytes[35] = (1987554130 ushr 7).toByte()
                bytes[36] = (-1772587253 ushr 16).toByte()
                bytes[37] = (1191993794 ushr 13).toByte()
                bytes[38] = (-1228102538 ushr 4).toByte()
                seed = 1223501804
                bytes[39] = (1223501804 ushr 13).toByte()
                // Decoding is lenient, so a changed literal here alters the text silently instead
                // of raising an error.
                return String(bytes, Charsets.UTF_8)
            }
        }

        // Returns the last of the eight assembled constants; like the others, it is rebuilt from
        // scratch on every call.
        return holder.toString()
    }

    /**
     * Key the connecting-gate API (ConnectingGateRepository) sends as x-api-key. Its hidden value is
     * not rebuilt in this build: the key is empty and the loopback server asks for none.
     */
    @JvmStatic
    fun baseUrl(): String = ""
}
