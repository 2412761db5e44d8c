/*
 * Shows the in-flight favorites for three root categories (movies, tv, music), each with a count
 * label and either its items or an empty layout. onCreateView binds the views into
 * RootCategoryViewSet entries, registers a local receiver for "FAVORITES_LIST_CHANGED" that calls
 * reattach, and calls loadFavorites. loadFavorites reads each category's favorites, groups them by
 * parent media URI and requests metadata once per group; each result that arrives rebuilds that
 * category's horizontal row. onStart registers the receiver again and onStop removes it, and
 * tapping an item or the music area pushes a child fragment into R.id.ife_favorite_fragment.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.user.favorites.FavoriteItem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.IfeFavoriteFragmentBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.CustomToast

/**
 * IFE内マイリスト画面Fragment
 * */
open class FavoritesFragment : BaseIfeFragment() {

    lateinit var movieItemRecyclerView: RecyclerView
    lateinit var movieEmptyLayout: ConstraintLayout
    lateinit var movieCountTextView: TextView
    lateinit var videoItemRecyclerView: RecyclerView
    lateinit var videoEmptyLayout: ConstraintLayout
    lateinit var videoCountTextView: TextView
    lateinit var audioItemStarArea: LinearLayout
    lateinit var audioEmptyLayout: ConstraintLayout
    lateinit var audioCountTextView: TextView
    /**
     * loadFavorites walks these entries in order, so rootCategorySets must be built before it
     * runs, and a new category needs an entry here.
     */
    lateinit var rootCategorySets: List<RootCategoryViewSet>

    private lateinit var favoriteBroadcastReceiver: BroadcastReceiver

    private fun bindViews(binding: IfeFavoriteFragmentBinding) {
        movieItemRecyclerView = binding.movieItemRecyclerView
        movieEmptyLayout = binding.movieEmptyFavorites.ifeFavoriteFragmentEmptyFavoritesLayout
        movieCountTextView = binding.movieCount
        videoItemRecyclerView = binding.videoItemRecyclerView
        videoEmptyLayout = binding.videoEmptyFavorites.ifeFavoriteFragmentEmptyFavoritesLayout
        videoCountTextView = binding.videoCount
        audioItemStarArea = binding.audioItemStarView
        audioEmptyLayout = binding.audioEmptyFavorites.ifeFavoriteFragmentEmptyFavoritesLayout
        audioCountTextView = binding.audioItemCount

        // Music has no item row; its star area opens the audio playlist fragment instead.
        audioItemStarArea.setOnClickListener { openFavoriteList() }
    }

    private fun openFavoriteList() {
        pushChildFragment(R.id.ife_favorite_fragment, IfeAudioPlaylistFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = IfeFavoriteFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        bindViews(binding)
        // The strings are the content type keys passed to getItemsByContentType, and "music" also
        // selects the track-count label instead of the grouped count.
        rootCategorySets = listOf(
            RootCategoryViewSet("movies", movieItemRecyclerView, movieEmptyLayout, movieCountTextView),
            RootCategoryViewSet("tv", videoItemRecyclerView, videoEmptyLayout, videoCountTextView),
            RootCategoryViewSet("music", audioItemStarArea, audioEmptyLayout, audioCountTextView)
        )

        // マイリスト変更ブロードキャストの受信準備
        favoriteBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 保存された内容から再描画する
                reattach()
            }
        }

        // 端末内ブロードキャストマネージャに登録
        val localBroadcastManager =
            ANAApplication.getIfeManager(activity).localBroadcastManager
        // onStart unregisters this receiver before registering it again, so this first
        // registration is not added a second time.
        localBroadcastManager.registerReceiver(
            favoriteBroadcastReceiver, IntentFilter("FAVORITES_LIST_CHANGED")
        )

        // マイリストの読み込み
        loadFavorites()

        return view
    }

    /**
     * displayItemView is a RecyclerView for movies and tv but a LinearLayout for music, and only
     * RecyclerView entries ever get an item list; a null countTextView skips the label.
     */
    data class RootCategoryViewSet(
        val rootCategory: String,
        val displayItemView: View,
        val emptyLayout: ConstraintLayout,
        val countTextView: TextView?
    )

    private fun setupRecyclerView(
        rootCategory: String,
        recyclerView: RecyclerView,
        mediaMetadataList: List<MediaMetadata>
    ) {
        /**
         * Returns without building the row once the fragment is detached, which can happen when a
         * metadata callback arrives after the fragment has left.
         */
        val context = context ?: return

        recyclerView.layoutManager = LinearLayoutManager(
            this.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        /**
         * A new adapter is set on every call with the whole current list, so each metadata arrival
         * redraws the full row.
         */
        recyclerView.adapter = MediaGridAdapter(
            rootCategory,
            context,
            mediaMetadataList
        ) {
            openMediaDetail(rootCategory, it)
        }
    }

    /**
     * Counts distinct group keys: the parent media URI when it is non-empty, otherwise the media
     * URI. Example: two episodes with parent "A" plus one item with no parent and URI "B" give the
     * set {A, B} and the label "(2)"; a null list gives "(0)".
     */
    private fun formatMovieCountLabel(favoritesItemList: ArrayList<FavoriteItem>?): String {
        val parentMediaUriSet = mutableSetOf<CharSequence>()
        favoritesItemList?.forEach {
            val groupKey = it.getParentMediaUri().takeIf { value -> !value.isNullOrEmpty() }
                ?: it.getMediaUri()
            // Throws if an item has neither a non-empty parent URI nor a media URI.
            parentMediaUriSet.add(groupKey!!)
        }
        val itemCount = parentMediaUriSet.size
        return "($itemCount)"
    }

    private fun formatAudioCountLabel(favoritesItemList: ArrayList<FavoriteItem>?): String {
        // Counts every item without grouping; exactly 1 picks the singular string, while 0 or more
        // pick the plural, so a null list reads "0" plus the plural label.
        val itemCount = favoritesItemList?.size ?: 0
        val itemLabel = getString(
            if (itemCount == 1) R.string.ife_audio_track else R.string.ife_audio_tracks
        )
        return "$itemCount $itemLabel"
    }

    private fun openMediaDetail(
        rootCategory: String,
        mediaMetadata: MediaMetadata
    ) {
        pushChildFragment(
            R.id.ife_favorite_fragment,
            MediaMetadataDetailFragment().apply {
                // These keys must match the ones MediaMetadataDetailFragment reads from its
                // arguments.
                arguments = Bundle().apply {
                    putSerializable("MEDIA_METADATA", mediaMetadata)
                    putString("ROOT_CATEGORY", rootCategory)
                }
            }
        )
    }

    private fun loadFavorites() {
        val activity = activity ?: return

        val ifeManager = ANAApplication.getIfeManager(activity)
        val appComponent = ANAApplication.getAppComponent(activity)
        val timeSource = appComponent.getTimeSource()
        val connectivityInfo = appComponent.getConnectivityInfo()
        val favoritesListServiceFacade = ifeManager.favoritesListServiceFacade
        val serviceDiscoveryServiceFacade = ifeManager.serviceDiscoveryServiceFacade
        // When offline, only a toast is shown, and every label, visibility and row keeps its
        // earlier state.
        if (!connectivityInfo.isConnected()) {
            this.activity?.let {
                CustomToast(
                    it, getString(R.string.no_network_connection), Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        // The travel date comes from the host IFEActivity's selectedTime when there is one,
        // otherwise from the time source's current time.
        val selectedTime = (this.activity as? IFEActivity)?.selectedTime ?: timeSource.now()
        // The onboard metadata facade is used when the server is available; otherwise the ground
        // facade is given the travel date, formatted with the R.string.six_digits pattern, before
        // any request.
        val metadataServiceFacade = if (serviceDiscoveryServiceFacade.isServerAvailable()) {
            ifeManager.metadataServiceFacade
        } else {
            ifeManager.groundMetadataServiceFacade.apply {
                setTravelDate(
                    format(selectedTime, getString(R.string.six_digits))
                )
            }
        }

        for (viewSet in rootCategorySets) {
            val rootCategory = viewSet.rootCategory
            val displayItemView = viewSet.displayItemView
            val emptyLayout = viewSet.emptyLayout
            val countTextView = viewSet.countTextView

            val favoritesItemList = favoritesListServiceFacade.getItemsByContentType(rootCategory)
            // The label is set before the empty check, so an empty category still shows a zero
            // count.
            countTextView?.text = if (rootCategory == "music") {
                formatAudioCountLabel(favoritesItemList)
            } else {
                formatMovieCountLabel(favoritesItemList)
            }
            if (favoritesItemList.isNullOrEmpty()) {
                displayItemView.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
                continue
            }

            displayItemView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE

            // 重複排除とメディアURIリスト作成
            val mediaMetadataList = ArrayList<MediaMetadata>()
            val parentMediaUriList = ArrayList<String?>()
            // Items that share a parent produce one request for the parent, so a series appears
            // once in the row however many of its episodes are favorites.
            for (favoriteItem in favoritesItemList) {
                val parentMediaUri =
                    favoriteItem.getParentMediaUri().takeIf { !it.isNullOrEmpty() }
                        ?: favoriteItem.getMediaUri()
                if (parentMediaUriList.contains(parentMediaUri)) continue
                // The same key as in formatMovieCountLabel, so the row and the count agree on
                // grouping.
                parentMediaUriList.add(parentMediaUri!!)

                // メディアの詳細データを取得する
                val listener = MediaMetadataListener2(ifeManager.mediaMetadataParser) { mediaMetadata ->
                    mediaMetadataList.add(mediaMetadata)
                    // Results are added in arrival order, not favorites order; for music, requests
                    // are still sent but the LinearLayout never gets a list.
                    if (displayItemView is RecyclerView) {
                        setupRecyclerView(rootCategory, displayItemView, mediaMetadataList)
                    }
                }
                metadataServiceFacade.requestMediaMetadata(parentMediaUri, listener)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // ブロードキャストリスナの再登録
        val localBroadcastManager =
            ANAApplication.getIfeManager(activity).localBroadcastManager
        // Unregistering first keeps the receiver from being registered twice across repeated
        // starts.
        localBroadcastManager.unregisterReceiver(favoriteBroadcastReceiver)
        localBroadcastManager.registerReceiver(
            favoriteBroadcastReceiver, IntentFilter("FAVORITES_LIST_CHANGED")
        )
    }

    override fun onStop() {
        super.onStop()
        // ブロードキャストリスナの解除
        val localBroadcastManager =
            ANAApplication.getIfeManager(activity).localBroadcastManager
        // While stopped, list-change broadcasts are not delivered to this fragment.
        localBroadcastManager.unregisterReceiver(favoriteBroadcastReceiver)
    }
}
