/*
 * First tutorial page: it picks its Lottie file by locale and starts playback when shown. onCreate
 * takes preferences and a LiveData poster from the app component, and onNext needs them only
 * outside the Japanese locale. There onNext writes false to the tutorial flag, finishes the host
 * and posts a dismiss request. Under the Japanese locale onNext sends the host to area selection
 * instead.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import android.content.SharedPreferences
import android.os.Bundle
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class TopTutorialSceneOneFragment : TopTutorialBaseFragment() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster

    override fun onNext() {
        if (LocaleUtil.isJapaneseLocale()) {
            if (LocaleUtil.isJapaneseLocale()) {
                getTopTutorialActivity().moveToSelectedArea()
            }
        } else {
            // apply writes in the background, so the finish call that follows doesn't wait for the
            // write to reach disk.
            sharedPreferences.edit().putBoolean("SHOULD_DISPLAY_TOP_TUTORIAL_X_X_XX", false)
                .apply()
            getTopTutorialActivity().finish()
            liveDataUpdater.postDismissRequested()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        sharedPreferences = SharedPreferencesProvider.getPreferences(context)
        liveDataUpdater = ANAApplication.getAppComponent(requireActivity()).liveDataUpdater
    }

    override fun setupScene() {
        animationView?.setAnimation(if (LocaleUtil.isJapaneseLocale()) R.raw.top_tutorial_scene1_jp else R.raw.top_tutorial_scene1_en)
        animationView?.contentDescription = requireContext().getString(R.string.accessibility_top_tutorial_scene1)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Playback starts only when this page is marked visible, so hidden pages stay still.
        if (menuVisible) {
            animationView?.playAnimation()
        }
    }
}
