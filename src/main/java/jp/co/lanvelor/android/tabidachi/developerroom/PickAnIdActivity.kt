/*
 * Developer screen that lists fixed member ID and password pairs and logs in with the one tapped.
 * Each row's click goes through MemberIdAdapter to loginCallback, which calls
 * loginRepository.login with userCallback for success and errorDialogCallback for failure. On
 * success the session is saved, cached reservation data and identifier lists are cleared, push and
 * crash-report identity are updated, and the screen returns to HomeActivity. All collaborators are
 * fetched in onCreate, so the callbacks depend on onCreate having run before any row is tapped.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding.DeveloperRoomPickAnIdBinding
import app.binding.MemberIdListItemBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcMarketingCloudHelper
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.session.AmcStatusChecker
import jp.co.lanvelor.android.tabidachi.session.AmcStatusDialogPresenter
import jp.co.lanvelor.android.tabidachi.session.LoginRepository
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

class PickAnIdActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var memberIdRecyclerView: RecyclerView
    private lateinit var loginRepository: LoginRepository
    private lateinit var timeSource: TimeSource
    private lateinit var session: UserSession
    private lateinit var pushDelegate: PushRegistrar
    private lateinit var reservationRepository: ReservationRepository
    private lateinit var sfdcDelegate: SfdcPushRegistrar
    private lateinit var amcStatusDelegate: AmcStatusChecker
    private lateinit var displayAutoExchangedSegmentIdentifierDelegate: DisplayAutoExchangedSegmentIdentifierDelegate
    private lateinit var amcStatusDialog: AmcStatusDialogPresenter
    private lateinit var marketingCloudSdkFacade: SfdcMarketingCloudHelper
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DeveloperRoomPickAnIdBinding.inflate(layoutInflater)
        toolbar = binding.toolbar.toolbar
        memberIdRecyclerView = binding.memberIdList
        setContentView(binding.root)
        sharedPreferences = SharedPreferencesProvider.get(this)

        // The lateinit collaborators below must be assigned here before any row is tapped, because
        // loginCallback and userCallback read them. amcStatusDialog is built with this activity as
        // its context.
        with(ANAApplication.getAppComponent(this)) {
            this@PickAnIdActivity.loginRepository = getLoginRepository()
            this@PickAnIdActivity.session = getSession()
            this@PickAnIdActivity.timeSource = getTimeSource()
            this@PickAnIdActivity.pushDelegate = getPushDelegate()
            this@PickAnIdActivity.reservationRepository = getReservationRepository()
            this@PickAnIdActivity.sfdcDelegate = getSfdcDelegate()
            this@PickAnIdActivity.amcStatusDelegate = getAmcStatusDelegate()
            this@PickAnIdActivity.displayAutoExchangedSegmentIdentifierDelegate =
                getDisplayAutoExchangedSegmentIdentifierDelegate()
            amcStatusDialog = AmcStatusDialogPresenter(this@PickAnIdActivity)
            marketingCloudSdkFacade = ANAApplication.getPushManager(application).marketingCloudSdkFacade
        }

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.white, this))
        title = getString(R.string.developer_room_pick_an_id)
        // Each pair is an ID string resource with the same password resource. List order is row
        // order, so position 0 shows the first ID.
        val idAndPasswordList = listOf(
            Pair(getString(R.string.id1217), getString(R.string.pass300)),
            Pair(getString(R.string.id1221), getString(R.string.pass300)),
            Pair(getString(R.string.id1232), getString(R.string.pass300)),
            Pair(getString(R.string.id1243), getString(R.string.pass300)),
            Pair(getString(R.string.id1254), getString(R.string.pass300)),
            Pair(getString(R.string.id1265), getString(R.string.pass300)),
            Pair(getString(R.string.id1276), getString(R.string.pass300)),
            Pair(getString(R.string.id1287), getString(R.string.pass300)),
        )
        // loginCallback can be passed here because property initializers run before onCreate, so
        // the lambda already exists. Its body reads loginRepository only when a row is tapped.
        memberIdRecyclerView.adapter = MemberIdAdapter(this, idAndPasswordList, loginCallback)
        memberIdRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards the tapped pair to login. The outcome arrives later through userCallback or
     * errorDialogCallback, not as a return value.
     */
    private val loginCallback: (amcNumber: String, password: String) -> Unit =
        { memberId: String, password: String ->
            loginRepository.login(memberId, password, userCallback, errorDialogCallback)
        }

    /**
     * Posts all work to the UI thread with runOnUiThread, so the session save, cache clears,
     * dialog and navigation run there whichever thread login calls back on.
     */
    private val userCallback: (user: User) -> Unit = { user: User ->
        runOnUiThread {
            session.saveSession(user, timeSource.now())

            // Device info for domestic segments is sent before the shared segment set is cleared a
            // few lines below. Reversing that order would send an empty list.
            val segments = SortedReservationSegmentTreeSet.getInstance().list
            val domesticSegments = ArrayList(segments.filter { it.parentReservation.isDomestic() })
            pushDelegate.sendDeviceInfoForSegments(domesticSegments, false)

            // Drops reservations held from before this login, so the new user starts with an empty
            // cache and segment set.
            reservationRepository.deleteReservationInCache()
            SortedReservationSegmentTreeSet.getInstance().clear()

            sfdcDelegate.refreshPermissions(user.amcNumber)

            marketingCloudSdkFacade.enablePush()

            // Tags later crash reports with the logged-in member number.
            FirebaseCrashlytics.getInstance().setUserId(user.amcNumber)

            // Records that a login has happened at least once; this flag is only ever set to true
            // here.
            sharedPreferences.edit().putBoolean("HAVE_EVER_LOGGED_IN", true).apply()

            // Expired statuses are cleared before the dialog flags are recomputed for the new
            // user, and both run ahead of showPendingDialog at the end.
            amcStatusDelegate.clearExpiredStatuses()
            amcStatusDelegate.updateDialogFlags(user)

            reservationRepository.clearSearchedConfirmationNumberPnrList()

            reservationRepository.clearUpdatedTime()

            displayAutoExchangedSegmentIdentifierDelegate.clearIdentifierList()

            amcStatusDialog.showPendingDialog()

            // navigateUpTo returns to HomeActivity and finishes this screen, only after every
            // reset above has run.
            navigateUpTo(Intent(this, HomeActivity::class.java))
        }
    }

    /**
     * it is a string resource id, shown as a long toast. The screen stays open so another ID can
     * be tried.
     */
    private val errorDialogCallback: (errorMessage: Int) -> Unit = {
        CustomToast(this, it, Toast.LENGTH_LONG).show()
    }

    /**
     * Binds one row per pair and shows only the ID; the password travels only into the click
     * listener.
     */
    class MemberIdAdapter(
        private val context: Context,
        private val idAndPasswordList: List<Pair<String, String>>,
        private val memberIdClickListener: (amcNumber: String, password: String) -> Unit
    ) : RecyclerView.Adapter<MemberIdAdapter.MemberIdViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberIdViewHolder {
            return MemberIdViewHolder(
                MemberIdListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        /**
         * A new click listener is set on every bind and replaces the one from the row's previous
         * position. This way a recycled view always logs in with the pair it now shows.
         */
        override fun onBindViewHolder(viewHolder: MemberIdViewHolder, position: Int) {
            val memberId = idAndPasswordList[position].first
            val password = idAndPasswordList[position].second
            viewHolder.bindMemberId(memberId)
            viewHolder.memberIdTextView.setOnClickListener {
                memberIdClickListener(memberId, password)
            }
        }

        override fun getItemCount(): Int {
            return idAndPasswordList.size
        }

        /**
         * Holds the inflated row binding and exposes its text view so the adapter can attach the
         * click listener.
         */
        class MemberIdViewHolder(private val binding: MemberIdListItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            val memberIdTextView: TextView = binding.memberIdTextView

            fun bindMemberId(memberId: String) {
                memberIdTextView.text = memberId
            }
        }
    }
}
