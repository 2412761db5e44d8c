/*
 * Shows a list of live TV channels from the in-flight program guide and starts playback on the
 * paired seat when one is tapped. onCreate takes both service facades from the application
 * component, onCreateView binds the views and then requests the guide, and the nested listener
 * fills the list once programs arrive. A tapped channel is launched on the seat, then handed to
 * SkyLiveTvRemoteFragment as a serialized argument and shown in a bottom sheet, while the hosting
 * activity is also asked to show its remote controller.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import aero.panasonic.inflight.services.extv.ChannelPrograms
import aero.panasonic.inflight.services.extv.ProgramGuideV1
import aero.panasonic.inflight.services.extv.Status

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.ife.utility.IfeUtility
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SkyLiveTvFragment : IFEBaseFragment() {

    @BindView
    lateinit var channelListRecyclerView: RecyclerView

    @BindView
    lateinit var utcDescriptionTextView: TextView

    private lateinit var exTvProgramGuideServiceFacade: ExTvProgramGuideServiceFacade
    private lateinit var seatPairingServiceFacade: SeatPairingManager

    /**
     * Holds the fragment so the callback can reach its bound views and seat facade; errors are
     * ignored, so the list stays as it was.
     */
    private class ProgramListener(private val fragment: SkyLiveTvFragment) : ProgramGuideV1.ProgramListener {
        override fun onError(error: ProgramGuideV1.Error?) = Unit

        override fun onProgramsReceived(programs: MutableList<ChannelPrograms>?) {
            if (programs == null) return
            // If the fragment is no longer attached, its context is null and the received programs
            // are dropped.
            val context = fragment.context ?: return
            val filteredList = ArrayList<ChannelPrograms>()
            for (channelPrograms in programs) {
                // ACTIVEなチャンネルのみ表示する
                if (channelPrograms.channel?.status?.contains(Status.ACTIVE) == true) {
                    filteredList.add(channelPrograms)
                }
            }
            // Each tap launches the channel's media URI on the seat first and then opens the
            // remote; the channel carries its title and the first image URL, or null when the
            // image list is null or empty.
            fragment.channelListRecyclerView.adapter = SkyLiveTvAdapter(context, filteredList) {
                val seatPairingServiceFacade = fragment.seatPairingServiceFacade
                seatPairingServiceFacade.launchMedia(it.mediaUri, IfeUtility.mediaLaunchParameter())
                val channel = SkyLiveTvChannel(it.title, it.images?.takeIf { images -> images.isNotEmpty() }?.get(0)?.url)
                val remoteFragment = SkyLiveTvRemoteFragment().apply {
                    // This key must match the one SkyLiveTvRemoteFragment reads in onCreateDialog,
                    // or the remote opens without the channel's title or image.
                    arguments = Bundle().apply { putSerializable("SKY_LIVE_TV_CHANNEL", channel) }
                }
                remoteFragment.show(fragment.parentFragmentManager, "SKY_LIVE_TV_REMOTE")
                (fragment.activity as? IFEActivity)?.showRemoteController(channel)
            }
            fragment.channelListRecyclerView.layoutManager = LinearLayoutManager(context)
            fragment.channelListRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(DrawableUtils.DrawableHelper.getDrawable(R.drawable.ife_recycler_divider, context))
            })
            // The description string gets the current UTC time formatted with the pattern H:mm,
            // taken when the guide arrives and not refreshed afterwards.
            fragment.utcDescriptionTextView.text = String.format(context.getString(R.string.ife_sky_live_tv_utc_description), DateTime.now(DateTimeZone.UTC).format("H:mm"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ANAApplication.getComponent(activity)
        // Assigned here because onCreate runs before onCreateView, which uses this facade to
        // request the guide.
        exTvProgramGuideServiceFacade = component.exTvProgramGuideServiceFacade()
        seatPairingServiceFacade = component.seatPairingServiceFacade()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ife_sky_live_tv_fragment, container, false)
        // Views are bound before the request so that the listener can write to them when the guide
        // arrives.
        ButterKnife.bind(this, view)
        exTvProgramGuideServiceFacade.requestProgramGuide(ProgramListener(this))
        return view
    }
}
