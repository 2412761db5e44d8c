/*
 * Runs the top tutorial on the welcome-screen library, building each page from a fragment. A
 * Japanese locale gets four pages with next, previous and done controls and swipe dismissal, while
 * any other locale gets only the first scene page with no bottom controls. Neither configuration
 * allows skipping. The activity also holds one RecommendSearchConfiguration, and
 * moveToSelectedArea jumps the pager to the last page.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.stephentuso.welcome.WelcomeConfiguration
import com.stephentuso.welcome.BackgroundColor
import com.stephentuso.welcome.WelcomeActivity
import com.stephentuso.welcome.WelcomePage
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class TopTutorialActivity : WelcomeActivity() {

    /**
     * おすすめエリアの設定。
     */
    val recommendSearchConfiguration = RecommendSearchConfiguration()

    /**
     * 保持しているページへ表示を移動する
     */
    open fun moveToSelectedArea() {
        // In the Japanese layout the last index is the area selection page; in the other layout it
        // is the only page.
        viewPager.setCurrentItem(
            lastPageIndex()
        )
    }

    private fun createPage(fragment: Fragment): WelcomePage {
        // Wraps the given fragment so the page always returns that same instance.
        return object : WelcomePage() {
            override fun fragment(): Fragment {
                return fragment
            }
        }
    }

    override fun configuration(): WelcomeConfiguration {
        return buildWelcomeConfiguration()
    }

    /**
     * This is called from configuration(), and each call builds new fragment instances.
     */
    fun buildWelcomeConfiguration(): WelcomeConfiguration =
        if (LocaleUtil.isJapaneseLocale()){
            // Page order fixes the pager indices: two scene pages, category selection, then area
            // selection at the last index used by moveToSelectedArea.
            WelcomeConfiguration.Builder(this)
                    .defaultBackgroundColor(BackgroundColor(Color.WHITE))
                    .bottomLayout(WelcomeConfiguration.BottomLayout.STANDARD_DONE_IMAGE)
                    .swipeToDismiss(true)
                    .canSkip(false)
                    .page(createPage(TopTutorialSceneOneFragment()))
                    .page(createPage(TopTutorialSceneTwoFragment()))
                    .page(createPage(TopTutorialSelectCategoryFragment()))
                    .page(createPage(TopTutorialSelectAreaFragment()))
                    .showNextButton(true)
                    .showPrevButton(true)
                    .animateButtons(false)
                    .build()
        } else {
            // Only the first scene page and no bottom layout, so there are no next, previous or
            // done buttons here.
            WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(BackgroundColor(Color.WHITE))
                .bottomLayout(WelcomeConfiguration.BottomLayout.NONE)
                .canSkip(false)
                .page(createPage(TopTutorialSceneOneFragment()))
                .build()
        }
}
