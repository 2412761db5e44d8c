/*
 * Stores one HTTP exchange result as an immutable Parcelable: status code, body, message, start
 * and end times in milliseconds, and headers. Instances come from the nested builder a or from the
 * companion factory. writeToParcel writes them and c rebuilds them in exactly the same field
 * order.
 */
package com.salesforce.marketingcloud.http

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class d internal constructor(
    private val a: Int,
    private val b: String?,
    private val c: String?,
    private val d: Long,
    private val e: Long,
    private val f: Map<String, List<String>>
) : Parcelable {

    fun a(): String? = this.b

    fun b(): Int = this.a

    fun c(): Long = this.e

    fun d(): Map<String, List<String>> = this.f

    fun e(): String? = this.c

    fun f(): Long = this.d

    // true for a 2xx status code
    fun g(): Boolean = this.a in 200..299

    /**
     * Elapsed time from start to end: for example, start 1000 and end 1250 give 250.
     */
    fun h(): Long = this.e - this.d

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.a)
        out.writeString(this.b)
        out.writeString(this.c)
        out.writeLong(this.d)
        out.writeLong(this.e)
        // The header count goes first so that createFromParcel knows how many key and list pairs
        // to read.
        out.writeInt(this.f.size)
        this.f.forEach {
            out.writeString(it.key)
            out.writeStringList(it.value)
        }
    }

    class a {

        private var a: Int = 0
        private var b: String? = null
        private var c: String? = null
        private var d: Long = 0
        private var e: Long = 0
        /**
         * Headers stay null until set; the build step turns that into an empty map.
         */
        private var f: Map<String, List<String>>? = null

        fun a(code: Int): a {
            this.a = code
            return this
        }

        fun b(startTimeMillis: Long): a {
            this.d = startTimeMillis
            return this
        }

        /**
         * Overloads are told apart only by parameter type: a Long here sets the end time, while an
         * Int sets the code.
         */
        fun a(endTimeMillis: Long): a {
            this.e = endTimeMillis
            return this
        }

        fun b(message: String): a {
            this.c = message
            return this
        }

        fun a(body: String): a {
            this.b = body
            return this
        }

        fun a(headers: Map<String, List<String>>): a {
            this.f = headers
            return this
        }

        fun a(): com.salesforce.marketingcloud.http.d {
            return com.salesforce.marketingcloud.http.d(this.a, this.b, this.c, this.d, this.e, this.f.orEmpty())
        }
    }

    class c : Parcelable.Creator<d> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): d {
            // Arguments are evaluated left to right, matching the write order, and each pair reads
            // its key before its list.
            return d(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readLong(),
                parcel.readLong(), (0 until parcel.readInt())
                        .associate { parcel.readString() to parcel.createStringArrayList() } as Map<String, List<String>>)
        }

        override fun newArray(size: Int): Array<d?> {
            return arrayOfNulls(size)
        }
    }

    companion object b {

        @JvmField
        val CREATOR: Parcelable.Creator<d> = c()

        fun a(): a {
            return d.a()
        }

        @JvmStatic
        fun a(message: String, code: Int): d {
            val now = System.currentTimeMillis()
            return a().a(code).b(message).b(now).a(now).a()
        }
    }
}
