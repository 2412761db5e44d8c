/*
 * Second tutorial page: it shows one Lottie file whatever the locale, sets its accessibility text,
 * and sends the host to area selection when next is tapped.
 */
package jp.co.lanvelor.android.tabidachi.home.tutorial

import jp.co.lanvelor.android.tabidachi.R

open class TopTutorialSceneTwoFragment : TopTutorialBaseFragment() {

    override fun onNext() {
        getTopTutorialActivity().moveToSelectedArea()
    }

    override fun setupScene() {
        animationView?.setAnimation(R.raw.top_tutorial_scene2)
        animationView?.contentDescription = requireContext().getString(R.string.accessibility_top_tutorial_scene2)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // playAnimation() runs only when this page is marked visible.
        if (menuVisible) {
            animationView?.playAnimation()
        }
    }
}
