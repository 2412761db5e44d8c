/*
 * Drives a WebView map of recommended areas together with a two-tab layout, where the first tab is
 * domestic and the second overseas. setUpMap must be called first: it stores the WebView,
 * configuration and tap callback, enables JavaScript, attaches the client and configures the tabs.
 * Selecting a tab loads the matching map page, and when a page finishes loading the client calls
 * applySelectedArea in the page with the configured area's request parameter. Map taps navigate to
 * a reserved URL prefix, which the client intercepts, parses into an area and a checked flag, and
 * passes to the callback instead of loading.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.google.android.material.tabs.TabLayout
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration

/**
 * おすすめ地点検索設定の地図タブ部分のコントローラクラス
 */
open class RecommendMapController(private val context: Context) {

    /**
     * Both are lateinit and set by setUpMap; the client and loadMapPath read them, so they throw
     * if used before setup.
     */
    lateinit var recommendSearchConfiguration: RecommendSearchConfiguration
    lateinit var webview: WebView

    /**
     * 地域がタップされたときに呼ばれる処理。
     */
    private lateinit var tappedAreaLambda: (TopRecommendAreaEnum, Boolean) -> Unit

    /**
     * WebViewに表示するための、コンテンツ制御クラス
     */
    private val webViewClient = object : WebViewClient() {
        /**
         * HTMLがすべて読み込まれた時に呼ばれるので、
         * このタイミングで選択していた地域を選択状態にする。
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val selectedArea = recommendSearchConfiguration.selectedArea ?: return
            val areaId = selectedArea.requestParameter
            // The id is passed as a quoted string literal; the null callback discards whatever the
            // script returns.
            view?.evaluateJavascript("applySelectedArea(\"$areaId\");", null)
        }

        /**
         * 地域がタップされたとき。
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false lets the WebView load the URL itself; only URLs under the receive
            // prefix that carry both parameters are consumed.
            if (view == null) return false
            val uri = request?.url ?: return false
            // Example: a URL under the receive prefix with both the area-id and check-status query
            // keys goes to the callback; any other URL, or one missing either key, loads normally.
            if (uri.toString().startsWith(context.getString(R.string.top_map_receive_url))) {
                // 地域名の取得
                val areaId = uri.getQueryParameter(context.getString(R.string.top_map_are_id_key)) ?: return false
                // 選択状態の取得
                val checkStatus = uri.getQueryParameter(context.getString(R.string.top_map_check_status_key)) ?: return false
                val tappedArea = TopRecommendAreaEnum.fromRequestParameter(areaId)

                // Counts as checked only on an exact match with the configured checked string; any
                // other value means unchecked.
                val isChecked = checkStatus == context.getString(R.string.top_map_checked)
                tappedAreaLambda.invoke(tappedArea, isChecked)

                // True stops the WebView from navigating to the reserved URL.
                return true
            }
            return false
        }
    }


    /**
     * 「国内」タブと「海外」タブ選択時のリスナ
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // タブが選択されたとき、該当タブのテキストのみ太字に。
            val isJapanMap = tab.position == 0
            // Reloading the map also makes onPageFinished reapply the selected area on the new
            // page.
            loadMapPath(isJapanMap)
            setTabTypeface(isJapanMap, tab, Typeface.DEFAULT_BOLD)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val isJapanMap = tab.position == 0

            // Restores the unselected description so TalkBack describes the tab in its idle state.
            tab.setContentDescription(if(isJapanMap) context.getString(R.string.accessibility_unselected_domestic_map)
                                    else context.getString(R.string.accessibility_unselected_world_map))

            // タブが選択解除されたとき、該当タブのテキストを太字解除に。
            setTabTypeface(isJapanMap, tab, Typeface.DEFAULT)
        }

        // Reselecting does nothing, so the current map is not reloaded.
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }


    /**
     * 国内マップタブ、海外マップタブの文字の太さを設定する
     */
    open fun setTabTypeface(isDomesticTab: Boolean, tab: TabLayout.Tab, typeface: Typeface) {
        // The id depends only on the tab kind; if the tab's view has no such TextView, the safe
        // call skips the change silently.
        val targetTextViewId = if(isDomesticTab) R.id.reselect_area_tab_domestic_text else R.id.reselect_area_tab_global_text
        tab.view.findViewById<TextView>(targetTextViewId)?.typeface = typeface
    }


    /**
     * 非同期に地図のhtmlを読み込む。
     * 真とすると国内用、偽とすると海外用の地図が表示される。
     */
    open fun loadMapPath(isJapanMap: Boolean) {
        val mapUrlResource = if (isJapanMap) R.string.top_map_japan_map_path else R.string.top_map_world_map_path
        // loadUrl returns at once; the page loads asynchronously and onPageFinished follows.
        webview.loadUrl(context.getString(mapUrlResource))
    }


    /**
     * 地図とタブの初期設定を行う。
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setUpMap(webview: WebView,
                 selectAreaTabLayout: TabLayout,
                 recommendSearchConfiguration: RecommendSearchConfiguration,
                 tappedAreaLambda: (TopRecommendAreaEnum, Boolean) -> Unit) {
        this.webview = webview
        this.recommendSearchConfiguration = recommendSearchConfiguration
        this.tappedAreaLambda = tappedAreaLambda

        // JavaScript must be on for the applySelectedArea call that onPageFinished injects.
        webview.settings.setJavaScriptEnabled(true)
        //あらかじめ生成したclientをwebViewに紐付ける
        webview.webViewClient = webViewClient

        // 国内・海外の選択タブを設定
        setUpTabs(selectAreaTabLayout)

        // 遷移前に選択状態の地域があれば、対応する国内・海外タブを選択する。
        val selectedArea = recommendSearchConfiguration.selectedArea
        // Tab 0 is already selected, so selecting it again would only reach the empty
        // onTabReselected; null or a domestic area therefore loads the Japan map directly. An
        // overseas area selects tab 1, and the listener added in setUpTabs loads the world map.
        if ((selectedArea == null) || (TopRecommendAreaEnum.isJapanEnum(selectedArea))) {
            loadMapPath(true)
        } else {
            selectAreaTabLayout.getTabAt(1)?.select()
        }
    }

    /**
     * 地図上のタブ選択状態/未選択状態固有の処理を設定。
     * 「国内」タブ、「海外」タブの選択状態/未選択状態を変更するための登録や初期値設定を行う。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setUpTabs(selectAreaTabLayout: TabLayout) {
        // Custom views are set before the listener is added, so setTabTypeface can find their text
        // views by id.
        selectAreaTabLayout.getTabAt(0)?.setCustomView(R.layout.reselect_area_tab_domestic)
        selectAreaTabLayout.getTabAt(1)?.setCustomView(R.layout.reselect_area_tab_global)

        // 第一タブは国内、第二タブは海外の地域マップ
        selectAreaTabLayout.getTabAt(0)?.setContentDescription(context.getString(R.string.top_tutorial_japan_map_button_text))
        // Tab 1 starts with its unselected description, since tab 0 is the one initially selected.
        selectAreaTabLayout.getTabAt(1)?.setContentDescription(context.getString(R.string.accessibility_unselected_world_map))

        selectAreaTabLayout.addOnTabSelectedListener(tabSelectedListener)

        // タブにリスナを登録するための処理。
        for (i in 0 until selectAreaTabLayout.tabCount) {
            // Null tabs are skipped; every other tab's view gets a focus highlight and a click
            // handler.
            val tab = selectAreaTabLayout.getTabAt(i) ?: continue

            // フォーカス（背景色）処理
            tab.view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus shows the tutorial highlight colour, and losing focus resets the view
                    // to the clear colour.
                    tab.view.setBackgroundColor(
                        ColorResolver.getColor(R.color.tutorial_focus_background, context)
                    )
                } else {
                    tab.view.setBackgroundColor(ColorResolver.getColor(R.color.clear, context))
                }
            }

            // アクセシビリティ対応のためクリックリスナー
            tab.view.setOnClickListener {
                // A click replaces the unselected description with the plain button text: the
                // Japan text for tab 0, the world text for any other tab.
                it.contentDescription =
                    context.getString(
                        if (tab == selectAreaTabLayout.getTabAt(0))
                            R.string.top_tutorial_japan_map_button_text
                        else
                            R.string.top_tutorial_world_map_button_text
                    )
            }
        }

    }

}
