package com.welroria.blueboxife.util

import com.welroria.blueboxife.util.bb_exoplayer.trackselection.AdaptiveTrackSelection
import com.welroria.blueboxife.util.bb_exoplayer.trackselection.DefaultTrackSelector
import com.welroria.blueboxife.util.bb_exoplayer.upstream.DefaultBandwidthMeter

class BBVideoOptions {
    /**
     * One selector and bandwidth meter per process, shared by every caller of these functions.
     */
    companion object {
        val bandwidthMeter = DefaultBandwidthMeter()
        private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        const val extendedRendererMode = 0

        fun updateAudioLanguage(language: String) {
            // buildUponParameters keeps the other settings and changes only the preferred audio
            // language.
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language))
        }

        fun updateSubtitleLanguage(language: String) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language))
        }
    }
}
