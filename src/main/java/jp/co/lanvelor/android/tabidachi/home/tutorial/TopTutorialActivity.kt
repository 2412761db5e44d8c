package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.stephentuso.welcome.WelcomeConfiguration
import com.stephentuso.welcome.a_2
import com.stephentuso.welcome.e_2
import com.stephentuso.welcome.q_2
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class TopTutorialActivity : q_2() {

    /**
     * おすすめエリアの設定。
     */
    val recommendSearchConfiguration = RecommendSearchConfiguration()

    /**
     * 保持しているページへ表示を移動する
     */
    open fun moveToSelectedArea() {
        j.setCurrentItem(
            M()
        )
    }

    /**
     * The returned page always hands back the same fragment instance that was passed in.
     */
    private fun createPage(fragment: Fragment): e_2 {
        return object : e_2() {
            override fun d(): Fragment {
                return fragment
            }
        }
    }

    override fun K(): WelcomeConfiguration {
        return buildWelcomeConfiguration()
    }

    /**
     * This is called from K(), and each call builds new fragment instances.
     */
    fun buildWelcomeConfiguration(): WelcomeConfiguration =
        if (LocaleUtil.isJapaneseLocale()){
            WelcomeConfiguration.b_2(this)
                    .s(a_2(Color.WHITE))
                    .p(WelcomeConfiguration.BottomLayout.STANDARD_DONE_IMAGE)
                    .y(true)
                    .x(false)
                    .u(createPage(TopTutorialSceneOneFragment()))
                    .u(createPage(TopTutorialSceneTwoFragment()))
                    .u(createPage(TopTutorialSelectCategoryFragment()))
                    .u(createPage(TopTutorialSelectAreaFragment()))
                    .v(true)
                    .w(true)
                    .r(false)
                    .q()
        } else {
            WelcomeConfiguration.b_2(this)
                .s(a_2(Color.WHITE))
                .p(WelcomeConfiguration.BottomLayout.NONE)
                .x(false)
                .u(createPage(TopTutorialSceneOneFragment()))
                .q()
        }
}
