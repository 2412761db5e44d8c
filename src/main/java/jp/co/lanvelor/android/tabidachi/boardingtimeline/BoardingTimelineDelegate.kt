/*
 * Opens WebViewActivity screens for the boarding timeline and builds the bottom sheet for
 * registering digital certificates. Each launch method first picks a host: the activity passed in,
 * or else the fragment's activity. If there is no host, it does nothing. It then fills an Intent
 * with a url and common extras (isUrlPasswordProtected, pnr_record_locator, SEGMENT). Seamless
 * URLs and keys come from seamlessConnectionManager. Domestic and plain URLs pass through
 * DeveloperUrls.resolver.resolveLink, but the international URL is concatenated from string
 * resources without it. When a fragment is given, it receives the result; otherwise the activity
 * does, with request code 1.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import app.booking.SeamlessCertificateNavigator

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RegisterDigitalCertificatesBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder2
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.SearchParameterEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * BoardingTimelineActivity および InternationalBoardingTimelineActivity で利用する Delegate クラス
 */
open class BoardingTimelineDelegate(
    private val seamlessConnectionManager: ReservationUrlBuilder2,
    val digitalCertificatesDelegate: SeamlessCertificateNavigator
) {
    /**
     * デジタル登録証登録ボトムシートのフラグメントを構築して返す
     */
    open fun createRegisterDigitalCertificatesBottomSheetFragment(
        reservationBaseFragment: ReservationBaseFragment? = null,
        internationalBoardingTimelineActivity: InternationalBoardingTimelineActivity? = null,
        segment: ReservationSegment,
        cidParameter: String
    ): RegisterDigitalCertificatesBottomSheetFragment {
        // The action reaches the bottom sheet as a Serializable in its arguments Bundle, under the
        // key REGISTER_DIGITAL_CERTIFICATES_RUNNABLE. The screen and the navigator are held
        // transient, so saving the arguments leaves them out; a runnable read back from saved state
        // opens nothing.
        val fragment = RegisterDigitalCertificatesBottomSheetFragment()
        val registerDigitalCertificatesRunnable = object : RunnableSerializable {
            @Transient var hostFragment: ReservationBaseFragment? = null
            @Transient var hostActivity: InternationalBoardingTimelineActivity? = null
            @Transient var navigator: SeamlessCertificateNavigator? = null
            // segment and cidParameter are captured from the enclosing call, so each fragment's
            // runnable opens the segment it was built for.
            override fun run() {
                val navigator = navigator ?: return
                val hostFragment = hostFragment
                val hostActivity = hostActivity
                // A host fragment wins over a host activity, so passing both opens the fragment
                // variant of openSeamlessWebView. With neither host, run does nothing.
                if (hostFragment != null) {
                    navigator.openSeamlessWebView(
                            reservationSegment = segment,
                            fragment = hostFragment,
                            cidParameter = cidParameter
                    )
                } else if (hostActivity != null) {
                    navigator.openSeamlessWebView(
                            reservationSegment = segment,
                            activity = hostActivity,
                            cidParameter = cidParameter
                    )
                }
            }
        }.apply {
            // The host and navigator are set only here, after the object is created.
            // digitalCertificatesDelegate is always passed, so only the host arguments decide what
            // run opens.
            hostFragment = reservationBaseFragment
            hostActivity = internationalBoardingTimelineActivity
            navigator = digitalCertificatesDelegate
        }

        val argument = Bundle()
        argument.putSerializable(
                "REGISTER_DIGITAL_CERTIFICATES_RUNNABLE",
                registerDigitalCertificatesRunnable
        )
        fragment.arguments = argument

        return fragment
    }

    /**
     * 団体PNRかつチケット申し込みがされているか確認
     *
     * @return true:団体PNRあり false:団体PNRではない、もしくはチケット申し込みされていない
     */
    fun isGroupPnrWithTicket(reservationSegment: ReservationSegment): Boolean {
        val reservation = reservationSegment.parentReservation

        // A group PNR counts only when a ticket number exists. For example, isGroupPnr true with
        // ticketNumber null returns false. The international launch uses this result to choose a
        // ticket query over a PNR query.
        return reservation.isGroupPnr && reservation.ticketNumber != null
    }

    /**
     * seamlessCheckin用のwebviewを遷移する
     */
    open fun startSeamlessWebView(reservationBaseFragment: ReservationBaseFragment? = null,
                             boardingTimelineActivity: BoardingTimelineActivity? = null,
                             segment: ReservationSegment,
                             ckiParameter: DomesticSeamlessCkiParameterEnum?,
                             cidParameter: DomesticCidEnum?,
                             searchParameterEnum: SearchParameterEnum? = null
    ) {
        // The activity argument wins. A fragment that is not attached yields null, and the whole
        // launch is skipped.
        val activity: FragmentActivity? = boardingTimelineActivity
                ?: reservationBaseFragment?.activity

        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)

            // Seamless extras are added only for eligible segments. CKI_PARAMETER and
            // SEARCH_PARAMETER are set only when they are non-null, but CID_PARAMETER is always
            // set, even to null.
            if (seamlessConnectionManager.isEligibleForSeamlessCheckIn(segment)) {
                //CKIとCIDによるwebview表示
                intent.putExtra("seamlessParameter", seamlessConnectionManager.buildReservationKey(segment))
                if (ckiParameter != null) {
                    intent.putExtra("CKI_PARAMETER", ckiParameter)
                }
                intent.putExtra("CID_PARAMETER", cidParameter)
                if (searchParameterEnum != null) {
                    intent.putExtra("SEARCH_PARAMETER", searchParameterEnum)
                }
            }

            // The URL is built whether or not the segment is eligible. All three parameters go to
            // the builder, which decides how to use them.
            val url = seamlessConnectionManager.buildWebviewUrl(
                segment,
                it,
                ckiParameter,
                cidParameter,
                searchParameterEnum
            )
            intent.putExtra(
                "url",
                DeveloperUrls.resolver.resolveLink(url!!, it)
            )
            intent.putExtra("isUrlPasswordProtected", true)
            intent.putExtra("pnr_record_locator",
                segment.parentReservation.pnrRecordLocator)

            // セグメント情報を追加
            intent.putExtra("SEGMENT", segment)

            // 領収書・搭乗証明書の場合は結果を受け取らずに起動する
            if (searchParameterEnum == SearchParameterEnum.RECEIPT || searchParameterEnum == SearchParameterEnum.BOARD_CERTIFICATE) {
                it.startActivity(intent)
            } else {
                // For other launches, a given fragment gets request code 13 even when
                // boardingTimelineActivity supplied the Intent's context. Otherwise the activity
                // gets request code 1.
                if (reservationBaseFragment != null) {
                    reservationBaseFragment.startActivityForResult(intent, 13)
                } else {
                    boardingTimelineActivity?.startActivityForResult(intent, 1)
                }
            }
        }
    }

    /**
     * International seamless launch. It takes a required InternationalCidEnum and the session's
     * country code, has no CKI or search parameter, and always starts for a result.
     */
    open fun startSeamlessWebViewForInternational(
        reservationBaseFragment: ReservationBaseFragment? = null,
        internationalBoardingTimelineActivity: InternationalBoardingTimelineActivity? = null,
        segment: ReservationSegment,
        session: UserSession,
        cidParameter: InternationalCidEnum
    ) {
        val activity: Context? = internationalBoardingTimelineActivity
                ?: reservationBaseFragment?.activity

        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)

            if (seamlessConnectionManager.isEligibleForSeamlessCheckIn(segment)) {
                // Group PNRs with a ticket use the ticket query. All other eligible segments use
                // the PNR query, with true as its second argument.
                val query = if(isGroupPnrWithTicket(segment)) {
                    seamlessConnectionManager.buildTicketQuery(segment)
                } else {
                    seamlessConnectionManager.buildPnrQuery(segment, true)
                }
                val url = it.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_SEAMLESS_URL) + cidParameter.parameter

                // With base B, cidParameter.parameter P, countryCode JP and query Q, the url is
                // BP&CONNECTION_KIND=JPQ. Nothing is inserted between the country code and the
                // query.
                intent.putExtra("url","$url&CONNECTION_KIND=${session.countryCode}$query")
            } else {
                // Ineligible segments use the plain bookings URL with the same CID and
                // CONNECTION_KIND suffix and no query.
                val url = it.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_URL) + cidParameter.parameter

                intent.putExtra("url","$url&CONNECTION_KIND=${session.countryCode}")
            }

            intent.putExtra("isUrlPasswordProtected", true)
            intent.putExtra("pnr_record_locator",
                segment.parentReservation.pnrRecordLocator)

            // セグメント情報を追加
            intent.putExtra("SEGMENT", segment)

            // A fragment host uses request code 14, which separates international results from the
            // domestic code 13. An activity host uses 1.
            if (reservationBaseFragment != null) {
                reservationBaseFragment.startActivityForResult(intent, 14)
            } else {
                internationalBoardingTimelineActivity?.startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * URLをWebViewで開く
     */
    open fun openUrlInWebView(activity: FragmentActivity, url: String) {
        // Only the resolved url is added: no password flag, PNR or segment. The screen is started
        // without a result.
        val intent = Intent(activity, WebViewActivity::class.java)

        intent.putExtra(
            "url",
            DeveloperUrls.resolver.resolveLink(url, activity)
        )

        activity.startActivity(intent)
    }

    /**
     * @param reservationBaseFragment국내 보딩타임라인 프래그먼트
     * @param boardingTimelineActivity국내 보딩타임라인 액티비티
     * @param url URL(필수)
     * @param segment 세그먼트 정보(필수)
     */
    open fun openUrlForSegment(
        reservationBaseFragment: ReservationBaseFragment?,
        boardingTimelineActivity: BoardingTimelineActivity?,
        url: String,
        segment: ReservationSegment
    ) {
        // Picks the host and fills the extras the same way as startSeamlessWebView, but takes the
        // url as given instead of building it.
        val activity: FragmentActivity? = boardingTimelineActivity
            ?: reservationBaseFragment?.activity

        activity?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra(
                "url",
                DeveloperUrls.resolver.resolveLink(url, it)
            )
            intent.putExtra("isUrlPasswordProtected", true)
            intent.putExtra("pnr_record_locator",
                segment.parentReservation.pnrRecordLocator)

            // セグメント情報を追加
            intent.putExtra("SEGMENT", segment)

            // activity is non-null only if one of the two hosts is, so one of these branches
            // always runs. Request codes 13 and 1 match startSeamlessWebView's.
            if (reservationBaseFragment != null) {
                reservationBaseFragment.startActivityForResult(intent, 13)
            } else if (boardingTimelineActivity != null) {
                boardingTimelineActivity.startActivityForResult(
                    intent,
                    1
                )
            }
        }
    }
}
