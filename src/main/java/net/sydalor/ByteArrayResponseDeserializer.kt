package net.sydalor

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response

/**
 * Returns the response body's bytes, with no conversion applied.
 */
class ByteArrayResponseDeserializer : Deserializable<ByteArray> {

    override fun deserialize(response: Response): ByteArray {

        return response.data
    }
}
