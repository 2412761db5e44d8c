package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.lanvelor.android.tabidachi.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.checkin.BaggageTrackingServer

// ANAApplication does not compile in this branch yet, so the plain Application hosts the tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaggageTrackingCheckinTest {
    private lateinit var server: BaggageTrackingServer
    private lateinit var client: BaggageTrackingApiClient

    @Before
    fun setUp() {
        server = BaggageTrackingServer(3600)
        val retrofit = Retrofit.Builder()
            .baseUrl(server.baseUrl())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        client = BaggageTrackingApiClient(retrofit, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun tokenThenSearchReturnsTheRegisteredBag() = runBlocking {
        server.addBag("0205123456", "2026-12-20", "NH203", "NH", "FRA", listOf(
            BaggageTrackingServer.Leg("NH203", "HND", "FRA", "LOADED", "ARRIVED")))

        val token = client.searchBaggageTracking().await().getOrThrow()
        assertEquals("3600", token.expiresIn)
        val request = BaggageTrackingSearchBaggageRequestConfiguration("0205123456", "2026-12-20", "NH203", "NH")
            .createRequestBody(token.accessToken)
        val result = client.submitBaggageTracking(request).await().getOrThrow()

        assertEquals("FRA", result.currentAirport)
        assertEquals("HND", result.route.single().depAirport)
        assertEquals(listOf("/accessToken", "/baggage/search"), server.requests())
    }

    @Test
    fun unknownBagIsAFailure() = runBlocking {
        val token = client.searchBaggageTracking().await().getOrThrow()
        val request = BaggageTrackingSearchBaggageRequestConfiguration("0000000000", "2026-12-20", "NH1", "NH")
            .createRequestBody(token.accessToken)
        assertTrue(client.submitBaggageTracking(request).await().isFailure)
    }

    @Test
    fun searchFormRules() {
        val validator = BaggageTrackingInputValidator(
            BaggageTrackingInputValidator.BaggageTrackingSearchInputItemsToBeValidationCheck(
                Field("0205123456"), Field("NH203"), Field("")))
        assertFalse(validator.validateAll())
        assertTrue(validator.isValidBagTagNumber("0205123456"))
        assertFalse(validator.isValidBagTagNumber("020512345"))
        assertFalse(validator.isValidFlightNumber(""))
        assertEquals(R.string.no_network_connection, ErrorMessageMapper.getErrorMessageResId(java.net.UnknownHostException()))
        assertEquals(R.string.baggage_tracking_search_search_error_text, ErrorMessageMapper.getErrorMessageResId(Exception()))
    }

    private class Field(private val text: String) : BaggageTrackingInputValidator.InputItem {
        var error = false
        override fun getText() = text
        override fun showError() { error = true }
        override fun clearError() { error = false }
    }
}
