/*
 * Shows one media item of the in-flight entertainment catalog and lets the user favorite it or
 * play it on the paired seat. onCreateView reads the item and its root category from the arguments
 * and binds them to a view holder taken from the service container. It then fetches the child
 * items asynchronously, and the callback wires the child list, the favorite state and the play and
 * trailer buttons. Every favorite change goes through the favorites facade, sends a
 * FAVORITES_LIST_CHANGED local broadcast and calls reattach. A receiver for
 * SEAT_PAIRING_STATUS_CHANGED also calls reattach until onDestroy unregisters it.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.binding.MediaMetadataDetailFragmentBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter

open class MediaMetadataDetailFragment : BaseIfeFragment() {
    companion object {}

    /**
     * Comes from the service container rather than being built here, and is bound to this
     * fragment's view again on each onCreateView.
     */
    private lateinit var viewHolder: MediaMetadataDetailView2
    private lateinit var ifeServiceLocator: ServiceContainer
    /**
     * Assigned only when the arguments hold both MEDIA_METADATA and ROOT_CATEGORY, so the favorite
     * methods must not run before that or they throw on the uninitialized property.
     */
    private lateinit var mediaMetadata: MediaMetadata
    private lateinit var rootCategory: String
    lateinit var favoriteButton: FrameLayout
    lateinit var removeButton: FrameLayout
    /**
     * Stays empty until the child fetch callback fills it. While it is empty, the favorite methods
     * treat the item as a single entry keyed by its own mediaUri.
     */
    var childMediaMetadataList: List<ChildMediaMetadata> = emptyList()

    /**
     * Any seat pairing status change calls reattach, so the pairing-dependent trailer and play
     * buttons can be set up again.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            reattach()
        }
    }

    /**
     * Passes the parent item, the child list as an array and the chosen start index to
     * LanguageSelectionDialog through its arguments, and shows it in the child fragment manager.
     */
    private fun showLanguageSelectionSheet(
        nonNullMediaMetadata: MediaMetadata,
        childMediaMetadataList: List<ChildMediaMetadata>,
        index: Int,
    ) {
        val languageSelectionDialog = LanguageSelectionDialog()
        val bundle = Bundle()
        bundle.putSerializable("ROOT_CATEGORY", rootCategory)
        bundle.putSerializable("MEDIA_METADATA", nonNullMediaMetadata)
        bundle.putSerializable("CHILD_MEDIA_METADATA_LIST", childMediaMetadataList.toTypedArray())
        bundle.putInt("ITEM_INDEX", index)
        languageSelectionDialog.arguments = bundle
        languageSelectionDialog.show(childFragmentManager, "LANGUAGE_SELECTION_BOTTOM_SHEET")
    }

    /**
     * Keeps queue positions aligned with the child list. No children gives one item for the
     * parent's mediaUri, and three children give three items in the same order, so startIndex 2
     * points at the third child.
     */
    private fun buildQueueRequestItems(
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>,
    ): List<MediaQueueRequestItem> = if (childMediaMetadataList.isEmpty()) {
        listOf(MediaQueueRequestItem("", mediaMetadata.mediaUri))
    } else {
        childMediaMetadataList.map { entry ->
            MediaQueueRequestItem("", entry.mediaUri)
        }
    }

    /**
     * Loads the items into the seat's remote queue with autoplay and no repeat. The fragment
     * manager and the argument bundle are captured before the call, so the RemoteSheetLauncher
     * listener works from those copies and then asks IFEActivity, when the host is one, to show
     * the mini player.
     */
    private fun queueMediaOnSeatPairing(
        seatPairingServiceFacade: SeatPairingManager,
        childMediaMetadataList: List<ChildMediaMetadata>,
        index: Int,
    ) {
        val fragmentManager = parentFragmentManager
        val childMetadataArray = childMediaMetadataList.toTypedArray()
        val bundle = Bundle().apply {
            putSerializable("MEDIA_METADATA", mediaMetadata)
            putSerializable("CHILD_MEDIA_METADATA_LIST", childMetadataArray)
            putString("ROOT_CATEGORY", rootCategory)
        }

        seatPairingServiceFacade.loadMediaQueue(
            mediaQueueItems = buildQueueRequestItems(mediaMetadata, childMetadataArray),
            startIndex = index,
            repeatMode = SeatRemoteMediaQueueV1.RepeatModeType.NONE,
            autoPlay = true,
            listener = RemoteSheetLauncher(
                fragmentManager = fragmentManager,
                remoteArguments = bundle,
                doAfterShowsRemote = {
                    (activity as? IFEActivity)?.showMiniPlayer(
                        rootCategory,
                        mediaMetadata,
                        childMetadataArray
                    )
                },
            ),
        )
    }

    /**
     * Must run before any click reaches addToFavorites or removeFromFavorites, because those
     * methods rely on both buttons being assigned.
     */
    fun bindViews(binding: MediaMetadataDetailFragmentBinding) {
        favoriteButton = binding.favoriteButton
        removeButton = binding.removeButton

        favoriteButton.setOnClickListener { addToFavorites() }
        removeButton.setOnClickListener { removeFromFavorites() }
    }

    /**
     * An item with no children is stored by its own mediaUri, while an item with children stores
     * every child instead. Either way listeners are notified, reattach runs, and the button
     * switches to remove.
     */
    fun addToFavorites() {
        val childMediaMetadataList = childMediaMetadataList.ifEmpty { null }
        if (childMediaMetadataList == null) {
            ifeServiceLocator.favoritesListServiceFacade.addFavorite(
                rootCategory,
                mediaMetadata.mediaUri
            )
        } else {
            ifeServiceLocator.favoritesListServiceFacade.addChildFavorites(
                rootCategory,
                childMediaMetadataList
            )
        }
        ifeServiceLocator.localBroadcastManager.sendBroadcast(Intent("FAVORITES_LIST_CHANGED"))
        reattach()
        viewHolder.showRemoveButton()
    }

    /**
     * Mirrors addToFavorites: it removes either the single mediaUri or every child's mediaUri,
     * then notifies, reattaches and shows the favorite button.
     */
    fun removeFromFavorites() {
        val childMediaMetadataList = childMediaMetadataList.ifEmpty { null }
        if (childMediaMetadataList == null) {
            ifeServiceLocator.favoritesListServiceFacade.removeFavorite(mediaMetadata.mediaUri)
        } else {
            ifeServiceLocator.favoritesListServiceFacade.removeFavorites(childMediaMetadataList.map {
                it.mediaUri
            })
        }
        ifeServiceLocator.localBroadcastManager.sendBroadcast(Intent("FAVORITES_LIST_CHANGED"))
        reattach()
        viewHolder.showFavoriteButton()
    }

    /**
     * Returns false when the category has no favorites list. With children loaded, it matches on
     * parentMediaUri, so one favorited child out of ten is enough to count the parent as a
     * favorite.
     */
    open fun isFavorite(mediaUri: String): Boolean {
        val favoritesListItems = ifeServiceLocator.favoritesListServiceFacade.getItemsByContentType(rootCategory) ?: return false
        val childMediaMetadataList = childMediaMetadataList.ifEmpty { null }
        return if (childMediaMetadataList == null) {
            favoritesListItems.any {
                it.mediaUri == mediaUri
            }
        } else {
            favoritesListItems.any { favoritesListItem ->
                favoritesListItem.parentMediaUri == mediaUri
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates through the fragment's own layoutInflater with no parent, so the passed
        // inflater and container are not used.
        val binding = MediaMetadataDetailFragmentBinding.inflate(layoutInflater)
        val v = binding.root
        bindViews(binding)
        blockTouchEvents(v)

        ifeServiceLocator = ANAApplication.getIfeManager(activity)

        val detailViewHolder = ifeServiceLocator.mediaMetadataDetailFragmentViewHolder
        detailViewHolder.bind(v, binding)
        this.viewHolder = detailViewHolder

        val mediaMetadata: MediaMetadata? = arguments?.let {
            // The typed getSerializable overload is only available from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "MEDIA_METADATA",
                    MediaMetadata::class.java
                )
            } else {
                it.getSerializable("MEDIA_METADATA") as? MediaMetadata?
            }
        }

        // With no ROOT_CATEGORY the view comes back bare: no metadata, no child fetch and no
        // status receiver.
        rootCategory = arguments?.getString("ROOT_CATEGORY") ?: return v


        val seatPairingServiceFacade = ifeServiceLocator.seatPairingServiceFacade

        // A missing or non-MediaMetadata argument skips all binding, but the status receiver is
        // still registered below.
        if (mediaMetadata != null) {
            this.mediaMetadata = mediaMetadata
            viewHolder.bindMetadata(mediaMetadata, rootCategory)
            // Everything inside runs later, when the fetch returns. Each child's isFavorite is set
            // by matching its mediaUri against the category's favorites, and the same objects are
            // stored in childMediaMetadataList.
            ifeServiceLocator.ifeApi.fetchChildMediaMetadata(mediaMetadata.mediaUri) {
                val list = ArrayList<ChildMediaMetadata>(it.size)
                it.forEach { item ->
                    item.isFavorite = ifeServiceLocator.favoritesListServiceFacade.getItemsByContentType(rootCategory)?.find {
                        it.mediaUri == item.mediaUri
                    } != null
                    list.add(item)
                }
                this.childMediaMetadataList = list
                val context = context
                // A null context means the fragment is no longer attached. The child list is then
                // not set up, but the favorite and play buttons below are still configured.
                if (context != null) {
                    // For the row play action, indexOf gives -1 for an entry that is not in the
                    // list, and that is mapped to 0. An entry found at position 3 starts the queue
                    // at 3. Music goes to the seat queue, and other categories open the language
                    // sheet.
                    viewHolder.setupChildList(context,
                        it,
                        didClickPlayButton = { entry ->
                            val index = it.indexOf(entry)
                            val listIndex = if (index > 0) {
                                index
                            } else {
                                0
                            }
                            if (rootCategory == "music") {
                                queueMediaOnSeatPairing(
                                    seatPairingServiceFacade = seatPairingServiceFacade,
                                    childMediaMetadataList = it,
                                    index = listIndex,
                                )
                            } else {
                                showLanguageSelectionSheet(
                                    nonNullMediaMetadata = mediaMetadata,
                                    childMediaMetadataList = it,
                                    index = listIndex,
                                )
                            }
                        },
                        didClickFavoriteItem = { entry ->
                            ifeServiceLocator.favoritesListServiceFacade.addChildFavorite(
                                rootCategory,
                                entry
                            )
                            ifeServiceLocator.localBroadcastManager.sendBroadcast(Intent("FAVORITES_LIST_CHANGED"))
                            reattach()
                        },
                        didClickRemoveFavorite = { entry ->
                            ifeServiceLocator.favoritesListServiceFacade.removeFavorite(entry.mediaUri)
                            ifeServiceLocator.localBroadcastManager.sendBroadcast(Intent("FAVORITES_LIST_CHANGED"))
                            reattach()
                        },
                        seatPairingServiceFacade = seatPairingServiceFacade)
                }

                // Runs after childMediaMetadataList is assigned, so an item with children is
                // judged by parentMediaUri.
                if (isFavorite(mediaMetadata.mediaUri)) {
                    viewHolder.showRemoveButton()
                } else {
                    viewHolder.showFavoriteButton()
                }

                // The trailer and play buttons appear only while the seat is PAIRED, and the
                // trailer button only for a non-empty trailerUri. Status broadcasts trigger
                // reattach to set them up again.
                if (seatPairingServiceFacade.pairStatus == SeatPairingV1.PairStatus.PAIRED) {
                    mediaMetadata.trailerUri?.takeIf { it.isNotEmpty() }?.let { btnTrailerUrl ->
                        viewHolder.showTrailerButton {
                            seatPairingServiceFacade.launchTrailer(btnTrailerUrl)
                        }
                    }

                    // The main play button always starts from the first child, at index 0.
                    viewHolder.showPlayButton {
                        if (rootCategory == "music") {
                            queueMediaOnSeatPairing(
                                seatPairingServiceFacade = seatPairingServiceFacade,
                                childMediaMetadataList = it,
                                index = 0,
                            )
                        } else {
                            showLanguageSelectionSheet(
                                nonNullMediaMetadata = mediaMetadata,
                                childMediaMetadataList = it,
                                index = 0,
                            )
                        }
                    }
                }
            }
        }
        // The receiver is registered only after the early return above, and is paired with the
        // unregister in onDestroy. Any registration left from an earlier view is dropped first.
        ifeServiceLocator.localBroadcastManager.unregisterReceiver(statusReceiver)
        // Matching is done on the action string passed to the app's BroadcastIntentFilter.
        ifeServiceLocator.localBroadcastManager.registerReceiver(
            statusReceiver,
            BroadcastIntentFilter("SEAT_PAIRING_STATUS_CHANGED")
        )
        return v
    }

    /**
     * Relies on ifeServiceLocator having been set in onCreateView. It is the counterpart of the
     * registration at the end of onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        ifeServiceLocator.localBroadcastManager.unregisterReceiver(statusReceiver)
    }
}
