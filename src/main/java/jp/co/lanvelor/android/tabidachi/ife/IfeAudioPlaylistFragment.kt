/*
 * Shows the user's favorite music as a playlist and lets a paired seat play it. onCreate takes the
 * services from the IFE manager. onCreateView registers two local broadcast receivers, which
 * onDestroyView unregisters, starts loading the list and sets Play All visibility. loadPlaylist
 * asks a metadata service, or a ground provider when the server is unavailable, for each
 * favorite's metadata and rebuilds the adapter as each reply arrives. Play All and track taps send
 * the whole list to the seat's media queue, and removing a favorite broadcasts
 * FAVORITES_LIST_CHANGED, which reloads the list.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem
import aero.panasonic.inflight.services.user.favorites.FavoriteItem
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.IfeAudioPlaylistBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import org.joda.time.DateTime

class IfeAudioPlaylistFragment : Fragment() {

    lateinit var audioPlaylistRecyclerView: RecyclerView

    lateinit var audioPlayAllTextView: TextView
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var favoritesListServiceFacade: FavoritesManager
    private lateinit var metadataServiceFacade: MetadataService2
    private lateinit var mediaMetadataParser: MetadataParser
    private lateinit var seatPairingServiceFacade: SeatPairingManager
    /**
     * This is replaced by a fresh list on each load and filled as metadata replies arrive. It
     * stays uninitialized until the favorites are first read as non-null, and only the adapter's
     * copy is de-duplicated.
     */
    lateinit var playList: MutableList<MediaMetadata>

    /**
     * Any favorites change reloads the list from scratch, including the change sent by
     * removeFavorite in this fragment.
     */
    private val favoritesChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadPlaylist(
                    favoritesListServiceFacade,
                    metadataServiceFacade,
                    mediaMetadataParser)
        }
    }

    /**
     * A pairing change only shows or hides Play All and redraws the rows; the adapter holds the
     * seat pairing service, so the rows can reflect the new status.
     */
    private val seatPairingStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updatePlayAllVisibility()

            (audioPlaylistRecyclerView.adapter as? AudioPlaylistAdapter)?.notifyDataSetChanged()
        }
    }

    /**
     * The services are fetched here, before onCreateView, because the receivers, loadPlaylist and
     * the play actions all use these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ifeManager = ANAApplication.getIfeManager(activity)
        metadataServiceFacade = ifeManager.metadataServiceFacade
        favoritesListServiceFacade = ifeManager.favoritesListServiceFacade
        mediaMetadataParser = ifeManager.mediaMetadataParser
        localBroadcastManager = ifeManager.localBroadcastManager
        seatPairingServiceFacade = ifeManager.seatPairingServiceFacade
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val binding = IfeAudioPlaylistBinding.inflate(inflater, container, false)
        val view = binding.root
        bindViews(binding)

        blockTouchEvents(view)

        // Registering here and unregistering in onDestroyView keeps the receivers tied to the
        // current view's RecyclerView and Play All text.
        localBroadcastManager.registerReceiver(
                favoritesChangedReceiver,
                BroadcastIntentFilter("FAVORITES_LIST_CHANGED"))

        localBroadcastManager.registerReceiver(
                seatPairingStatusReceiver,
                BroadcastIntentFilter("SEAT_PAIRING_STATUS_CHANGED"))

        // This only starts asynchronous lookups; the adapter and layout manager are set later, as
        // the replies arrive.
        loadPlaylist(
                favoritesListServiceFacade,
                metadataServiceFacade,
                mediaMetadataParser)

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            drawable = DrawableUtils.getDrawable(R.drawable.ife_recycler_divider, context)
        }
        audioPlaylistRecyclerView.addItemDecoration(dividerItemDecoration)

        updatePlayAllVisibility()

        return view
    }

    private fun bindViews(binding: IfeAudioPlaylistBinding) {
        audioPlaylistRecyclerView = binding.playlist
        audioPlayAllTextView = binding.play
        audioPlayAllTextView.setOnClickListener { playAll() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        localBroadcastManager.unregisterReceiver(favoritesChangedReceiver)

        localBroadcastManager.unregisterReceiver(seatPairingStatusReceiver)
    }

    fun playAll() {
        val fragmentManager = parentFragmentManager
        // playList is unset until favorites are read and empty until a reply lands, so in either
        // case nothing is queued.
        if (!::playList.isInitialized || playList.isEmpty()) {
            return
        }
        
        // The first track is the one the status sheet and mini player describe, matching start
        // index 0 below.
        val first = playList[0]
        val statusDescriptor = Bundle().apply {
            putSerializable("MEDIA_METADATA", first)
            putSerializable("CHILD_MEDIA_METADATA_LIST", arrayOf<ChildMediaMetadata>())
            putString("ROOT_CATEGORY", "music")
        }
        
        // The full playList is queued, not the adapter's de-duplicated copy; each item carries
        // only the media URI.
        val items = playList.map { MediaQueueRequestItem("", it.mediaUri) }

        // The arguments are the queue, start index 0, no repeat, a boolean flag and a
        // RemoteSheetLauncher holding the fragment manager, the descriptor and a lambda that opens
        // the mini player in IFEActivity.
        seatPairingServiceFacade.loadMediaQueue(
                items,
                0,
                SeatRemoteMediaQueueV1.RepeatModeType.NONE,
                true,
                RemoteSheetLauncher(
                        fragmentManager,
                        statusDescriptor) {
                    (activity as? IFEActivity)?.showMiniPlayer("music", first, arrayOf())
                })
    }

    fun playFromTrack(mediaMetadata: MediaMetadata) {
        val fragmentManager = parentFragmentManager
        
        val statusDescriptor = Bundle().apply {
            putSerializable("MEDIA_METADATA", mediaMetadata)
            putSerializable("CHILD_MEDIA_METADATA_LIST", arrayOf<ChildMediaMetadata>())
            putString("ROOT_CATEGORY", "music")
        }
        
        // indexOf relies on MediaMetadata equality. A track found at index 2 starts the queue
        // there, while one not found gives -1, which is coerced to 0, so playback starts from the
        // first item.
        val startIndex = playList.indexOf(mediaMetadata).coerceAtLeast(0)
        val items = playList.map { MediaQueueRequestItem("", it.mediaUri) }

        seatPairingServiceFacade.loadMediaQueue(
                items,
                startIndex,
                SeatRemoteMediaQueueV1.RepeatModeType.NONE,
                true,
                RemoteSheetLauncher(
                        fragmentManager,
                        statusDescriptor) {
                    (activity as? IFEActivity)?.showMiniPlayer("music", mediaMetadata, arrayOf())
                })
    }

    /**
     * The broadcast comes back to favoritesChangedReceiver, so the row only disappears once the
     * reload's metadata lookups answer.
     */
    fun removeFavorite(mediaMetadata: MediaMetadata) {
        favoritesListServiceFacade.removeFavorite(mediaMetadata.mediaUri)
        localBroadcastManager.sendBroadcast(
                Intent("FAVORITES_LIST_CHANGED"))
    }

    /**
     * Play All shows only for PAIRED; any other status hides it with GONE, freeing its space.
     */
    private fun updatePlayAllVisibility() {
        val pairStatus = seatPairingServiceFacade.pairStatus
        audioPlayAllTextView.visibility = if (pairStatus == SeatPairingV1.PairStatus.PAIRED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The callers pass the same-named fields, so these parameters shadow them with identical
     * values.
     */
    private fun loadPlaylist(
            favoritesListServiceFacade: FavoritesManager,
            metadataServiceFacade: MetadataService2,
            mediaMetadataParser: MetadataParser) {

        // Returns early when detached, since the IFE manager, the app component and getString all
        // need the activity.
        val activity = activity ?: return
        val ifeManager = ANAApplication.getIfeManager(activity)
        val timeSource = ANAApplication.getAppComponent(activity).timeSource
        val serviceDiscoveryServiceFacade = ifeManager.serviceDiscoveryServiceFacade
        // The date selected in IFEActivity takes precedence; otherwise the time source's current
        // time is used.
        val startTime: DateTime = (getActivity() as? IFEActivity)?.selectedTime ?: timeSource.now()
        
        // 서비스 선택: 서버 가용성에 따라 MetadataService2 또는 GroundFlightMetadataProvider 사용
        val selectedMetadataServiceFacade: MetadataService2 = if (!serviceDiscoveryServiceFacade.isServerAvailable()) {
            val groundFacade = ifeManager.groundMetadataServiceFacade
            // The ground provider is given the travel date, formatted with the six_digits string
            // resource, before any request is made.
            groundFacade.setTravelDate(startTime.format(getString(R.string.six_digits)))
            groundFacade
        } else {
            metadataServiceFacade
        }
        
        // A null result leaves playList and the adapter untouched, while an empty list clears the
        // adapter.
        val favorites = favoritesListServiceFacade.getItemsByContentType("music")

        favorites?.let { favoritesList: List<FavoriteItem> ->
            val currentList = mutableListOf<MediaMetadata>()
            // The new list is installed before the requests go out, so each reply can check by
            // identity that it belongs to the latest load.
            playList = currentList
            if (favoritesList.isEmpty()) {
                audioPlaylistRecyclerView.adapter = null
            }
            for (favoritesItem: FavoriteItem in favoritesList) {
                // Replies may come in any order, even after a later reload. Each one is kept only
                // if the fragment still has a context and this load's list is still current;
                // otherwise it is dropped.
                selectedMetadataServiceFacade.requestMediaMetadata(
                        favoritesItem.mediaUri,
                        MediaMetadataListener2(mediaMetadataParser) { mediaMetadata ->
                            context?.takeIf { playList === currentList }?.let { context ->
                                playList.add(mediaMetadata)
                                // Every accepted reply builds a new adapter from a copy that is
                                // unique by mediaUri. With three distinct favorites, the list is
                                // reset three times, showing 1, 2 and then 3 rows.
                                val distinctList = playList.distinctBy { it.mediaUri }
                                audioPlaylistRecyclerView.adapter = AudioPlaylistAdapter(
                                        context,
                                        distinctList,
                                        seatPairingServiceFacade,
                                        this@IfeAudioPlaylistFragment::playFromTrack,
                                        this@IfeAudioPlaylistFragment::removeFavorite
                                )
                                // A new LinearLayoutManager is also installed with every reply.
                                audioPlaylistRecyclerView.layoutManager = LinearLayoutManager(context)
                            }
                        })
            }
        }
    }
}
