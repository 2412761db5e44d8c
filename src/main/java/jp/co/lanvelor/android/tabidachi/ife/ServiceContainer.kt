/*
 * Creates and holds one instance of each IFE service, API helper, delegate and view holder for a
 * given context, building them all in its constructor through initServices. Several objects are
 * wired to others here, such as the delegates to the seat pairing manager, so the order of
 * assignments matters. Subclasses can override initServices to supply their own objects.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class ServiceContainer(private val context: Context) {
    /*
     *  Services
     */
    lateinit var serviceDiscoveryServiceFacade: ServiceDiscoveryServiceFacade
    lateinit var seatPairingServiceFacade: SeatPairingManager
    lateinit var metadataServiceFacade: MetadataService2
    lateinit var groundMetadataServiceFacade: GroundFlightMetadataProvider
    lateinit var newsServiceFacade: NewsServiceClient
    lateinit var favoritesListServiceFacade: FavoritesManager
    lateinit var flightDataServiceFacade: FlightDataSubscriber
    lateinit var weatherServiceFacade: IfeWeatherClient
    lateinit var mapServiceFacade: FlightMapController
    lateinit var airportInfoServiceFacade: AirportInfoClient

    /*
     *  API
     */
    lateinit var mediaMetadataParser: MetadataParser
    lateinit var ifeApi: MetadataFetcher

    /*
     *  Delegates
     */
    lateinit var seatRemoteControllerDelegate: SeatRemoteControl
    lateinit var seatRemoteMediaQueueDelegate: RepeatShuffleController
    lateinit var favoriteTransferDelegate: SeatPairingFavorites

    /*
     *  View Holders
     */
    lateinit var mediaMetadataDetailFragmentViewHolder: MediaMetadataDetailView2

    /*
     *  Misc
     */
    lateinit var localBroadcastManager: LocalBroadcastManager

    init {
        initServices()
    }

    /**
     * This is called from init, so an override runs before a subclass's own property initializers
     * and must not depend on them. Every lateinit field must be assigned here, or reading it later
     * throws.
     */
    protected open fun initServices() {
        // Created first because discovery, pairing and the remote control delegate all take it.
        localBroadcastManager = LocalBroadcastManager.getInstance(context)
        serviceDiscoveryServiceFacade = ServiceDiscoveryServiceFacade(context, localBroadcastManager)
        seatPairingServiceFacade = SeatPairingManager(context, localBroadcastManager)
        metadataServiceFacade = MetadataService2(context)
        groundMetadataServiceFacade = GroundFlightMetadataProvider(context)
        newsServiceFacade = NewsServiceClient(context)
        flightDataServiceFacade = FlightDataSubscriber()
        weatherServiceFacade = IfeWeatherClient(context)
        mapServiceFacade = FlightMapController(context)
        airportInfoServiceFacade = AirportInfoClient(context)

        mediaMetadataParser = MetadataParser()
        // Needs the metadata service and the parser assigned above.
        ifeApi = MetadataFetcher(metadataServiceFacade, mediaMetadataParser)

        mediaMetadataDetailFragmentViewHolder = MediaMetadataDetailView2()

        // The delegates share the one pairing manager, and the favorites manager must come after
        // its transfer delegate.
        seatRemoteControllerDelegate = SeatRemoteControl(seatPairingServiceFacade, localBroadcastManager)
        seatRemoteMediaQueueDelegate = RepeatShuffleController(seatPairingServiceFacade)
        favoriteTransferDelegate =  SeatPairingFavorites(seatPairingServiceFacade)
        favoritesListServiceFacade = FavoritesManager(context, favoriteTransferDelegate)
    }
}
