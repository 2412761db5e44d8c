/*
 * Copies this stream to out in bufferSize chunks until read returns -1, reporting the running
 * total after each write and returning it; neither stream is closed.
 */
package app.util3

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(out: OutputStream, bufferSize: Int, progress: ((Long) -> Unit)?): Long {
    val buffer = ByteArray(bufferSize)
    var len = read(buffer)
    var total = 0L
    while (len >= 0) {
        out.write(buffer, 0, len)
        total += len
        progress?.invoke(total)
        len = read(buffer)
    }
    return total
}
