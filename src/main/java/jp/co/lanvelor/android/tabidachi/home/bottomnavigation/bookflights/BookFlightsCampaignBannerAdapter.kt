/*
 * Shows campaign banners in a RecyclerView, one item per list entry, and passes taps to the
 * caller's callback. onCreateViewHolder inflates the item binding and gives each holder the shared
 * ConnectivityInfo. onBindViewHolder looks up the banner at the position, attaches the click
 * listener, then lets the holder set visibility and content. The holder checks connectivity on
 * every bind. A banner bound while offline shows the default image, and one bound while online
 * loads its image URL into a WebView.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo
import app.binding.BookFlightsCampaignBannerItemBinding
import jp.co.lanvelor.android.tabidachi.R

class BookFlightsCampaignBannerAdapter(
    private var context: Context,
    private var campaignBannerList: List<CampaignBanner>,
    private var didClickCampaignBanner: (CampaignBanner) -> Unit,
    private var connectivityInfo: ConnectivityInfo
) : RecyclerView.Adapter<BookFlightsCampaignBannerAdapter.CampaignBannerViewHolder>() {

    override fun onBindViewHolder(holder: CampaignBannerViewHolder, position: Int) {
        // RecyclerView passes positions from 0 up to getItemCount() minus one, so this lookup
        // stays in range while the list is unchanged.
        val campaignBanner = campaignBannerList.get(position)
        // The listener is attached again on every bind, so a recycled holder reports the banner
        // now at this position, not the one it showed before.
        holder.bindClickListener(didClickCampaignBanner, campaignBanner)
        holder.bindBanner(campaignBanner, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignBannerViewHolder {
        val binding = BookFlightsCampaignBannerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CampaignBannerViewHolder(binding, connectivityInfo)
    }

    override fun getItemCount(): Int {
        return campaignBannerList.size
    }

    /**
     * Caches the binding's views once. Each bind must set every visibility again, because a
     * recycled holder keeps whatever state the previous banner left.
     */
    class CampaignBannerViewHolder(binding: BookFlightsCampaignBannerItemBinding, private val connectivityInfo: ConnectivityInfo) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context
        private val itemArea = binding.contentLayout
        private val itemLayout = binding.itemLayout
        private val defaultImageView = binding.defaultImageView
        private val webView = binding.webView
        private val titleText = binding.titleTextView
        private val bodyText = binding.bodyTextView
        private val blankView = binding.blankView

        /**
         * Hides both scrollbars and turns on wide viewport with overview mode, so the loaded page
         * is zoomed out to fit the view's width. The URL is loaded again on every bind.
         */
        private fun loadWebView(campaignBanner: CampaignBanner) {
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false

            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = true
            webView.loadUrl(campaignBanner.image.url)
        }

        private fun notifyBannerClicked(didClickCampaignBanner: (CampaignBanner) -> Unit, campaignBanner: CampaignBanner, view: View) {
            didClickCampaignBanner(campaignBanner)
        }

        fun bindBanner(campaignBanner: CampaignBanner, position: Int) {
            // Only banners of type 0 are shown; every other type is hidden
            when (campaignBanner.bannerType) {
                0 -> {
                    when {
                        // A type-0 banner with neither title nor body collapses its whole content
                        // area, even if it has an image.
                        campaignBanner.title == null && campaignBanner.body == null -> {
                            itemArea.visibility = View.GONE
                        }
                        else -> {
                            itemArea.visibility = View.VISIBLE

                            // Only the first item shows the blank spacer. For example, position 0
                            // shows it, and positions 1 and 2 hide it.
                            if (position == 0) {
                                blankView.visibility = View.VISIBLE
                            } else {
                                blankView.visibility = View.GONE
                            }

                            // Connectivity is read at bind time, so items bound before and after a
                            // network change can differ.
                            if (connectivityInfo.isConnected()) {
                                defaultImageView.visibility = View.GONE
                                webView.visibility = View.VISIBLE

                                loadWebView(campaignBanner)
                            } else {
                                defaultImageView.visibility = View.VISIBLE
                                webView.visibility = View.GONE
                            }
                            campaignBanner.title?.let {
                                titleText.visibility = View.VISIBLE
                                titleText.text = it.text
                                // For the title "Sale", the description is "Sale" followed
                                // directly by the accessibility_button string, with no separator.
                                itemLayout.contentDescription = titleText.text.toString() + context.getString(R.string.accessibility_button)
                            } ?: run {
                                titleText.visibility = View.GONE
                                // Without a title, the description is cleared even when a body is
                                // shown.
                                itemLayout.contentDescription = null
                            }
                            campaignBanner.body?.let {
                                bodyText.visibility = View.VISIBLE
                                bodyText.text = it.text
                            } ?: run {
                                bodyText?.visibility = View.GONE
                            }
                        }
                    }
                }
                else -> {
                    itemArea.visibility = View.GONE
                }
            }
        }

        /**
         * The tap forwards only the banner to the callback.
         */
        fun bindClickListener(didClickCampaignBanner: (CampaignBanner) -> Unit, campaignBanner: CampaignBanner) {
            itemLayout.setOnClickListener {
                notifyBannerClicked(didClickCampaignBanner, campaignBanner, it)
            }
        }
    }
}
