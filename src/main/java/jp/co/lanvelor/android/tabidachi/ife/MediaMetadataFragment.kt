package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo

class MediaMetadataFragment : IFEBaseFragment() {
    /**
     * All the lateinit services below are assigned in onCreate, so every path that touches them
     * (onCreateView, onResume, the callbacks) depends on onCreate having run first.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var ifeApi: MetadataFetcher
    private lateinit var groundMetadataServiceFacade: GroundFlightMetadataProvider
    private lateinit var metadataServiceFacade: MetadataService2
    private lateinit var serviceDiscoveryServiceFacade: FeatureFlags
    private lateinit var connectivityInfo: ConnectivityInfo
    /**
     * Kept in the fragment rather than the view, so a recreated view reuses the same adapter
     * instead of building a new one.
     */
    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Filled by categoryMetadataListCallback and read later by groupMediaMetadata when the media
     * response arrives.
     */
    lateinit var categoryMetadataList: List<CategoryMetadata>

    @BindView
    lateinit var categoryListView: ListView

    @BindView
    lateinit var progressBarView: RelativeLayout

    /**
     * An empty list is what onResume treats as "nothing loaded yet", which triggers a new load.
     */
    var metadataGroups: List<Pair<String, List<MediaMetadata>>> = mutableListOf()

    /**
     * Stays null when the arguments carry no supported content type, and then no adapter is built
     * and no load is ever started.
     */
    var rootCategory: String? = null
        private set

    /**
     * First step of a two-step load: it stores the categories, then asks for the media of every
     * URI they reference, with mediaMetadataCallback as the second step.
     */
    private val categoryMetadataListCallback: (List<CategoryMetadata>) -> Unit = { categoryMetadataListResponse ->
        categoryMetadataList = categoryMetadataListResponse
        ifeApi.loadMediaMetadata(collectCategoryUris(categoryMetadataListResponse), mediaMetadataCallback)
    }

    /**
     * Runs only after the category step, regroups the response, pushes the groups to the adapter
     * and removes the loading overlay.
     */
    val mediaMetadataCallback: (List<MediaMetadata>) -> Unit = { mediaMetadataListResponse ->
        metadataGroups = groupMediaMetadata(mediaMetadataListResponse)

        updateCategoryAdapter(metadataGroups)

        // Hide a progress
        progressBarView.visibility = View.GONE
    }

    /**
     * Builds one (title, items) pair per category from categoryMetadataList, which the category
     * callback sets before this runs, so calling it earlier would fail on the uninitialized
     * property. An item whose mediaUri is listed by several categories appears in each group.
     * Categories with no matching items still get an empty group.
     */
    private fun groupMediaMetadata(mediaMetadataResponseList: List<MediaMetadata>): List<Pair<String, List<MediaMetadata>>> =
            mutableListOf<Pair<String, MutableList<MediaMetadata>>>().apply {
                for (category in categoryMetadataList) {
                    if (isNotAllCategory(category)) {
                        val categoryTitle = category.name
                        val mediaMetadataGroup = mutableListOf<MediaMetadata>()
                        val metadataGroup = Pair(categoryTitle, mediaMetadataGroup)

                        for (mediaMetadata in mediaMetadataResponseList) {
                            if (category.mediaUris.contains(mediaMetadata.mediaUri)) {
                                mediaMetadataGroup.add(mediaMetadata)
                            }
                        }

                        // Priority categories are placed at the top of the list
                        if (CategoryMetadata.isPriorityCategory(category.name)) {
                            // Each priority category is inserted at index 0, so later ones end up
                            // above earlier ones; for A(priority), B, C(priority) the result is C,
                            // A, B.
                            add(0, metadataGroup)
                        } else {
                            add(metadataGroup)
                        }
                    }
                }
            }

    /**
     * Category lists like [u1, u2] and [u2, u3] yield [u1, u2, u3], so a shared URI is requested
     * only once.
     */
    private fun collectCategoryUris(categoryMetadataList: List<CategoryMetadata>): List<String> {
        return mutableListOf<String>().apply {
            for (category in categoryMetadataList) {
                if (isNotAllCategory(category)) {
                    addAll(category.mediaUris)
                }
            }
        }.distinct()
    }

    private fun loadCategory(rootCategory: String) {
        // Show a progress
        progressBarView.visibility = View.VISIBLE
        // Raises the overlay's drawing order among its siblings so it covers the list while
        // loading.
        progressBarView.bringToFront()

        // Load category metadata
        ifeApi.loadCategoryMetadata(
                rootCategory,
                categoryMetadataListCallback
        )
    }

    /**
     * A category is dropped from both URI collection and grouping when its name contains either
     * marker; the "all" check ignores case, so "All Movies" is excluded too.
     */
    private fun isNotAllCategory(category: CategoryMetadata) = !category.name.contains("全て") && !category.name.toLowerCase().contains("all")

    private fun updateCategoryAdapter(groups: List<Pair<String, List<MediaMetadata>>>) {
        (categoryListView.adapter as? CategoryAdapter)?.apply {
            updateGroups(groups)
            notifyDataSetChanged()
        }
    }

    /**
     * Emptying the groups makes the next onResume load again.
     */
    fun clearMetadataGroups() {
        metadataGroups = mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result of ifeServiceFacade() is not kept; only the other components are stored.
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        timeSource = serviceLocator.timeSource
        connectivityInfo = serviceLocator.connectivityInfo
        val appComponent = ANAApplication.getAppComponent(activity)
        serviceDiscoveryServiceFacade = appComponent.serviceDiscoveryServiceFacade()
        metadataServiceFacade = appComponent.metadataServiceFacade()
        groundMetadataServiceFacade = appComponent.groundMetadataServiceFacade()
        appComponent.ifeServiceFacade()
        ifeApi = appComponent.ifeApi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ife_media_metadata_fragment, container, false)
        ButterKnife.bind(this, view)

        // 渡されたcontentsTypeに合わせて、読み込むコンテンツを決める
        when (arguments?.getSerializable("CONTENTS_TYPE") as? ContentsType ?: return view) {
            ContentsType.MOVIE -> rootCategory = "movies"
            ContentsType.VIDEO -> rootCategory = "tv"
            ContentsType.AUDIO -> rootCategory = "music"
            else -> return view
        }

        // IFEApiのメタデータサービスを更新
        val requestMonth = (activity as? IFEActivity)?.requestMonth ?: timeSource.now()
        // The ground provider is used only when the server is unavailable, and it first receives
        // the request month formatted with the six_digits resource; the month comes from
        // IFEActivity or, failing that, the current time.
        val metadataService = if (serviceDiscoveryServiceFacade.isServerAvailable()) {
            metadataServiceFacade
        } else {
            groundMetadataServiceFacade.updateRequestMonth(requestMonth.format(getString(R.string.six_digits)))
            groundMetadataServiceFacade
        }

        // Must be set before onResume starts loadCategory, since ifeApi queries this service.
        ifeApi.setMetadataService(metadataService)

        context?.let { nonNullContext ->
            rootCategory?.let {
                // The detail fragment receives the selected item and the root category in its
                // arguments.
                categoryAdapter = categoryAdapter ?:
                        CategoryAdapter(
                                rootCategory = it,
                                context = nonNullContext,
                                groups = listOf(),
                                onMediaSelectedListener = { mediaMetadata: MediaMetadata ->
                                    val mediaMetadataDetailFragment = MediaMetadataDetailFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("MEDIA_METADATA", mediaMetadata)
                                    bundle.putString("ROOT_CATEGORY", rootCategory)
                                    mediaMetadataDetailFragment.arguments = bundle
                                    showChildFragment(R.id.ife_media_metadata_fragment, mediaMetadataDetailFragment)
                                }
                        )

                categoryListView.adapter = categoryAdapter
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // 表示中のプログレスバーを非表示
        if (progressBarView.visibility == View.VISIBLE) {
            progressBarView.visibility = View.GONE
        }

        // メタデータが無い場合はAPIでロードを試みる
        if (metadataGroups.isEmpty()) {
            if (!connectivityInfo.isConnected()) {
                activity?.also {
                    MessageToast(it, getString(R.string.no_network_connection), Toast.LENGTH_LONG)
                            .show()
                }
                // Returning without loading leaves metadataGroups empty, so the next resume tries
                // again.
                return
            } else {
                rootCategory?.also { loadCategory(it) }
            }
        }
    }
}
