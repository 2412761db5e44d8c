/*
 * Builds the HTTPS URL for a media manager request of one of three kinds: start (load or realloc),
 * stop, or lookup (lookup or ad-load lookup). The constructor stores the request's job id, type,
 * URI list, type list, registered instances, PPV token and category ids. It also creates a
 * DRMFactory and refreshes two statics shared by every instance: the device MAC address and the
 * scheme. getMMReqURL builds the URL from those stored fields, while formMMReqURL takes the type,
 * registered ids, URIs and types as arguments. Both look up the host on each call and refresh the
 * DRM capability strings before building a start or lookup URL.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.ServerHostManager;

class MediaManagerRequestData {
	/**
	 * Set once by the constructor; getMMReqURL chooses the URL layout by this code, using the
	 * MediaManagerRequestType constants 1 to 5.
	 */
	int mJobID;
	int mReqType;
	String mReqURIList;
	String mReqURITypeList;
	String mRegisteredInstances;
	String mMMReqURL;
	private DRMFactory drmObj = null;
	/**
	 * Static and shared by all instances; each construction overwrites it with the MAC address
	 * from DeviceInfo.
	 */
	private static String DeviceID = "";
	/**
	 * Null until the first instance is constructed, because the constructor is the only place that
	 * assigns it.
	 */
	private static String SCHEME;
	/**
	 * Null until a start or lookup URL has been built, because those are the only paths that fill
	 * it from drmObj.
	 */
	private String mCapability = null;
	private String mPPVToken = null;
	private String mCategoryId = "";
	private String mDrmCapability = "";
	private String mNonDrmCapability = "";
	private static final String MM_TAG_PARENT_MEDIA_URIS = "parent_uri";
	private static final String MM_TAG_LOOKUP_CODE = "lookup_code";
	private static final String MM_TAG_MEDIA_URI = "media_uri";
	private static final String MM_TAG_MEDIA_URL = "media_url";
	private static final String MM_TAG_LOCATIONS = "locations";
	public static final String MM_TAG_REGISTERED_INSTANCES = "registered_instances";
	public static final String MM_TAG_MEDIA_URIS = "media_uris";
	private static final String MM_TAG_CLIENT_CAPABILITY = "client_capability";
	private static final String MM_TAG_DEVICE_ID = "device_id";
	private static final String MM_TAG_DCAP = "dcap";
	private static final String MM_TAG_NDCAP = "ndcap";
	private static final String MM_TAG_BW_CODE = "bandwidth_allocation_code";
	public static final String MM_TAG_MEDIA_TYPES = "media_types";
	private static final String MM_TAG_DEREGISTERED_INSTANCES = "deregister_instance";
	private static final String MM_TAG_CATEGORY_IDs = "cids";
	private static final String MM_TAG_PPV_TOKEN = "ppv_token";
	private static final String MM_TAG_BT = "bt";
	/**
	 * Each prefix starts with "?", so every parameter after it is joined with "&".
	 */
	private static String MM_URL_MEDIA_MANAGER_START_MSG = "?fn=start";
	private static String MM_URL_MEDIA_MANAGER_STOP_MSG = "?fn=stop";
	private static String MM_URL_MEDIA_MANAGER_LOOKUP_MSG = "?fn=lookup";

	/**
	 * Takes the per-request values as given and does not check them, so a null list or token is
	 * stored as null.
	 */
	MediaManagerRequestData(int JobID, int ReqType, String ReqURIList,
			String ReqURITypeList, String RegisteredInstances, String ppvToken, String categoryIds){
		mJobID=JobID;
		mReqType=ReqType;
		mReqURIList=ReqURIList;
		mReqURITypeList=ReqURITypeList;
		mRegisteredInstances=RegisteredInstances;
		drmObj = new DRMFactory();
		DeviceID = DeviceInfo.getMACAddress();
		mPPVToken = ppvToken;
		mCategoryId = categoryIds;
		SCHEME="https://";
	}

	// Builds the request URL for the given request type from the passed values instead of the stored ones
	String formMMReqURL(int mReqType, String regid, String media_uris, String mediaTypes) {
		// The host is fetched synchronously on every call, so the URL uses whatever host the
		// manager returns at that moment.
		String host = ServerHostManager.getInstance().getAirServerHostNameSync();
		String baseUrl = host + "/inflight/services/mm/v3";
		
		// Capabilities are read again only for start and lookup types; a STOP call leaves the
		// previous values in place, and the stop URL does not use them.
		if (mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOAD
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_REALLOC) {
			mCapability = drmObj.getCapability();
			mDrmCapability = drmObj.getDrmCapability();
			mNonDrmCapability = drmObj.getNonDrmCapability();
		}

		StringBuilder MMReqURL_SB = new StringBuilder();
		// The mReqType parameter shadows the field, so the branch follows the argument. A value
		// that matches no case leaves the builder empty, and the method returns "".
		switch (mReqType) {
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOAD:
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_REALLOC:
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_START_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_PPV_TOKEN);
			MMReqURL_SB.append("=");
			// StringBuilder.append writes the text "null" for a null reference, so a missing token
			// still produces the key with that literal value.
			MMReqURL_SB.append(mPPVToken);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CATEGORY_IDs);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCategoryId);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CLIENT_CAPABILITY);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_NDCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mNonDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_REGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(regid);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_URIS);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(media_uris);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_TYPES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mediaTypes);
			break;
		// Stop sends only the device id, a deregister list taken from the mediaTypes argument, and
		// the registered ids; no token or capability fields are added.
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_STOP:
			//Form the request
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_STOP_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEREGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mediaTypes);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_REGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(regid);
			break;
		// Both lookup types share the fn=lookup layout. Unlike the start URL, device_id comes
		// after the capability fields and there is no registered_instances key.
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP:
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD:
			//Form the request
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_LOOKUP_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_PPV_TOKEN);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mPPVToken);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CATEGORY_IDs);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCategoryId);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CLIENT_CAPABILITY);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_NDCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mNonDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_URIS);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(media_uris);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_TYPES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mediaTypes);
			break;
		}
		return (MMReqURL_SB.toString());
	}

	/**
	 * Uses the same three layouts as formMMReqURL, but reads the registered instances, URI list
	 * and type list from the fields set at construction, so it takes no arguments.
	 */
	String getMMReqURL() {
		String host = ServerHostManager.getInstance().getAirServerHostNameSync();
		String baseUrl = host + "/inflight/services/mm/v3";
		
		StringBuilder MMReqURL_SB = new StringBuilder();
		// Same refresh rule as in formMMReqURL: the capability fields are overwritten here before
		// they are appended below.
		if (mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOAD
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD
				|| mReqType == MediaManagerRequestType.MEDIA_MANAGER_REQ_REALLOC) {
			mCapability = drmObj.getCapability();
			mDrmCapability = drmObj.getDrmCapability();
			mNonDrmCapability = drmObj.getNonDrmCapability();
		}
		switch (mReqType) {
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOAD:
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_REALLOC:
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_START_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_PPV_TOKEN);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mPPVToken);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CATEGORY_IDs);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mCategoryId);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CLIENT_CAPABILITY);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_NDCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mNonDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_REGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mRegisteredInstances);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_URIS);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mReqURIList);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_TYPES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mReqURITypeList);
			break;
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_STOP:
			//Form the request
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_STOP_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEREGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			// In a stop request the stored type list is what gets sent as the instances to
			// deregister.
			MMReqURL_SB.append(this.mReqURITypeList);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_REGISTERED_INSTANCES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mRegisteredInstances);
			break;
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP:
		case MediaManagerRequestType.MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD:
			//Form the request
			MMReqURL_SB.append(SCHEME);
			MMReqURL_SB.append(baseUrl);
			MMReqURL_SB.append(MM_URL_MEDIA_MANAGER_LOOKUP_MSG);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_PPV_TOKEN);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mPPVToken);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CATEGORY_IDs);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCategoryId);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_CLIENT_CAPABILITY);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_NDCAP);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mNonDrmCapability);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_DEVICE_ID);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(DeviceID);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_URIS);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(this.mReqURIList);
			MMReqURL_SB.append("&");
			MMReqURL_SB.append(MM_TAG_MEDIA_TYPES);
			MMReqURL_SB.append("=");
			MMReqURL_SB.append(mReqURITypeList);
			break;
		}
		// Returns "" when mReqType is 0 or any code outside the five known types.
		return (MMReqURL_SB.toString());
	}
}
