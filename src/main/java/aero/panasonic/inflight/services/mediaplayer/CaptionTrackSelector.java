package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * CaptionTrackSelector extends defaultTrackSelector
 **/
final class CaptionTrackSelector extends DefaultTrackSelector {
    /**
     * True only after enableClosedCaption(true) found a caption track. It is cleared whenever no
     * caption track is present.
     */
    private boolean closedCaptionEnabled = false;
    private CustomRenderersFactory renderersFactory;

    /**
     * constructor of CaptionTrackSelector
     *
     * @param factory
     */

    public CaptionTrackSelector(CustomRenderersFactory factory) {
        super(factory.getContext());
        this.renderersFactory = factory;
    }

    /**
     * To Enable or disable close caption
     *
     * @param enable
     * @return void
     */

    final void enableClosedCaption(boolean enable) {
        // Without a caption track, nothing changes in the parameters and only the flag is cleared.
        CaptionTrack captionTrack = findClosedCaptionTrack();

        if (captionTrack != null) {

            int textRendererIndex = -1;
            if (renderersFactory != null) {
                textRendererIndex = renderersFactory.getTextRendererIndex();
            }
            //return TrackGroupArray at given index of renderer
            TrackGroupArray textTrackGroup = null;
            if (getCurrentMappedTrackInfo() != null) {
                textTrackGroup = getCurrentMappedTrackInfo().getTrackGroups(textRendererIndex);
            }
            Parameters.Builder updatedParams = buildUponParameters();

            if (enable) {

                // An existing override for the text renderer is kept. Otherwise the first
                // closed-caption track found is selected.
                SelectionOverride selectionOverride = getParameters().getSelectionOverride(
                        textRendererIndex, textTrackGroup);
                if (selectionOverride == null) {
                    selectionOverride =
                            new SelectionOverride(captionTrack.groupIndex, captionTrack.trackIndex);
                }
                //disabling of rendererDisabled flag to enable the caption
                updatedParams.setRendererDisabled(textRendererIndex, false);

                // apply the override. this will select the specified closed caption track.
                updatedParams.setSelectionOverride(textRendererIndex, textTrackGroup,
                        selectionOverride);
                closedCaptionEnabled = true;
            } else {
                //setting of rendererDisabled flag disable the caption
                updatedParams.setRendererDisabled(textRendererIndex, true);

                // clearing of track override
                updatedParams.clearSelectionOverrides(textRendererIndex);
                closedCaptionEnabled = false;
            }
            // apply the updated parameters. this will implicitly do the override applied above
            setParameters(updatedParams);
        } else {

            closedCaptionEnabled = false;
        }
    }

    /**
     * get caption enable or not
     *
     * @return boolean
     */
    public final boolean isClosedCaptionEnabled() {
        // Both a caption track in the current tracks and the enabled flag are needed, so changing
        // the tracks can turn this false.
        CaptionTrack captionTrack = findClosedCaptionTrack();

        return captionTrack != null && closedCaptionEnabled;
    }

    /**
     * To Enable subtitle
     *
     * @param language
     * @return void
     */

    final void enableTextLanguage(String language) {
        // renderersFactory must not be null here. This method does not change
        // closedCaptionEnabled.
        int textRendererIndex = renderersFactory.getTextRendererIndex();
        Parameters.Builder updatedParams = buildUponParameters();
        //disabling of rendererDisabled flag to enable the caption
        updatedParams.setRendererDisabled(textRendererIndex, false);

        // applying language
        updatedParams.setPreferredTextLanguage(language);

        // apply updated parameters
        setParameters(updatedParams);
    }

    /**
     * To find closed caption track
     *
     * @return CaptionTrack
     */

    final CaptionTrack findClosedCaptionTrack() {
        // Returns the first closed-caption track, scanning groups in order and tracks within each
        // group. Returns null if there are no mapped tracks or no caption format.
        int textRendererIndex = -1;
        if (renderersFactory != null) {
            textRendererIndex = renderersFactory.getTextRendererIndex();
        }
        TrackGroupArray textTrackGroup = null;
        if (getCurrentMappedTrackInfo() != null) {
            textTrackGroup = getCurrentMappedTrackInfo().getTrackGroups(textRendererIndex);
        }
        if (textTrackGroup == null) {
            return null;
        }
        int foundGroupIndex = -1;
        int foundTrackIndex = -1;
        for (int groupIndex = 0; groupIndex < textTrackGroup.length; groupIndex++) {
            TrackGroup textGroup = textTrackGroup.get(groupIndex);
            for (int trackIndex = 0; trackIndex < textGroup.length; trackIndex++) {
                Format textFormat = textGroup.getFormat(trackIndex);
                if (ExoUtil.isCCFormat(textFormat)) {
                    foundGroupIndex = groupIndex;
                    foundTrackIndex = trackIndex;
                    break;
                }
            }
            if (foundGroupIndex != -1 && foundTrackIndex != -1) {
                break;
            }
        }
        if (foundGroupIndex != -1 && foundTrackIndex != -1) {
            return new CaptionTrack(foundGroupIndex, foundTrackIndex);
        }
        return null;
    }

    /**
     * Group and track position of a caption track within the text renderer's track groups.
     */
    final class CaptionTrack {
        int groupIndex, trackIndex;

        CaptionTrack(int groupIndex, int trackIndex) {
            this.groupIndex = groupIndex;
            this.trackIndex = trackIndex;
        }
    }

}
