/*
 * Shows in-flight live TV channels as RecyclerView rows, one row per ChannelPrograms entry in the
 * list given at construction. onBindViewHolder hands each entry and the shared click callback to
 * the view holder. The holder's bind fills the channel title, an optional description and a logo
 * chosen from the title. It then fills up to three programs, with airing times shown in UTC as
 * HH:mm. Tapping a row passes that row's Channel to the callback.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.extv.Channel
import aero.panasonic.inflight.services.extv.ChannelPrograms
import aero.panasonic.inflight.services.extv.Program

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The same didClickChannel is shared by all rows, and each bind wraps it together with that row's
 * Channel.
 */
class SkyLiveTvAdapter(
        private val context: Context,
        private val channelProgramsList: List<ChannelPrograms>,
        private val didClickChannel: (Channel) -> Unit)
    : RecyclerView.Adapter<SkyLiveTvAdapter.SkyLiveTvViewHolder>() {

    override fun getItemCount(): Int = channelProgramsList.size

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): SkyLiveTvViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself. The container is
        // still passed so the layout's parameters resolve against it.
        val view = LayoutInflater.from(context).inflate(R.layout.ife_sky_live_tv_programs_item, container, false)
        return SkyLiveTvAdapter.SkyLiveTvViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: SkyLiveTvAdapter.SkyLiveTvViewHolder, position: Int) {
        viewHolder.bind(channelProgramsList[position], didClickChannel)
    }

    /**
     * The lateinit view fields are injected by ButterKnife.bind in init, which must succeed before
     * bind runs, or reading a field throws.
     */
    class SkyLiveTvViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.ife_sky_live_tv_programs_item)
        lateinit var channelArea: LinearLayout
        @BindView(R.id.ife_sky_live_tv_programs_item_channel_description)
        lateinit var channelDescriptionTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_channel_image)
        lateinit var channelSimpleDraweeView: SimpleDraweeView
        @BindView(R.id.ife_sky_live_tv_programs_item_channel_title)
        lateinit var channelTitleTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_airing_time_first)
        lateinit var programAiringTimeFirstTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_airing_time_second)
        lateinit var programAiringTimeSecondTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_airing_time_third)
        lateinit var programAiringTimeThirdTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_title_first)
        lateinit var programTitleFirstTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_title_second)
        lateinit var programTitleSecondTextView: TextView
        @BindView(R.id.ife_sky_live_tv_programs_item_program_title_third)
        lateinit var programTitleThirdTextView: TextView

        init {
            ButterKnife.bind(this, view)
        }

        /**
         * Captures the Channel at bind time. Each bind that gets past the title check installs a
         * new listener, replacing the one set by the previous bind.
         */
        private class ChannelClickListener(private val didClickChannel: (Channel) -> Unit, private val channel: Channel) : View.OnClickListener
        {
            override fun onClick(v: View?) {
                didClickChannel(channel)
            }
        }

        /**
         * Needs at least one program. The instant is moved to UTC before formatting, so the shown
         * time does not depend on the device time zone.
         */
        private fun bindFirstProgram(programs: List<Program>) {
            val firstProgramAiringTime = DateTime(programs[0].airingTime).withZone(DateTimeZone.UTC)
            programAiringTimeFirstTextView.text = firstProgramAiringTime.format("HH:mm")
            programTitleFirstTextView.text = programs[0].title
        }

        /**
         * Same as bindFirstProgram but for index 1, so it needs at least two programs.
         */
        private fun bindSecondProgram(programs: List<Program>) {
            val secondProgramAiringTime = DateTime(programs[1].airingTime).withZone(DateTimeZone.UTC)
            programAiringTimeSecondTextView.text = secondProgramAiringTime.format("HH:mm")
            programTitleSecondTextView.text = programs[1].title
        }

        /**
         * Same as bindFirstProgram but for index 2, so it needs at least three programs.
         */
        private fun bindThirdProgram(programs: List<Program>) {
            val thirdProgramAiringTime = DateTime(programs[2].airingTime).withZone(DateTimeZone.UTC)
            programAiringTimeThirdTextView.text = thirdProgramAiringTime.format("HH:mm")
            programTitleThirdTextView.text = programs[2].title
        }

        /**
         * Sets only the first title; the first airing-time view is not written here.
         */
        private fun bindFirstProgramTitle(programs: List<Program>) {
            programTitleFirstTextView.text = programs[0].title
        }

        /**
         * Compares each adjacent pair among the first nbPrograms entries, so all of them match
         * only if every neighbour matches. With nbPrograms of 1 or less the loop is empty and the
         * result is true. Times count as equal when their UTC HH:mm strings match, so 10:00 on two
         * different days is equal. Example: titles A, A, A at 10:00, 10:00, 10:30 return false at
         * i = 2.
         */
        private fun allSameTitleAndAiringTime(nbPrograms: Int, programs: List<Program>): Boolean {
            for (i in 1 until nbPrograms) {
                if (programs[i - 1].title != programs[i].title ||
                    DateTime(programs[i - 1].airingTime).withZone(DateTimeZone.UTC).format("HH:mm") !=
                    DateTime(programs[i].airingTime).withZone(DateTimeZone.UTC).format("HH:mm")) {
                    return false
                }
            }

            return true
        }

        fun bind(channelPrograms: ChannelPrograms, didClickChannel: (Channel) -> Unit) {
            /* We only support channels with a title */
            val channel = channelPrograms.channel ?: return
            val channelTitle =channel.title ?: return
            // Set before the description and program checks, so the row is clickable even when it
            // has no programs.
            channelArea.setOnClickListener(ChannelClickListener(didClickChannel, channel))
            channelTitleTextView.text = channelTitle
            val description = channel.description
            // GONE is used rather than INVISIBLE, so a missing description takes no space. The
            // else branch sets VISIBLE again because a recycled holder may still be GONE from an
            // earlier row.
            if (description.isNullOrEmpty()) {
                channelDescriptionTextView.visibility = View.GONE
            } else {
                channelDescriptionTextView.visibility = View.VISIBLE
                channelDescriptionTextView.text = channel.description
            }
            // The logo is picked by case-insensitive substring, with the first match winning, so
            // "CNN Sport" gets the sport image. A title matching none clears the image here.
            if (channelTitle.contains("Sport", ignoreCase = true))
                channelSimpleDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_sport24)
            else if (channelTitle.contains("CNN", ignoreCase = true))
                channelSimpleDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_cnn)
            else if (channelTitle.contains("NHK", ignoreCase = true))
                channelSimpleDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_nhk)
            else
                channelSimpleDraweeView.controller = null
            val programs = channelPrograms.programs

            /* No program at all - Do nothing. */
            if (programs == null) return

            // Slots two and three are cleared first because the size cases below may leave them
            // unwritten. Otherwise a recycled holder could show an earlier channel's programs.
            programAiringTimeSecondTextView.text = ""
            programTitleSecondTextView.text = ""
            programAiringTimeThirdTextView.text = ""
            programTitleThirdTextView.text = ""
            // At most three programs are displayed. Every size of three or more takes the else
            // branch, and later entries are ignored.
            when (programs.size) {
                0 -> Unit
                1 -> bindFirstProgram(programs)
                2 -> {
                    /* If first and second program have the same title and airing time, bind only the title */
                    if (allSameTitleAndAiringTime(2, programs)) {
                        bindFirstProgramTitle(programs)
                    } else {
                        bindFirstProgram(programs)
                        bindSecondProgram(programs)
                    }
                }
                else -> {
                    /* If the first three programs have the same title and airing time, bind only the title */
                    if (allSameTitleAndAiringTime(3, programs)) {
                        bindFirstProgramTitle(programs)
                    } else {
                        bindFirstProgram(programs)
                        bindSecondProgram(programs)
                        bindThirdProgram(programs)
                    }
                }
            }
        }
    }
}
