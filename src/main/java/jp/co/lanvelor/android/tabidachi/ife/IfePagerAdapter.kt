/*
 * Supplies the five pages of the IFE pager and caches each fragment after its first creation.
 * Positions 0 to 2 are IfeCategoryFragment instances carrying MOVIE, VIDEO and AUDIO under
 * "CONTENTS_TYPE", position 3 is a FavoritesFragment and position 4 is an IfeMoreFragment. A
 * caller arms a refresh with setRefreshPending(true). Later getItemPosition calls then reattach
 * category fragments until three have been reattached. The FavoritesFragment is reattached on
 * every such call, and only the current fragment is resumed.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Fragment pager adapter for IFE
 */
class IfePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val PAGE_COUNT = 5
    }

    /**
     * Each field stays null until getItem first asks for its position, and that same instance is
     * returned afterwards.
     */
    private var movieFragment: IfeCategoryFragment? = null
    private var videoFragment: IfeCategoryFragment? = null
    private var audioFragment: IfeCategoryFragment? = null
    private var categoryListFragment: FavoritesFragment? = null
    private var favoritesFragment: IfeMoreFragment? = null

    /**
     * refreshPending gates reattaching in refreshFragment, and refreshCount counts the reattaches
     * made since the flag was set.
     */
    private var refreshPending = false
    private var refreshCount = 0

    /**
     * @see FragmentStatePagerAdapter.getItemPosition
     */
    override fun getItemPosition(anyObject: Any): Int {
        (anyObject as? IfeCategoryFragment)?.let { refreshFragment(it) }
        (anyObject as? FavoritesFragment)?.reattach()

        // The reattach calls above are side effects; the returned position comes from the base
        // class.
        return super.getItemPosition(anyObject)
    }

    private fun refreshFragment(metadataFragment: IfeCategoryFragment) {
        if (refreshPending) {
            metadataFragment.reattach()
            // For example, after arming, getItemPosition visits the movie, video and audio
            // fragments, so the count goes 1, 2, 3 and the flag drops. Any later category visit
            // does nothing until the flag is armed again.
            refreshCount++

            // The refresh is complete after the third reattach
            if (refreshCount == 3) {
                refreshPending = false
                refreshCount = 0
            }
        }
    }

    /**
     * @see FragmentStatePagerAdapter.getItemPosition
     */
    fun setRefreshPending(refreshPending: Boolean) {
        // Setting false stops further reattaches but leaves refreshCount unchanged, so a later
        // true resumes counting from that value.
        this.refreshPending = refreshPending
    }

    override fun getCount() = PAGE_COUNT

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val fragment = movieFragment
                    ?: IfeCategoryFragment().apply {
                        val bundle = Bundle().apply {
                            putSerializable(
                                "CONTENTS_TYPE",
                                ContentsType.MOVIE
                            )
                        }
                        arguments = bundle
                        movieFragment = this
                    }
                fragment
            }
            1 -> {
                val fragment = videoFragment
                    ?: IfeCategoryFragment().apply {
                        val bundle = Bundle().apply {
                            putSerializable("CONTENTS_TYPE", ContentsType.VIDEO)
                        }
                        arguments = bundle
                        videoFragment = this
                    }
                fragment
            }
            2 -> {
                val fragment = audioFragment
                    ?: IfeCategoryFragment().apply {
                        val bundle = Bundle().apply {
                            putSerializable("CONTENTS_TYPE", ContentsType.AUDIO)
                        }

                        arguments = bundle
                        audioFragment = this
                    }
                fragment
            }
            3 -> categoryListFragment
                ?: FavoritesFragment().apply {
                    categoryListFragment = this
                }
            4 -> favoritesFragment
                ?: IfeMoreFragment().apply {
                    favoritesFragment = this
                }
            else -> Fragment()
        }
    }
}
