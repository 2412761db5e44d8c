package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

/**
 * The Class GroundMetadataV1.
 * 
 *
 */
public final class GroundMetadataV1 extends MetadataV1 {

  /**
   * This version string is passed to checkCompatibility when the service is initialised.
   */
  public static final String SDK_VERSION = "04.11.00.5";

  /**
   * Instantiates a new ground metadata v1.
   * 
   *
   * @param context the context
   */
  private GroundMetadataV1(Context context) {
    // The flag passed to the superclass is true only when not running on a seatback. The
    // controller's setMediaType follows the same test.
    super(context, (!ServiceUtil.isOnSeatback(context)));
    mController.setMediaType = !ServiceUtil.isOnSeatback(context);
  }

  /**
   * Init the GroundMetadataV1 Service
   * 
   *
   * @param context the context
   * @param callback the callback
   * @param inFlight an InFlight Object to check the Compatibility of the service with the SDK
   */
  public static void initService(Context context, IInFlightCallback callback, InFlight inFlight) {
    // The constructor is private, so this method is the only way to obtain an instance.
    String serviceName = InFlightServices.GND_METADATA_V1_SERVICE.getServiceName();
    GroundMetadataV1 mdService = null;

    // A null InFlight is replaced with a new one so the compatibility check can still run.
    if (null == inFlight) {
      inFlight = new InFlight();
    }

    // check for compatibility; if not compatible, return
    boolean compatible =
        inFlight.checkCompatibility(context, serviceName, SDK_VERSION, callback);

    // When the check fails, no instance is created and this method does not call
    // onInitServiceComplete.
    if (!compatible) {
      return;
    }

    mdService = new GroundMetadataV1(context);

    // returns the instance of the service to client.
    if (null != callback) {
      callback.onInitServiceComplete(mdService, serviceName);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * aero.panasonic.inflight.services.metadata.MetadataV1#advancedMediaSearchByText(aero.panasonic.
   * inflight.services.metadata. AdvancedTextSearchAttrs,
   * aero.panasonic.inflight.services.metadata.MetadataV1.MediaSearchResponseListener)
   */
  @Override
  public RequestMediaSearchByText advancedMediaSearchByText(AdvancedTextSearchAttrs searchAttrs,
      MediaSearchResponseListener listener) {
    // Advanced search calls the controller directly instead of going through the superclass
    // method.
    return mController.advancedMediaSearchByText(searchAttrs, listener);
  }

  /**
   * Gets Categories with a Root Category Id
   *
   * This API method will return a list of categories on the ground segment under a root category.
   * 
   *
   * @param rootCategoryId category id specified
   * @param languageCode Language code chosen by the user
   * @return RequestCategory object which can be executed to send request to metadata service.
   */
  @Override
  public RequestCategory getCategoriesWithRootCategory(String rootCategoryId, String languageCode,
      CategoryResponseListener listener) {
    return super.getCategoriesWithRootCategory(rootCategoryId, languageCode, listener);
  }

  /**
   * Gets Media by Category Id
   *
   * This API method will return a list of media and their related metadata on the ground segment
   * based on the specified category id.
   * 
   *
   * @param categoryId category id
   * @param seatClass specified seat class (i.e. First Class, Business Class)
   * @param categoryMediaResponseListener callback to be run on completion
   * @return RequestCategoryMedia object which can be executed to send request to metadata service.
   */
  @Override
  public RequestCategoryMedia getCategoryMediaByCategoryId(String categoryId, String seatClass,
      final CategoryMediaResponseListener categoryMediaResponseListener) {
    return super.getCategoryMediaByCategoryId(categoryId, seatClass, categoryMediaResponseListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see aero.panasonic.inflight.services.metadata.MetadataV1#getChildMediaByAggregateMediaUri(
   * java.lang.String, aero.panasonic.inflight.services.metadata.MetadataV1.
   * MediaAggregateResponseListener)
   */
  @Override
  public RequestMediaAggregate getChildMediaByAggregateMediaUri(String mediaUri,
      final MediaAggregateResponseListener mediaAggregateResponseListener) {
    return super.getChildMediaByAggregateMediaUri(mediaUri, mediaAggregateResponseListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * aero.panasonic.inflight.services.metadata.MetadataV1#getMediaMetaImageByImageUri(java.lang.
   * String, aero.panasonic.inflight.services.metadata.MetadataV1.MediaMetaImageResponseListener)
   */
  @Override
  public RequestMediaMetaImage getMediaMetaImageByImageUri(String mediaImageUri,
      final MediaMetaImageResponseListener mediaMetaImageResponseListener) {
    return super.getMediaMetaImageByImageUri(mediaImageUri, mediaMetaImageResponseListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * aero.panasonic.inflight.services.metadata.MetadataV1#getMediaMetadataByMediaUri(java.lang.String
   * , aero.panasonic.inflight.services.metadata.MetadataV1.MediaMetadataResponseListener)
   */
  @Override
  public RequestMediaMetadata getMediaMetadataByMediaUri(String mediaUri,
      MediaMetadataResponseListener mediaMetadataResponseListener) {
    return super.getMediaMetadataByMediaUri(mediaUri, mediaMetadataResponseListener);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * aero.panasonic.inflight.services.metadata.MetadataV1#searchMediaByField(aero.panasonic.inflight
   * .services.metadata.SearchFieldAttrs,
   * aero.panasonic.inflight.services.metadata.MetadataV1.MediaSearchByFieldResponseListener)
   */
  @Override
  public RequestMediaSearchByField searchMediaByField(SearchFieldAttrs searchFieldAttrs,
      MediaSearchByFieldResponseListener mediaSearchByFieldResponseListener) {
    return super.searchMediaByField(searchFieldAttrs, mediaSearchByFieldResponseListener);
  }

  /**
   * Search media by text
   *
   * This API method will search Media on the Ground segment
   * 
   *
   * @param searchText search string typed in by the user
   * @param languageCode Language code chosen by the user
   * @param mediaType type of media e.g. ALBUM, MOVIE, TV_EPISODE
   * @param seatClass specified seat class (i.e. First Class, Business Class)
   * @param matchType exact string match if true
   * @param mediaSearchResponseListener callback to be run on completion
   * @return RequestMediaSearchByText object which can be executed to send request to metadata
   *         service.
   */
  @Override
  public RequestMediaSearchByText searchMediaByText(String searchText, String languageCode,
      MediaType mediaType, String seatClass,
      boolean matchType, MediaSearchResponseListener mediaSearchResponseListener) {
    return super.searchMediaByText(searchText, languageCode, mediaType, seatClass, matchType,
        mediaSearchResponseListener);
  }

  /**
   * Sets flight identifier attributes.
   *
   * @param attrs flight identifier attributes
   * @return true, if successful
   */
  public boolean setFlightIdentifierAttributes(FlightIdentifierAttrs attrs) {
    return mController.setFlightIdentifierAttributes(attrs);
  }

  /*
   * (non-Javadoc)
   * 
   * @see 
   * aero.panasonic.inflight.services.metadata.MetadataV1#setFrequentFlierTier(java.lang.String)
   */
  @Override
  public void setFrequentFlierTier(String tier) {
    // A null or empty tier is ignored, and any tier set earlier stays in effect.
    if (null == tier || tier.isEmpty()) {
      return;
    }

    super.setFrequentFlierTier(tier);
  }
}
