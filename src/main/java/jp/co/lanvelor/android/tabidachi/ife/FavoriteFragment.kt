/*
 * Shows the user's favorites in three root categories, "movies", "tv" and "music", each with a
 * count label, a content area and an empty-state layout grouped in a RootCategoryViewSet.
 * onCreateView binds the views, builds those sets, registers a local receiver for
 * "FAVORITES_LIST_CHANGED" whose reload() detaches and re-attaches the fragment, and then calls
 * loadFavorites. loadFavorites reads each category's favorites, sets the label and which view is
 * visible, and requests metadata once per distinct URI. The horizontal list is rebuilt as each
 * result arrives. onStart and onStop re-register and unregister the receiver, and taps open detail
 * or playlist screens as child fragments.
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
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.MessageToast

open class FavoriteFragment : IFEBaseFragment() {
    /**
     * displayItemView is a RecyclerView for movies and tv but a LinearLayout for music.
     * loadFavorites skips the label update when countTextView is null, though all three sets built
     * here pass one.
     */
    data class RootCategoryViewSet(
        val rootCategory: String,
        val displayItemView: View,
        val emptyLayout: ConstraintLayout,
        val countTextView: TextView?
    )

    /**
     * Assigned in onCreateView, after ButterKnife has filled the bound views; its order (movies,
     * tv, music) is the order loadFavorites processes the categories.
     */
    lateinit var rootCategorySets: List<RootCategoryViewSet>

    @BindView
    lateinit var movieCountTextView: TextView

    @BindView
    lateinit var movieItemRecyclerView: RecyclerView

    @BindView
    lateinit var videoCountTextView: TextView

    @BindView
    lateinit var videoItemRecyclerView: RecyclerView

    @BindView
    lateinit var audioCountTextView: TextView

    @BindView
    lateinit var audioItemStarArea: LinearLayout

    @BindView
    lateinit var movieEmptyLayout: ConstraintLayout

    @BindView
    lateinit var videoEmptyLayout: ConstraintLayout

    @BindView
    lateinit var audioEmptyLayout: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ife_favorite_fragment, container, false)
        // Must run before rootCategorySets is built, because the sets capture the bound view
        // fields.
        ButterKnife.bind(this, view)

        // root category ごとの category count text view とその他 view のセット
        rootCategorySets = listOf(
            RootCategoryViewSet(
                "movies",
                movieItemRecyclerView,
                movieEmptyLayout,
                movieCountTextView
            ),
            RootCategoryViewSet(
                "tv",
                videoItemRecyclerView,
                videoEmptyLayout,
                videoCountTextView
            ),
            RootCategoryViewSet(
                "music",
                audioItemStarArea,
                audioEmptyLayout,
                audioCountTextView
            )
        )

        // お気に入りの追加・削除を受け取る
        favoriteBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // reload() acts only while not paused, re-creating the view so loadFavorites runs
                // again with the changed list.
                reload()
            }
        }
        ANAApplication.appComponent(activity)
            .localBroadcastManager()
            .registerReceiver(favoriteBroadcastReceiver, IntentFilter("FAVORITES_LIST_CHANGED"))

        // Runs only after rootCategorySets exists, since loadFavorites iterates over it.
        loadFavorites()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Unregistering first keeps the receiver registered once, even though onCreateView has
        // already registered it.
        if (::favoriteBroadcastReceiver.isInitialized) {
            val localBroadcastManager = ANAApplication.appComponent(activity).localBroadcastManager()
            localBroadcastManager.unregisterReceiver(favoriteBroadcastReceiver)
            localBroadcastManager.registerReceiver(favoriteBroadcastReceiver, IntentFilter("FAVORITES_LIST_CHANGED"))
        }
    }

    override fun onStop() {
        super.onStop()
        // Relies on onCreateView having assigned the receiver; no reload is triggered while
        // stopped until onStart registers it again.
        ANAApplication.appComponent(activity)
            .localBroadcastManager()
            .unregisterReceiver(favoriteBroadcastReceiver)
    }

    @OnClick
    @Suppress("UNUSED_PARAMETER")
    fun didClickAudioItemStarView() {
        // The music area has no item list; tapping its star area opens the audio playlist instead.
        showChildFragment(R.id.ife_favorite_fragment, AudioPlaylistFragment())
    }

    private lateinit var favoriteBroadcastReceiver: BroadcastReceiver

    /**
     * A non-empty parent URI replaces the item's own URI, so three episodes sharing one series
     * parent plus one movie give "(2)"; a null list gives "(0)".
     */
    private fun countUniqueMedia(favorites: ArrayList<FavoriteItem>?): String {
        val mediaUris = mutableSetOf<String>()
        favorites?.forEach {
            val mediaUri = if (it.parentMediaUri.isNullOrEmpty()) {
                it.mediaUri
            } else {
                it.parentMediaUri
            }
            mediaUris.add(mediaUri!!)
        }
        return "(${mediaUris.size})"
    }

    private fun populateRecyclerView(
        rootCategory: String,
        recyclerView: RecyclerView,
        mediaMetadataList: List<MediaMetadata>
    ) {
        // With no context (detached), the list is left untouched.
        context?.let {
            recyclerView.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )

            // item の click を受け取る
            val listener: (MediaMetadata) -> Unit = { mediaMetadata ->
                openMediaDetail(rootCategory, mediaMetadata)
            }

            // The adapter is replaced wholesale on every call, showing the whole list gathered so
            // far.
            recyclerView.adapter = MediaMetadataViewAdapter(rootCategory, it, mediaMetadataList, listener)
        }
    }

    private fun formatAudioTrackCount(favorites: ArrayList<FavoriteItem>?): String {
        // A null list counts as 0; only exactly 1 uses the singular string, so 0 and 2 both take
        // the plural.
        val count = favorites?.size ?: 0
        return if (count == 1) {
            "$count ${getString(R.string.ife_audio_track)}"
        } else {
            "$count ${getString(R.string.ife_audio_tracks)}"
        }
    }

    private fun openMediaDetail(rootCategory: String, mediaMetadata: MediaMetadata) {
        val mediaDetailFragment = MediaMetadataDetailFragment()
        val args = Bundle()
        // The metadata goes in serialized and the category as a string, under the keys
        // "MEDIA_METADATA" and "ROOT_CATEGORY".
        args.putSerializable("MEDIA_METADATA", mediaMetadata)
        args.putString("ROOT_CATEGORY", rootCategory)
        mediaDetailFragment.arguments = args
        // Replaces the content of the favorite container and is added to the back stack, so back
        // returns to this list; the IFE toolbar is reset first.
        showChildFragment(R.id.ife_favorite_fragment, mediaDetailFragment)
    }

    // 各 root category (movies/tv/music) のお気に入りを取得し、
    // parent media URI (無ければ media URI) ごとに metadata を取得して表示する。
    private fun loadFavorites() {
        // Without an activity nothing loads, and counts and visibilities keep their layout
        // defaults.
        activity?.let {
            val component = ANAApplication.appComponent(it)
            val serviceLocator = ANAApplication.serviceLocator(it)
            val timeProvider = serviceLocator.timeProvider()
            val connectivityInfo = serviceLocator.connectivityInfo()
            val favoritesListServiceFacade = component.favoritesListServiceFacade()
            val featureFlags = component.featureFlags()

            // When offline it shows a toast and returns before touching any category, so labels
            // and empty layouts are not updated.
            if (!connectivityInfo.isConnected()) {
                activity?.let { current ->
                    val toast = MessageToast(current, getString(R.string.no_network_connection), Toast.LENGTH_LONG)
                    toast.show()
                }
                return
            }

            // Uses IFEActivity's request month when hosted there and non-null, otherwise the
            // current time.
            val requestMonth = (activity as? IFEActivity)?.requestMonth() ?: timeProvider.now()
            // With the flag on, the plain metadata facade is used and no month is set; otherwise
            // the IFE facade gets the month formatted with the six_digits pattern.
            val metadataServiceFacade = if (featureFlags.isEnabled()) {
                component.metadataServiceFacade()
            } else {
                val iFEMetadataServiceFacade = component.ifeMetadataServiceFacade()
                iFEMetadataServiceFacade.setRequestMonth(requestMonth.format(getString(R.string.six_digits)))
                iFEMetadataServiceFacade
            }

            rootCategorySets.forEach { (rootCategory, favoriteAreaView, emptyView, categoryCountLabel) ->
                // media のデータを取得し始める
                val favorites = favoritesListServiceFacade.getFavorites(rootCategory)

                // count text view を更新
                if (categoryCountLabel != null) {
                    // Music counts every favorite track, while movies and tv count distinct
                    // parent-or-own URIs.
                    categoryCountLabel.text = if (rootCategory == "music") {
                        formatAudioTrackCount(favorites)
                    } else {
                        countUniqueMedia(favorites)
                    }
                }

                // A null or empty list hides the content area and shows the empty layout.
                if (favorites != null && favorites.isNotEmpty()) {
                    favoriteAreaView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE

                    // お気に入りデータを正引き
                    val mediaMetadataList = arrayListOf<MediaMetadata>()
                    // Tracks URIs already requested so each parent is fetched once, matching
                    // countUniqueMedia's count.
                    val mediaUris = arrayListOf<String>()

                    for (favoriteItem in favorites) {
                        val requestUri = if (favoriteItem.parentMediaUri.isNullOrEmpty()) {
                            favoriteItem.mediaUri
                        } else {
                            favoriteItem.parentMediaUri
                        }
                        if (!mediaUris.contains(requestUri)) {
                            mediaUris.add(requestUri)

                            val metadataParser = component.metadataParser()

                            // 同じ URI の metadata は一度だけ取得する
                            metadataServiceFacade.requestMetadata(
                                requestUri,
                                MediaMetadataCallbackAdapter(metadataParser) { mediaMetadata ->
                                    mediaMetadataList.add(mediaMetadata)

                                    // Each callback appends and repopulates the list: with two
                                    // URIs the list first shows 1 item, then 2. Only RecyclerView
                                    // areas are filled, so music results are collected but not
                                    // shown.
                                    when (favoriteAreaView) {
                                        is RecyclerView -> {
                                            populateRecyclerView(rootCategory, favoriteAreaView, mediaMetadataList)
                                        }
                                    }
                                })
                        }
                    }
                } else {
                    favoriteAreaView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }
            }
        }
    }
}
