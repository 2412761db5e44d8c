package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

class ExoTrackSelector extends DefaultTrackSelector {

    /**
     * Updates preferred audio code.
     *
     * @param audioCode language code of audio
     */
    void updateAudioCode(String audioCode) {
        // Starts from the current Parameters, so any preferred text language set earlier is kept.
        // updateSubtitleCode likewise keeps the audio preference.
        final Parameters parameters= getParameters().withPreferredAudioLanguage(audioCode);
        setParameters(parameters);
    }

    /**
     * get preferred audio code.
     *
     * @return String audioCode language code of audio
     */
    String getAudioCode(){
        Parameters parameters= getParameters();
        // Empty string only when no parameters exist; otherwise the stored preference, which may
        // be null.
        return parameters!=null ? parameters.preferredAudioLanguage :"";
    }

    /**
     * Updates preferred subtitle code.
     *
     * @param subtitleCode language code of subtitle
     */
    void updateSubtitleCode(String subtitleCode) {
        final Parameters parameters = getParameters().withPreferredTextLanguage(subtitleCode);
        setParameters(parameters);
    }

    /**
     * get preferred Subtitle code.
     *
     * @return String subtitleCode language code of subtitle
     */
    String getSubtitleCode(){
        Parameters parameters= getParameters();
        return parameters!=null ? parameters.preferredTextLanguage :"";
    }

    public TrackGroupArray getCurrentAudioMappedTrackInfo(ExoRenderersFactory renderersFactory) {

        // Stays null when the factory is null or no tracks have been mapped yet, so callers must
        // check before use.
        TrackGroupArray trackGroups = null;
        if (renderersFactory != null) {

            final MappingTrackSelector.MappedTrackInfo trackInfo = getCurrentMappedTrackInfo();
            if (trackInfo != null) {

                // The renderer position comes from the factory because MappedTrackInfo is indexed
                // by renderer, not by track type.
                trackGroups = trackInfo.getTrackGroups(renderersFactory.getAudioRendererIndex());

            }
        }
        return trackGroups;
    }

    /**
     * Same rules as the audio lookup, using the first video renderer.
     */
    public TrackGroupArray getCurrentVideoMappedTrackInfo(ExoRenderersFactory renderersFactory) {

        TrackGroupArray trackGroups = null;
        if (renderersFactory != null) {

            final MappingTrackSelector.MappedTrackInfo trackInfo = getCurrentMappedTrackInfo();
            if (trackInfo != null) {

                trackGroups = trackInfo.getTrackGroups(renderersFactory.getVideoRendererIndex());

            }
        }
        return trackGroups;
    }

    /**
     * Same rules as the audio lookup, using the first text renderer.
     */
    public TrackGroupArray getCurrentTextMappedTrackInfo(ExoRenderersFactory renderersFactory) {

        TrackGroupArray trackGroups = null;
        if (renderersFactory != null) {

            final MappedTrackInfo trackInfo = getCurrentMappedTrackInfo();
            if (trackInfo != null) {

                trackGroups = trackInfo.getTrackGroups(renderersFactory.getTextRendererIndex());

            }
        }
        return trackGroups;
    }
}
