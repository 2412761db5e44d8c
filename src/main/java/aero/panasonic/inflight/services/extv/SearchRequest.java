package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.utils.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * A program search: the answer has the programs' shape (data.channels with their programs); the
 * listener gets the programs of all channels in one list.
 */
class SearchRequest extends ProgramsRequest {

    private final ProgramGuideV1.SearchListener listener;

    SearchRequest(EPGController controller, ProgramGuideV1.SearchListener listener) {
        super(controller, RequestType.REQUEST_EPG_SEARCH_PROGRAMS, listener);
        this.listener = listener;
    }

    @Override
    protected void post() {
        final List<Program> programs = new ArrayList<>();
        for (ChannelPrograms channelPrograms : getChannelPrograms()) {
            programs.addAll(channelPrograms.getPrograms());
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSearchResultsReceived(programs);
            }
        });
    }
}
