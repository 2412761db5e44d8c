// Stand-in for the on-device text recognition library (TextRecognizer, TextRecognition.getClient,
// the recognition Task and its Text result, kept under the minified names the passport scan
// screen uses), which the registry does not serve. A plain stand-in: it recognizes no text.
package q7

class c_2 : AutoCloseable {
    /** The recognized text. */
    class Text(private val text: String) {
        fun a(): String = text
    }

    /** A finished recognition; listeners run at once. */
    class Task(private val result: Text?, private val error: Exception?) {
        fun g(onSuccess: (Text) -> Unit): Task = apply { result?.let(onSuccess) }
        fun e(onFailure: (Exception) -> Unit): Task = apply { error?.let(onFailure) }
        fun c(onComplete: (Task) -> Unit): Task = apply { onComplete(this) }
    }

    /** Runs recognition on an image. */
    fun V(image: o7.a_2): Task = Task(Text(""), null)

    override fun close() {}
}

object b_2 {
    /** TextRecognition.getClient. */
    @JvmStatic
    fun a(): c_2 = c_2()
}
