/*
 * Provides the ground-side metadata service. initService checks the GND_METADATA_V1 service
 * against SDK_VERSION, builds an instance and hands it to the callback. The constructor is
 * private, so initService is the only way to get one. Category, media and search queries go
 * straight to Metadata, which gets the flight-identifier flag at construction.
 * setFlightIdentifierAttributes passes attributes on to the shared controller.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;
import aero.panasonic.inflight.services.metadata.MediaType;
import aero.panasonic.inflight.services.metadata.SearchFieldAttrs;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.Context;

import java.util.Set;

public class GroundMetadata extends Metadata
{
	public static final String SDK_VERSION = "04.11.00." + 5;

	private GroundMetadata(Context context)
	{
		// The flag is true only off the seatback, and the controller's requiresFlightIdentifier gets the same
		// value.
		super(context, ServiceUtil.isOnSeatback(context) ? false : true);
		mController.requiresFlightIdentifier = ServiceUtil.isOnSeatback(context) ? false : true;
	}

	public static void initService(Context context, IInFlightCallback initCallback, InFlight inFlight)
	{
		String service = InFlightServices.GND_METADATA_V1_SERVICE.getServiceName();

		// A null InFlight is replaced by a fresh one, so the check below always has an object to
		// run on.
		if (inFlight == null)
		{
			inFlight = new InFlight();
		}

		// On a failed check the method returns before any instance is built, and
		// onInitServiceComplete is not called from here.
		if (!inFlight.checkCompatibility(context, service, SDK_VERSION, initCallback))
		{
			return;
		}

		Metadata metadata = new GroundMetadata(context);
		// With a null callback the instance is still built, but nothing receives it.
		if (initCallback != null)
		{
			initCallback.onInitServiceComplete(metadata, service);
		}
	}

	/**
	 * This and the query overrides below only forward their arguments unchanged to Metadata; they
	 * add no behaviour of their own.
	 */
	@Override
	public RequestCategory getCategoriesWithRootCategory(String categoryId, String queryId, OnCategoryListReceivedListener listener)
	{
		return super.getCategoriesWithRootCategory(categoryId, queryId, listener);
	}

	@Override
	public RequestCategoryMedia getCategoryMediaByCategoryId(String performanceToken, String categoryId, Set<String> requestedFields,
			Metadata.OnMediaItemListReceivedListener listener)
	{
		return super.getCategoryMediaByCategoryId(performanceToken, categoryId, requestedFields, listener);
	}

	@Override
	public RequestMediaAggregate getChildMediaByAggregateMediaUri(final String mediaUri, Set<String> requestedFields,
			OnMediaItemListReceivedListener listener)
	{
		return super.getChildMediaByAggregateMediaUri(mediaUri, requestedFields, listener);
	}

	@Override
	public RequestMediaMetadata getMediaMetadataByMediaUri(String mediaUri, Set<String> requestedFields, OnMediaItemReceivedListener listener)
	{
		return super.getMediaMetadataByMediaUri(mediaUri, requestedFields, listener);
	}

	@Override
	public RequestMediaSearchByField searchMediaByField(SearchFieldAttrs searchByField, Set<String> requestedFields,
			Metadata.OnMediaItemListReceivedListener listener)
	{
		return super.searchMediaByField(searchByField, requestedFields, listener);
	}

	@Override
	public RequestMediaSearchByText searchMediaByText(String queryText, String performanceToken, MediaType mediaType, String categoryId,
			boolean isSearchAllCategoriesByDefault, Set<String> requestedFields, Metadata.OnMediaItemListReceivedListener listener)
	{
		return super.searchMediaByText(queryText, performanceToken, mediaType, categoryId, isSearchAllCategoriesByDefault, requestedFields, listener);
	}

	public boolean setFlightIdentifierAttributes(FlightIdentifierAttrs attributes)
	{
		// The boolean result comes straight from the controller's setFlightIdentifierAttributes.
		return this.mController.setFlightIdentifierAttributes(attributes);
	}

	/**
	 * The body is empty, so the tier passed here is dropped and super.setFrequentFlierTier is
	 * never called.
	 */
	@Override
	public void setFrequentFlierTier(String frequentFlierTier)
	{
	}

	@Override
	public void setLanguage(String language)
	{
		super.setLanguage(language);
	}

	@Override
	public void setSeatClass(String seatClass)
	{
		super.setSeatClass(seatClass);
	}
}
