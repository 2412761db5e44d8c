/*
 * Runs GaldeVanApiClient.fetchDetails against a GaldeVanCheckinServer seeded with one passenger.
 * It checks that the customer-and-product answer fills the passenger, flight seat, passport and
 * ffp fields. It also checks that a passenger the server does not hold comes back as a failed
 * Result carrying the server's error code. The Retrofit instance is built here with the coroutine
 * call adapter and the Gson converter, and it is handed to the client together with the
 * application. runBlocking lets the test await the client's results on the test thread.
 */
package customerproduct

import app.checkin.request.GaldeVanRequestConfiguration.CustomerAndProductGaldeVanRequestConfiguration
import com.google.gson.JsonParser
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.reservations.BoardingFlightInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.checkin.GaldeVanCheckinServer

// Customer products as check-in reads them: GaldeVanApiClient.fetchDetails (called by the check-in
// screens) turns the customer-and-product answer into CustomerAndProductResponse and its parts.
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class SharedCustomerProductTest {

    @Test
    fun customerAndProductAnswerIsReadIntoTheProductClasses() = runBlocking {
        // use closes the server even when an assertion throws.
        GaldeVanCheckinServer().use { server ->
            val documents = JsonParser.parseString("""{"passport":{"firstName":"TARO","middleName":"","lastName":"SORA",
                "dateOfBirth":"19900101","gender":"M","nationality":{"code":"JPN","name":"Japan"},"passportNumber":"TK1234567",
                "expireDate":"20300101","countryOfIssue":{"code":"JPN","name":"Japan"}},"ffp":[]}""").asJsonObject
            // The passenger is stored under record ABC123 with one flight segment. The 12A given
            // with that segment is the seat number asserted below.
            server.addPassenger("ABC123", "U1", "TARO", "SORA", "ADT", false, documents,
                GaldeVanCheckinServer.Flight("D1", "NH", "0010", "20261220", "HND", "JFK", "0", "12A"))
            val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(CoroutineCallAdapterFactory()).addConverterFactory(GsonConverterFactory.create()).build()
            val client = GaldeVanApiClient(RuntimeEnvironment.getApplication(), retrofit)
            val flights = listOf(BoardingFlightInfo("NH", "0010", "20261220", "HND", "JFK", "0"))

            // await suspends inside runBlocking, and getOrThrow turns a failed Result into the
            // test's exception.
            val product = client.fetchDetails(CustomerAndProductGaldeVanRequestConfiguration("TARO", "SORA", flights, "ABC123"))
                .await().getOrThrow()

            assertEquals("U1", product.passenger.uci)
            assertEquals("12A", product.flight[0].seat.seatNumber)
            assertEquals("TK1234567", product.passport.passportNumber)
            assertEquals("Japan", product.passport.countryOfIssue.name)
            assertTrue(product.ffp.isEmpty())

            // An unknown passenger fails with the server's error message.
            val unknown = client.fetchDetails(CustomerAndProductGaldeVanRequestConfiguration("HANAKO", "SORA", flights, "ABC123")).await()
            assertEquals("OC_404", unknown.exceptionOrNull()?.message)
        }
    }
}
