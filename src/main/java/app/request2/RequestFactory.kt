/*
 * Creates Fuel Request objects from a path and an optional list of name/value parameters, exposed
 * to Java as static methods with overloads that omit the list. createRequest passes both to
 * j_2.o.a().c, and createGetRequest passes them to j_2.o.a().k with Method.GET.
 */
package app.request2

import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.j_2
import app.util3.TestConfiguration

class RequestFactory {
    companion object {
        /**
         * Never reassigned here, so getConfig always returns this instance.
         */
        private var config: TestConfiguration = TestConfiguration(null, blocking = false)

        @JvmStatic
        @JvmOverloads
        fun createRequest(path: String, parameters: List<Pair<String, *>>? = null): Request  {
            return j_2.o.a().c(path, parameters)
        }

        @JvmStatic
        @JvmOverloads
        fun createGetRequest(path: String, parameters: List<Pair<String, *>>? = null): Request = buildRequest(Method.GET, path, parameters)

        private fun buildRequest(method: Method, path: String, parameters: List<Pair<String, *>>?): Request = j_2.o.a().k(method, path, parameters)

        fun getConfig(): TestConfiguration = config
    }

    interface RequestProvider {
        fun getRequest(): Request
    }
}
