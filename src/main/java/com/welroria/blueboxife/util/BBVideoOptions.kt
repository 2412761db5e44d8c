/*
 * Holds one shared track selector and applies the preferred audio and subtitle languages to it.
 * Each update builds on the current parameters, so setting one language keeps the other.
 */
package com.welroria.blueboxife.util

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

class BBVideoOptions {
    /**
     * One selector per process (the bandwidth meter is ExoPlayer's process singleton), shared by every caller of these functions.
     */
    companion object {
        private val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT, videoTrackSelectionFactory)
        const val extendedRendererMode = 0

        fun updateAudioLanguage(language: String) {
            // buildUponParameters starts from the current settings, so changes accumulate rather
            // than reset.
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language))
        }

        fun updateSubtitleLanguage(language: String) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language))
        }
    }
}
