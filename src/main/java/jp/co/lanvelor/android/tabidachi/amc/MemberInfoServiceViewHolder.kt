/*
 * Binds two member-info text views and shows a user's full name. The title code appears in its own
 * view when the user has one; otherwise that view is hidden and an honorific suffix follows the
 * name.
 */
package jp.co.lanvelor.android.tabidachi.amc

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserDetails

class MemberInfoServiceViewHolder(view: View) {
  @BindView(R.id.tvUserFirstName)
  internal lateinit var userFullNameTextView: TextView
  @BindView(R.id.user_title_code_text_view)
  internal lateinit var userTitleCodeTextView: TextView

  init {
    // Binding must happen here, before showUserDetails is called, because the lateinit views throw
    // if they are read while unbound.
    ButterKnife.bind(this, view)
  }

  fun showUserDetails(userDetails: UserDetails) {
    val fullName = userDetails.fullName()
    if (userDetails.hasTitle()) {
      userTitleCodeTextView.text = userDetails.titleCode()
      userTitleCodeTextView.visibility = View.VISIBLE
      userFullNameTextView.text = fullName
    } else {
      userTitleCodeTextView.visibility = View.GONE
      userFullNameTextView.text = fullName + " 様"
    }
  }

}
