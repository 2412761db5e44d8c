/*
 * Shows the media categories for one content type (movies, TV or music), each paired with its
 * media, and opens a detail screen when an item is tapped. onCreate takes services from the
 * application's locator and IFE container. onCreateView then picks the root category from the
 * "CONTENTS_TYPE" argument. It chooses the onboard metadata service when the server is reachable,
 * or the ground provider with a travel date otherwise, and gives that service to ifeApi before
 * fetching. Categories arrive first, then each selectable category's media arrive one by one, and
 * every arrival refreshes the adapter from one shared list.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.IfeCategoryBinding
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class IfeCategoryFragment : BaseIfeFragment() {
    lateinit var categoryListView: ListView
    private lateinit var serviceDiscoveryServiceFacade: ServiceDiscoveryServiceFacade
    private lateinit var metadataServiceFacade: MetadataService2
    private lateinit var groundMetadataServiceFacade: GroundFlightMetadataProvider
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var ifeApi: MetadataFetcher
    private lateinit var connectivityInfo: ConnectivityInfo
    private lateinit var timeSource: TimeSource
    private var categoryAdapter: CategoryAdapter? = null

    private lateinit var rootCategory: String

    /**
     * Drops aggregate categories whose name contains "全て" or, ignoring case, "all", so they never
     * get a media fetch or a row.
     */
    private fun isSelectableCategory(c: CategoryMetadata): Boolean {
        return !c.categoryName.contains("全て") && !c.categoryName.lowercase().contains("all")
    }

    private fun updateAdapter(categoryList: List<Pair<String, List<MediaMetadata>>>) {
        // The cast relies on onCreateView having set a CategoryAdapter on the list before any
        // fetch callback can run.
        val adapter = categoryListView.adapter as CategoryAdapter
        // The same ArrayList is passed on every call, so the adapter holds the live list that the
        // fetch callbacks keep growing, and notifyDataSetChanged redraws it.
        adapter.categoryList = categoryList
        adapter.notifyDataSetChanged()
    }

    fun bindCategoryView(binding: IfeCategoryBinding) {
        categoryListView = binding.ifeCategoryListView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The services must be resolved here, because onCreateView uses them and reading an unset
        // lateinit field would throw.
        val component: ServiceLocator = ANAApplication.getAppComponent(activity)
        timeSource = component.getTimeSource()
        connectivityInfo = component.getConnectivityInfo()
        val ifeManager: ServiceContainer = ANAApplication.getIfeManager(activity)
        serviceDiscoveryServiceFacade = ifeManager.serviceDiscoveryServiceFacade
        metadataServiceFacade = ifeManager.metadataServiceFacade
        groundMetadataServiceFacade = ifeManager.groundMetadataServiceFacade
        localBroadcastManager = ifeManager.localBroadcastManager
        ifeApi = ifeManager.ifeApi
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: IfeCategoryBinding = IfeCategoryBinding.inflate(this.layoutInflater)
        val view: View = binding.getRoot()
        bindCategoryView(binding)
        val args: Bundle? = getArguments()
        // From Tiramisu on, the typed getSerializable overload is used, and older versions use the
        // untyped one with a safe cast. Missing arguments or a value of another type fall back to
        // UNKNOWN.
        val type: ContentsType =
            (if (args != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializable("CONTENTS_TYPE", ContentsType::class.java)
                else args.getSerializable("CONTENTS_TYPE") as? ContentsType
            } else null) ?: ContentsType.UNKNOWN
        // Only MOVIE, VIDEO and AUDIO set rootCategory. For any other type the bare view is
        // returned with no adapter and no fetch, and rootCategory stays unset.
        when (type) {
            ContentsType.MOVIE -> rootCategory = "movies"
            ContentsType.VIDEO -> rootCategory = "tv"
            ContentsType.AUDIO -> rootCategory = "music"
            else -> return view
        }
        val currentActivity: IFEActivity? = activity as? IFEActivity
        // Uses the time selected in IFEActivity when there is one, otherwise the current time from
        // timeSource.
        val travelDate: DateTime = currentActivity?.selectedTime ?: timeSource.now()
        val service =
            if (serviceDiscoveryServiceFacade.isServerAvailable()) metadataServiceFacade
            else {
                // The ground provider needs the travel date, formatted with the pattern in the
                // six_digits string resource, before it serves any fetch.
                groundMetadataServiceFacade.setTravelDate(travelDate.format(getString(R.string.six_digits)))
                groundMetadataServiceFacade
            }
        // Must be set before fetchCategories, because ifeApi fetches through whichever service it
        // holds.
        ifeApi.metadataServiceFacade = service
        val context = getContext()
        context?.let {
            val listView = categoryListView
            var adapter = categoryAdapter
            // The adapter is kept in a field, so a recreated view reuses the existing one instead
            // of building a new one.
            if (adapter == null) {
                // メディア詳細画面へ遷移
                adapter = CategoryAdapter(rootCategory, it, emptyList(), { mediaMetadata: MediaMetadata ->
                    val fragment: Fragment = MediaMetadataDetailFragment()
                    // The detail fragment receives the tapped media and the root category under
                    // these two keys.
                    val args: Bundle = Bundle()
                    args.putSerializable("MEDIA_METADATA", mediaMetadata)
                    args.putString("ROOT_CATEGORY", rootCategory)
                    fragment.setArguments(args)
                    pushChildFragment(R.id.ife_media_metadata_fragment, fragment)
                })
            }
            categoryAdapter = adapter
            listView.adapter = adapter
            // Without a connection, a toast is shown and no fetch starts, but the adapter is
            // already attached to the list.
            if (!connectivityInfo.isConnected()) {
                activity?.let {
                    CustomToast(it, getString(R.string.no_network_connection), Toast.LENGTH_LONG)
                        .show()
                }
                return view
            }
            // Media replies can arrive in any order. For example, with A, B (new) and C answering
            // as C, A, B, the list grows as [C], then [C, A], then [B, C, A].
            ifeApi.fetchCategories(rootCategory) { categories: List<CategoryMetadata> ->
                val categoryList: ArrayList<Pair<String, List<MediaMetadata>>> = ArrayList()
                for (c in categories) {
                    if (isSelectableCategory(c)) {
                        ifeApi.fetchMediaMetadata(c.mediaUris) { contents: List<MediaMetadata> ->
                            if (CategoryMetadata.isNewOrOriginalProgram(c.categoryName)) {
                                // A new-release or original-program category is always placed
                                // first, whenever its media arrive.
                                categoryList.add(0, Pair(c.categoryName, contents))
                            } else {
                                categoryList.add(Pair(c.categoryName, contents))
                            }
                            updateAdapter(categoryList);
                        }
                    }
                }
            }
        }
        return view
    }
}
