/*
 * Maps media manager request names ("load", "stop", "realloc", "lookup", "adLoadLookup") to the
 * int codes 1 to 5 that MediaManagerRequestData switches on, and maps codes back to names.
 */
package aero.panasonic.inflight.services.mediaplayer;

class MediaManagerRequestType {
	static final String S_MEDIA_MANAGER_REQ_LOAD = "load";
	static final String S_MEDIA_MANAGER_REQ_STOP = "stop";
	static final String S_MEDIA_MANAGER_REQ_REALLOC = "realloc";
	static final String S_MEDIA_MANAGER_REQ_LOOKUP = "lookup";
	static final String S_MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD= "adLoadLookup";
	
	static final int MEDIA_MANAGER_REQ_LOAD = 1;
	static final int MEDIA_MANAGER_REQ_STOP = 2;
	static final int MEDIA_MANAGER_REQ_REALLOC = 3;
	static final int MEDIA_MANAGER_REQ_LOOKUP = 4;
	static final int MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD = 5;

	/**
	 * Matching is exact and case-sensitive through compareTo. An unknown string returns 0, which
	 * is none of the five codes, and a null argument throws NullPointerException.
	 */
	protected static int getRequestCode(String requestString){
		if(requestString.compareTo(S_MEDIA_MANAGER_REQ_LOAD) == 0){
			return MEDIA_MANAGER_REQ_LOAD;
		}
		if(requestString.compareTo(S_MEDIA_MANAGER_REQ_STOP) == 0){
			return MEDIA_MANAGER_REQ_STOP;
		}
		if(requestString.compareTo(S_MEDIA_MANAGER_REQ_REALLOC) == 0){
			return MEDIA_MANAGER_REQ_REALLOC;
		}
		if(requestString.compareTo(S_MEDIA_MANAGER_REQ_LOOKUP) == 0){
			return MEDIA_MANAGER_REQ_LOOKUP;
		}
		if(requestString.compareTo(S_MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD) == 0){
			return MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD;
		}
		return 0;
	}
	/**
	 * The inverse of getRequestCode, for example 5 gives "adLoadLookup". Any code outside 1 to 5,
	 * including the 0 returned for an unknown name, gives null.
	 */
	protected static String getRequestString(int requestCode){
		String requestString = null;
		switch(requestCode){
			case MEDIA_MANAGER_REQ_LOAD:{
				requestString = S_MEDIA_MANAGER_REQ_LOAD;
				break;
			}
			case MEDIA_MANAGER_REQ_STOP:{
				requestString = S_MEDIA_MANAGER_REQ_STOP;
				break;
			}
			case MEDIA_MANAGER_REQ_REALLOC:{
				requestString = S_MEDIA_MANAGER_REQ_REALLOC;
				break;
			}
			case MEDIA_MANAGER_REQ_LOOKUP:{
				requestString =  S_MEDIA_MANAGER_REQ_LOOKUP;
				break;
			}
			case MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD:{
				requestString =  S_MEDIA_MANAGER_REQ_LOOKUP_AD_LOAD;
				break;
			}
		}
		return requestString;
	}
}
