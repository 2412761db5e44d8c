package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Entry point to the external TV program guide service.
 * <p>
 * Initialize the service by calling
 * {@link ProgramGuideV1#initService(android.content.Context, IInFlightCallback, InFlight)}. The instance of the
 * service is delivered through the {@link IInFlightCallback} and gives access to channels, categories, programs,
 * images and program search.
 * </p>
 * <p>
 * Note: if the service isn't found, the error ERROR_SERVICE_NOT_FOUND is used.
 * </p>
 */
public class ProgramGuideV1 {


    /**
     * Every public request method hands its listener to this controller.
     */
    private final EPGController controller;

    /**
     * Private, so instances come only from initService. Only the application context is passed on,
     * so the controller keeps no reference to a shorter-lived context such as an Activity.
     */
    private ProgramGuideV1(Context appContext) {
        controller = new EPGController(appContext.getApplicationContext());
    }

    /**
     * Initiates an instance of the ProgramGuideV1 service. Gets the instance from the IInFlightCallback onInitServiceComplete method.
     *
     * @param context       The context from which to initiate the service.
     * @param inFlightCallback The callback that contains the instance of the service class.
     * @param pInFlightObj     An instance of {@link InFlight}. If set to null, the InFlight instance is initiated automatically.
     */
    public static void initService(Context context, IInFlightCallback inFlightCallback, InFlight pInFlightObj) {

        String serviceName = InFlightServices.EXTV_PROGRAM_GUIDE_V1_SERVICE.getServiceName();

        // A null InFlight is replaced by a new one, as the initService documentation states.
        if (pInFlightObj == null) {
            pInFlightObj = new InFlight();
        }
        // When the compatibility check fails, this method returns without creating an instance,
        // and onInitServiceComplete is not called from here.
        if (!pInFlightObj.checkCompatibility(context, serviceName, "04.10.00.2", inFlightCallback)) {
            return;
        }

        // Each call builds a new instance with its own controller; nothing is shared between
        // calls.
        ProgramGuideV1 mServiceInstance = new ProgramGuideV1(context.getApplicationContext());
        // With a null callback, the instance is built and then dropped.
        if (inFlightCallback != null) {
            inFlightCallback.onInitServiceComplete(mServiceInstance, serviceName);
        }
        return;
    }



    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Only logs; there is nothing to release here.
        Log.v(ProgramGuideV1.class.getSimpleName(), "finalize()");
    }

    /**
     * Retrieves a list of categories. Once the categories are retrieved, the onCategoriesReceived method is called, and receives a list of {@link Category} instances.
     *
     * @param categoryListener Listener for category name request.
     */
    public void getCategories(final CategoryListener categoryListener) {
        controller.getCategories(categoryListener);
    }

    /**
     * Retrieves a list of channels. Once the channels are retrieved, the onChannelsReceived method is called, and receives a list of {@link Channel} instances.
     *
     * @param channelListener Listener for channel list request.
     */
    public void getChannels(final ChannelListener channelListener) {
        controller.getChannels(channelListener);
    }

    /**
     * Retrieves the requested images.
     *
     * @param  aList           List of {@link Images} instances for which to retrieve images.
     * @param  imageListener   Listener for image request.
     */

    public void getImages(List<Images> aList, final ImageListener imageListener) {
        controller.getImages(aList, imageListener);
    }

    /**
     * Retrieves a list of programs by selected filter criteria. Once the programs are retrieved, the onProgramsReceived method is called and receives a list of {@link ChannelPrograms} instances. The actual programs data is inside each ChannelPrograms.
     *
     * @param filter          The filter in which to search for programs. See {@link ProgramFilter}.
     * @param programListener Listener for program list request.
     */
    public void getPrograms(final ProgramFilter filter, final ProgramListener programListener) {
        controller.getPrograms(filter,programListener);
    }

    /**
     * Retrieves a list of programs (channel programs) playing. Once the programs are retrieved, the onProgramsReceived method is called and receives a list of {@link ChannelPrograms} instances. The actual programs data is inside each ChannelPrograms.
     *
     * @param programListener Listener for active programs request.
     */
    public void getProgramsPlayingNow(final ProgramListener programListener) {
        controller.getProgramsPlayingNow(programListener);
    }

    /**
     * Retrieves a list of programs playing at selected time and date. Once the programs are retrieved, the onProgramsReceived method is called and receives a list of {@link ChannelPrograms} instances. The actual programs data is inside each ChannelPrograms.
     *
     * @param aDateTime        The date for which to retrieve a list of playing programs.
     * @param programListener Listener for program list request.
     */
    public void getProgramsPlayingOnDate(Date aDateTime, final ProgramListener programListener) {
        controller.getProgramsPlayingOnDate(aDateTime, programListener);
    }

    /**
     * Retrieves a list of program according to selected search filters. Once the filters are retrieved, the onSearchResultsReceived method is called and receives a list of {@link Program} instances.
     *
     * @param filter The filter embedding the search criteria.
     * @param programSearchListener Listener for program search request.
     */
    public void searchProgramsByFields(SearchFilter filter, final SearchListener programSearchListener) {
        controller.searchProgramsByFields(filter, programSearchListener);
    }

    /**
     * Retrieves a list of programs by a free text search. Once the programs are retrieved, the onSearchResultsReceived method is called and receives a list of {@link Program} instances.
     *
     * @param aSearchTerm The string by which to search.
     *
     * @param programSearchListener Listener for program search request.
     */
    public void searchProgramsByText(String aSearchTerm, final SearchListener programSearchListener) {
        // The search term goes into a new SearchFilter with only freeTextToSearch set; every other
        // field stays null.
        SearchFilter searchFilter = new SearchFilter();
        searchFilter.setFreeTextToSearch(aSearchTerm);
        controller.searchProgramsByText(searchFilter, programSearchListener);
    }

    /**
     * Call to receive notification when the data has been updated. Once notified by the server, the function onDataUpdate is called.
     *
     * @param listener The listener to get the notification.
     */
    public void setDataUpdateListener(final DataUpdateListener listener) {
        controller.setDataUpdateListener(listener);
    }

    /**
     * Error code enumerator for the ProgramGuideV1 service.
     */
    public static enum Error {

        /**
         * Request did not complete due to general server-side error.
         */
        ERROR_SERVER_ERROR(500),

        /**
         * Service not found.
         */
        ERROR_SERVICE_NOT_FOUND(1000),

        /**
         * Required field missing.
         */
        ERROR_REQUIRED_FIELD_MISSING(400),

        /**
         * Programs not found.
         */
        ERROR_PROGRAMS_NOT_FOUND(404),

        /**
         * Incorrect start time or end time.
         */
        ERROR_INCORECT_START_OR_END_TIME(501),


        /**
         * Invalid parameters passed into service.
         */
        ERROR_INVALID_PARAMETERS(1002),

        /**
         * Unknown error.
         */
        UNKNOWN_ERROR(1001);

        /**
         *
         * @param id The ID of the error.
         * @return The error enum from the error ID.
         */
        public static Error getEPGErrorById(int id) {
            // Indexes by declaration position, not by error code. Id 2 gives
            // ERROR_REQUIRED_FIELD_MISSING, and id 404 throws ArrayIndexOutOfBoundsException.
            // Reordering the constants changes which error each id returns.
            return values()[id];
        }

        /**
         * Gets the description of the error.
         * @param error The error.
         * @return The description of the error.
         */
        public static String getErrorMessage(Error error) {
            // Only three errors have their own message; every other error returns "Error code not
            // found." A null error throws NullPointerException from the switch.
            switch (error) {
                case ERROR_SERVER_ERROR:
                    return "General server side error.";
                case ERROR_SERVICE_NOT_FOUND:
                    return "Service not found";
                case ERROR_REQUIRED_FIELD_MISSING:
                    return "ProgramGuide request was not successful due to missing required field.";
                default:
                    return "Error code not found.";
            }
        }

        /**
         * The code is independent of the position. ERROR_PROGRAMS_NOT_FOUND has code 404 but id 3.
         */
        private final int mErrorCode;

        private Error(int code) {
            mErrorCode = code;
        }

        /**
         * Gets the code of the error.
         *
         * @return The error code.
         */
        public final int getErrorCode() {
            return mErrorCode;
        }

        /**
         * Pairs with getEPGErrorById: getEPGErrorById(e.getErrorId()) returns e for every
         * constant.
         */
        public final int getErrorId() {
            return ordinal();
        }
    }

    /**
     * The base interface from which all EPG listeners are extended.
     */
    public static interface Listener {
        /**
         * Called when an error is received from the EPG Service.
         * @param error The error.
         */
        public void onError(final Error error);
    }

    /**
     * An interface to be notified by the server that an update is available.
     */
    public static interface DataUpdateListener extends Listener {

        /** Called when data update from server is detected. */
        public void onDataUpdate();
    }

    /** A named Channel Listener to receive a list of channels.*/
    public static interface ChannelListener extends Listener {
        /** Called when list of channels are collected. */
        public void onChannelsReceived(final List<Channel> channels);
    }

    /** A named Category Listener to receive a list of categories.*/
    public static interface CategoryListener extends Listener {
        /** Called when the list of categories is collected. */
        public void onCategoriesReceived(final List<Category> categories);
    }

    /** A named Program Listener to receive a list of programs.*/
    public static interface ProgramListener extends Listener {
        /** Called when a list of programs are collected. */
        public void onProgramsReceived(final List<ChannelPrograms> programs);
    }

    /** A named EPG Search Listener to receive all data extracted from the search action.*/
    public static interface SearchListener extends Listener {
        /** Called when the list of programs is collected. */
        public void onSearchResultsReceived(final List<Program> programs);
    }

    /**
     * A named EPG Image Listener to receive the requested images.
     */
    public static interface ImageListener extends Listener {
        /** Called when images are collected.*/
        public void onImageReceived(final Map<String, Bitmap> images);
    }
}
