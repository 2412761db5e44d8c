/*
 * Fills a member-info header from a UserProfileHeader, writing into two views taken from a
 * MemberInfoDetailsBinding.
 */
package jp.co.lanvelor.android.tabidachi.amc

import android.view.View
import android.widget.TextView

import app.binding.MemberInfoDetailsBinding

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserProfileHeader

class UserNameView(private var memberInfoServiceDetails: MemberInfoDetailsBinding) {

    lateinit var userFullNameTextView: TextView
    lateinit var userTitleCodeTextView: TextView

    init {
        bindViews()
    }

    fun bindViews() {
        userFullNameTextView = memberInfoServiceDetails.tvUserFirstName
        userTitleCodeTextView = memberInfoServiceDetails.userTitleCodeTextView
    }

    /**
     * When isEnglishLetter is true, the title code is shown beside the plain name. Otherwise the
     * title view is removed from layout with GONE, and the name gets the honorific 様 after a
     * space.
     */
    fun showUserDetails(userDetails: UserProfileHeader) {
        val userFullName = userDetails.fullName

        if (userDetails.isEnglishLetter) {
            userTitleCodeTextView.text = userDetails.titleCode
            userTitleCodeTextView.visibility = View.VISIBLE

            userFullNameTextView.text = userFullName
        } else {
            userTitleCodeTextView.visibility = View.GONE
            userFullNameTextView.text = "$userFullName 様"
        }
    }
}
