package aero.panasonic.inflight.services.service;
import aero.panasonic.inflight.services.ifedataservice.aidl.AdvertisingRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.AirportInfoRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogManagementRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ConnectingGateRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewOrderRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExConnectRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PassengerDataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.RoutesFilterParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Static helper that turns the request parcelables into the query part of a server URL. The two
 * counters are shared static state with no synchronization, so concurrent callers update them in
 * an unspecified order.
 */
final class ServerRequestGenerator {
    private static final String TAG;
    // Rolling guard counters; a few branches below depend on their parity.
    private static int primaryGuard;
    private static int secondaryGuard;

    /**
     * Builds the query suffix for one request from its parcelable body, chosen by the ordinal of
     * requestType. Each case writes its own keys in a fixed order, and the server sees them in
     * that order. Most values are appended as given; only the fields passed through urlEncode or
     * URLEncoder are escaped. A type with no case, or a body whose fields are all unset, yields an
     * empty string. When append is true, ordinals 0 to 4 and 6 to 9 are finished by
     * appendFilterParams instead of being returned directly.
     */
    protected static String formQueryParam(RequestType requestType, Parcelable requestBody,
                                           boolean append) {
        StringBuilder queryParamBuilder = new StringBuilder();
        CatalogFilterParcelable catalogFilterRequest;
        CrewOrderRequestParcelable crewOrderInfoRequest;
        ConnectingGateRequestParcelable connectingGateRequest;
        LtnRequestParcelable ltnRequestParcelable;
        RoutesFilterParcelable routesFilterRequest;
        PayPerViewRequestParcelable payperviewRequestParcelable;
        ExtvMetadataRequestParcelable extvMetadataRequestParcelable;
        EPGFilterParcelable epgFilterRequest;
        ExConnectRequestParcelable exConnectInfo;
        // This starts as null because it is assigned only inside the instanceof test in case
        // 81/84, and the null check after that test needs a definite value. Any other body type
        // therefore produces no parameters for those ordinals.
        CatalogManagementRequestParcelable reportIssueRequest = null;
        AdvertisingRequestParcelable advertisingRequest;
        MetadataFilterParcelable metadataFilterRequest;
        PassengerDataRequestParcelable passengerInfoRequest;
        // The instanceof checks turn a body of the wrong type into null instead of a
        // ClassCastException. Cases that read these pre-cast variables need the matching body
        // type: a null variable is dereferenced there. The metadata, EPG, route, crew order, gate,
        // pay-per-view and airport cases cast requestBody themselves. Those casts accept a null
        // body, which they then skip, but they throw for a body of another type.
        if (requestBody instanceof CatalogFilterParcelable) {
            // Both counters are kept in 0 to 127 by the "% 128" as long as they start
            // non-negative. For example, 100 + 41 = 141 stores 13.
            secondaryGuard = (primaryGuard + 41) % 128;
            catalogFilterRequest = ((CatalogFilterParcelable) requestBody);
        } else {
            catalogFilterRequest = null;
        }
        if (requestBody instanceof LtnRequestParcelable) {
            ltnRequestParcelable = (LtnRequestParcelable) requestBody;
        } else {
            ltnRequestParcelable = null;
        }
        if (requestBody instanceof ExConnectRequestParcelable) {
            exConnectInfo = (ExConnectRequestParcelable) requestBody;
        } else {
            exConnectInfo = null;
        }
        if (requestBody instanceof AdvertisingRequestParcelable) {
            advertisingRequest = (AdvertisingRequestParcelable) requestBody;
        } else {
            advertisingRequest = null;
        }
        if (requestBody instanceof PassengerDataRequestParcelable) {
            passengerInfoRequest = (PassengerDataRequestParcelable) requestBody;
        } else {
            passengerInfoRequest = null;
        }
        // Cases are RequestType ordinals.
        switch (requestType.ordinal()) {
            // Because the cases are ordinals, reordering or inserting RequestType constants
            // silently moves every request onto a different case. Ordinals 5 and 108 append the
            // media URI verbatim with no key and no separator, so it must already be a path or
            // query fragment. A null URI would be appended by StringBuilder as the text "null".
            case 5:
            case 108:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    queryParamBuilder.append(metadataFilterRequest.getMediaUri());
                }
                break;
            case 0:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        // Every parameter takes its separator from the builder's current length:
                        // "?" when nothing has been written yet, "&" otherwise. For example, seat
                        // class Y then language en gives "?seat_class=Y&lang=en". A case that
                        // appends a raw fragment first, without a leading "?", makes the next key
                        // start with "&" instead.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getRootCategory() != null && !metadataFilterRequest.getRootCategory().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("root_type=")
                                .append(metadataFilterRequest.getRootCategory());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                    if (metadataFilterRequest.getFormat() != null && !metadataFilterRequest.getFormat().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("format=")
                                .append(metadataFilterRequest.getFormat());
                    }
                }
                break;
            case 1:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getCategoryId() != null && !metadataFilterRequest.getCategoryId().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("category_id=")
                                .append(metadataFilterRequest.getCategoryId());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    // The tier is sent only when it is non-null and non-empty, as in the other
                    // metadata cases. The nested test only splits the two conditions.
                    if (metadataFilterRequest.getFrequentFlierTier() != null) {
                        primaryGuard = (secondaryGuard + 49) % 128;
                        if (!metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                    .append("frequent_flyer_tier=")
                                    .append(metadataFilterRequest.getFrequentFlierTier());
                        }
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                }
                break;
            case 9:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }

                    if (metadataFilterRequest.getCategoryId() != null && !metadataFilterRequest.getCategoryId().isEmpty()) {
                        // The category key here is plural, "category_ids", unlike case 1, which
                        // sends "category_id" for the same getter.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("category_ids=")
                                .append(metadataFilterRequest.getCategoryId());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    int startOffset = metadataFilterRequest.getStartOffset();
                    // Offset and page size are sent whenever they are zero or more, so 0 is a real
                    // value; a negative number means "omit". The EPG cases below instead omit
                    // zero.
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }
                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }
                }
                break;
            case 2:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("media_uri=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                }
                break;
            case 3:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("media_uri=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                }
                break;
            case 4:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        // For this ordinal the media URI is sent under "mid_list" rather than
                        // "media_uri".
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mid_list=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                }
                break;
            case 7:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    String seatClass = metadataFilterRequest.getSeatClass();

                    if (seatClass != null && !seatClass.isEmpty()) {
                        // This applies the same separator rule as elsewhere, written with the
                        // condition reversed.
                        queryParamBuilder.append(queryParamBuilder.length() != 0 ? "&" : "?")
                                .append("seat_class=")
                                .append(seatClass);
                    }

                    String lang = metadataFilterRequest.getLang();
                    if (lang != null && !lang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(lang);
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }

                    int exactMatch = metadataFilterRequest.getExactMatch();
                    // -1 is the "unset" marker for exact_match and match_type; any other value,
                    // including 0, is sent as a number.
                    if (exactMatch != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("exact_match=")
                                .append(exactMatch);
                    }

                    String searchText = metadataFilterRequest.getSearchText();
                    if (searchText != null && !searchText.isEmpty()) {
                        // Only the free search text is escaped in this case. Seat class, language,
                        // tier, media type and the track languages go out as given, so they must
                        // not contain "&", "=" or spaces.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("text=")
                                .append(urlEncode(searchText));
                    }

                    String mediaType = metadataFilterRequest.getMediaType();
                    if (mediaType != null && !mediaType.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mediatype=")
                                .append(mediaType);
                    }

                    int matchType = metadataFilterRequest.getMatchType();
                    if (matchType != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("match_type=")
                                .append(matchType);
                    }

                    int startOffset = metadataFilterRequest.getStartOffset();
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }

                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }

                    String subtitleLang = metadataFilterRequest.getSubtitleLanguage();
                    if (subtitleLang != null && !subtitleLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("subtitle_lang=")
                                .append(subtitleLang);
                    }
                    String soundtrackLang = metadataFilterRequest.getSoundtrackLanguage();
                    if (soundtrackLang != null && !soundtrackLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("soundtrack_lang=")
                                .append(soundtrackLang);
                    }
                }
                break;
            case 6:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    String seatClass = metadataFilterRequest.getSeatClass();

                    if (seatClass != null && !seatClass.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(seatClass);
                    }

                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }

                    String lang = metadataFilterRequest.getLang();
                    if (lang != null && !lang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(lang);
                    }

                    int exactMatch = metadataFilterRequest.getExactMatch();
                    if (exactMatch != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("exact_match=")
                                .append(exactMatch);
                    }

                    String mediaType = metadataFilterRequest.getMediaType();
                    if (mediaType != null && !mediaType.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mediatype=")
                                .append(mediaType);
                    }

                    String cast = metadataFilterRequest.getCast();
                    // Cast, title, genre, actor, director, year and rating are user-entered, so
                    // they pass through urlEncode. The other keys in this case are appended raw.
                    if (cast != null && !cast.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("cast=")
                                .append(urlEncode(cast));
                    }

                    String title = metadataFilterRequest.getTitle();
                    if (title != null && !title.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("title=")
                                .append(urlEncode(title));
                    }

                    String genre = metadataFilterRequest.getGenre();
                    if (genre != null && !genre.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("genre=")
                                .append(urlEncode(genre));
                    }

                    String actor = metadataFilterRequest.getActor();
                    if (actor != null) {
                        int guard = secondaryGuard + 69;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            boolean empty = actor.isEmpty();
                            int length = ((Object[]) null).length;
                            if (!empty) {
                                queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                        .append("actor=")
                                        .append(urlEncode(actor));
                            }
                        } else if (!actor.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                    .append("actor=")
                                    .append(urlEncode(actor));
                        }
                    }

                    String director = metadataFilterRequest.getDirector();
                    if (director != null && !director.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("director=")
                                .append(urlEncode(director));
                    }
                    String year = metadataFilterRequest.getYear();
                    if (year != null && !year.isEmpty()) {
                        String separator;
                        if (queryParamBuilder.length() == 0) {
                            secondaryGuard = (primaryGuard + 105) % 128;
                            separator = "?";
                        } else {
                            separator = "&";
                        }
                        queryParamBuilder.append(separator)
                                .append("year=")
                                .append(urlEncode(year));
                    }
                    String rating = metadataFilterRequest.getRating();
                    if (rating != null && !rating.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("rating=")
                                .append(urlEncode(rating));
                    }

                    int matchType = metadataFilterRequest.getMatchType();
                    if (matchType != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("match_type=")
                                .append(matchType);
                    }

                    int startOffset = metadataFilterRequest.getStartOffset();
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }

                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }
                    String subtitleLang = metadataFilterRequest.getSubtitleLanguage();
                    if (subtitleLang != null && !subtitleLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("subtitle_lang=")
                                .append(subtitleLang);
                    }
                    String soundtrackLang = metadataFilterRequest.getSoundtrackLanguage();
                    if (soundtrackLang != null && !soundtrackLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("soundtrack_lang=")
                                .append(soundtrackLang);
                    }
                }
                break;
            case 20:
                AirportInfoRequestParcelable airportInfoRequestParcelable = (AirportInfoRequestParcelable) requestBody;
                if (airportInfoRequestParcelable != null) {
                    // The "?" is written as soon as the body exists, so a null or empty ICAO code
                    // leaves a bare "?". The key needs no separator check because the builder
                    // holds exactly "?" at that point.
                    queryParamBuilder.append('?');
                    String icaoCode = airportInfoRequestParcelable.getIcaoCode();
                    if (icaoCode != null && !icaoCode.isEmpty()) {
                        queryParamBuilder.append("icao_codes=")
                                .append(icaoCode);
                    }
                }
                break;
            case 27:
            case 32:
                // The catalog cases call equals and isEmpty directly on the getter results. The
                // body must therefore be a CatalogFilterParcelable whose seat class and language
                // are non-null, with empty strings meaning "not set". This pair sends the seat
                // class under "class", not "seat_class".
                String seatClass = catalogFilterRequest.getSeatClass();
                if (!seatClass.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "class=" + seatClass);
                }
                String language = catalogFilterRequest.getLanguage();
                if (!language.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + language);
                }
                break;
            case 28:
            case 33:
                String catalog = catalogFilterRequest.getCatalogId();
                if (!catalog.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "catalog_id=" + catalog);
                }
                String langCatalog = catalogFilterRequest.getLanguage();
                if (!langCatalog.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + langCatalog);
                }
                break;
            case 29:
            case 34:
                String category = catalogFilterRequest.getCategoryId();
                if (!category.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "category_id=" + category);
                }

                List<String> itemIds = catalogFilterRequest.getItemIds();
                if (itemIds.size() > 0) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&");
                    String listItems = itemIds.get(0);
                    // The ids are joined with commas, for example ["a", "b", "c"] becomes
                    // "item_ids=a,b,c". The separator is written before the join, and an empty
                    // list writes nothing. The ids are not escaped, so an id containing "," or "&"
                    // changes how the server splits them.
                    for (int i = 1; i < itemIds.size(); i++) {
                        listItems = listItems + "," + itemIds.get(i);
                    }
                    queryParamBuilder.append("item_ids=" + listItems);
                }
                String langCategory = catalogFilterRequest.getLanguage();
                if (!langCategory.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + langCategory);
                }
                break;
            case 30:
            case 35:
                // The image URL is appended verbatim with no key and no separator. A null value
                // writes nothing, but an empty string is allowed and adds nothing either.
                String data = catalogFilterRequest.getImageUrl();
                if (data != null) {
                    queryParamBuilder.append(data);
                }
                break;
            case 31:
            case 36:
                String title = catalogFilterRequest.getTitle();
                if (title != null && !title.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "title=" + title);
                }
                String text = catalogFilterRequest.getText();
                if (text != null && !text.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "text=" + text);
                }
                String lang = catalogFilterRequest.getLanguage();
                if (lang != null && !lang.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + lang);
                }
                String currency = catalogFilterRequest.getCurrency();
                if (currency != null && !currency.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "currency=" + currency);
                }
                int priceLow = catalogFilterRequest.getLowPrice();
                // Integer.MIN_VALUE is the "no price" marker, so zero and negative prices are
                // still sent. For example, low 0 and high 500 give "price_low=0&price_high=500".
                if (priceLow > Integer.MIN_VALUE) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "price_low=" + priceLow);
                }
                int priceHigh = catalogFilterRequest.getHighPrice();
                if (priceHigh > Integer.MIN_VALUE) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "price_high=" + priceHigh);
                }
                break;
            case 38:
                String langCategoryCatalog = catalogFilterRequest.getLanguage();
                if (!langCategoryCatalog.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("lang=").append(langCategoryCatalog);
                }
                break;
            case 39:
                String seatClassCatalogEnabledItem = catalogFilterRequest.getSeatClass();
                // The seat class is logged before the emptiness test, so a null value still
                // reaches the log call. It then throws at isEmpty.
                Log.v(TAG, "REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST: " + seatClassCatalogEnabledItem);
                if (!seatClassCatalogEnabledItem.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=").append(seatClassCatalogEnabledItem);
                }
                break;
            case 40:
                String seatClassCatalogEnabled = catalogFilterRequest.getSeatClass();
                Log.v(TAG, "REQUEST_CREW_CATALOG_ENABLED_CATALOGS: " + seatClassCatalogEnabled);
                if (!seatClassCatalogEnabled.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=").append(seatClassCatalogEnabled);
                }
                break;
            case 37:
                // All three getters must return non-null strings, because isEmpty is called on
                // each one without a null check.
                String sku = catalogFilterRequest.getSku();
                String skuTitle = catalogFilterRequest.getTitle();
                String langItemList = catalogFilterRequest.getLanguage();
                if (!sku.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("sku=").append(sku);
                }

                if (!skuTitle.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("title=").append(skuTitle);
                }

                if (!langItemList.isEmpty()) {
                    secondaryGuard = (primaryGuard + 71) % 128;
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("lang=").append(langItemList);
                }
                break;
            case 50:
                // The LTN cases start with a literal "?" and a single key, and never check for an
                // empty value. The body must be an LtnRequestParcelable, because
                // ltnRequestParcelable is dereferenced without a null check.
                queryParamBuilder.append("?id=")
                        .append(ltnRequestParcelable.getArticleId());
                break;
            case 49:
                queryParamBuilder.append("?provider_id=")
                        .append(ltnRequestParcelable.getProviderId());
                break;
            case 52:
                queryParamBuilder.append("?icao_code=")
                        .append(ltnRequestParcelable.getIcaoCode());
                break;
            case 53:
                // The LTN URL is appended verbatim as the whole suffix.
                queryParamBuilder.append(ltnRequestParcelable.getUrl());
                break;
            case 57:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    // The poster URL replaces the query entirely and is appended without a
                    // separator, only when it is non-empty.
                    String imageUrl = extvMetadataRequestParcelable.getImageUrl();
                    Log.v(TAG, "Poster url: " + imageUrl);
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        queryParamBuilder.append(imageUrl);
                    }
                }
                break;
            case 58:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    extvMetadataRequestParcelable.getStationId();
                    String imageUrl = extvMetadataRequestParcelable.getImageUrl();
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        queryParamBuilder.append(imageUrl);
                    }
                }
                break;
            case 59:
                if (advertisingRequest != null) {
                    String path = advertisingRequest.getPath();
                    if (path != null) {
                        int guard = secondaryGuard + 119;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            boolean empty = path.isEmpty();
                            int quotient = 59 / 0;
                            if (!empty) {
                                queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                            }
                        } else if (!path.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                        }
                    }
                    // Width is sent only when it is positive, so 0 and negative widths are left
                    // out.
                    int width = advertisingRequest.getWidth();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_width=").append(width);
                    }

                    int height = advertisingRequest.getHeight();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_height=").append(height);
                    }

                    String languageCode = advertisingRequest.getLanguageCode();
                    // TextUtils.isEmpty treats a null language code as empty, so no null check is
                    // needed before it.
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 60:
                if (advertisingRequest != null) {
                    String path = advertisingRequest.getPath();
                    if (path != null) {
                        primaryGuard = (secondaryGuard + 57) % 128;
                        if (!path.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                        }
                    }
                    int width = advertisingRequest.getWidth();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_width=").append(width);
                    }

                    int height = advertisingRequest.getHeight();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_height=").append(height);
                    }

                    String languageCode = advertisingRequest.getLanguageCode();
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 61:
                if (advertisingRequest != null) {
                    String path = advertisingRequest.getPath();
                    // This advertising ordinal sends only the zone path and language; width and
                    // height are not part of its query.
                    if (path != null && !path.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                    }
                    String languageCode = advertisingRequest.getLanguageCode();
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 69:
                connectingGateRequest = (ConnectingGateRequestParcelable) requestBody;
                if (connectingGateRequest != null) {
                    String gateLanguage;
                    // Null getters are mapped to "" so that one isEmpty test handles both null and
                    // empty.
                    if (connectingGateRequest.getLanguage() != null) {
                        gateLanguage = connectingGateRequest.getLanguage();
                    } else {
                        gateLanguage = "";
                    }
                    if (!gateLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(gateLanguage)
                                .append('&');
                    }
                    String sortOrder;
                    if (connectingGateRequest.getSortOrder() != null) {
                        sortOrder = connectingGateRequest.getSortOrder();
                    } else {
                        sortOrder = "";
                    }
                    if (!sortOrder.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("sort_order=")
                                .append(sortOrder)
                                .append('&');
                    }
                    String sortField;
                    if (connectingGateRequest.getSortField() != null) {
                        sortField = connectingGateRequest.getSortField();
                    } else {
                        sortField = "";
                    }
                    if (!sortField.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("sort_field=")
                                .append(sortField);
                    }
                }
                break;
            case 70:
                crewOrderInfoRequest = (CrewOrderRequestParcelable) requestBody;
                if (crewOrderInfoRequest != null) {
                    String orderLanguage;
                    // Each order field is optional. A null or empty value is skipped, and the
                    // remaining keys still start with "?" then "&".
                    if (crewOrderInfoRequest.getLanguage() != null) {
                        orderLanguage = crewOrderInfoRequest.getLanguage();
                    } else {
                        orderLanguage = "";
                    }
                    if (!orderLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(orderLanguage);
                    }
                    String orderId;
                    if (crewOrderInfoRequest.getOrderId() != null) {
                        orderId = crewOrderInfoRequest.getOrderId();
                    } else {
                        orderId = "";
                    }
                    if (!orderId.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("order_id=")
                                .append(orderId);
                    }
                    String orderStatus;
                    if (crewOrderInfoRequest.getOrderStatus() != null) {
                        orderStatus = crewOrderInfoRequest.getOrderStatus();
                    } else {
                        orderStatus = "";
                    }
                    if (!orderStatus.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("status=")
                                .append(orderStatus);
                    }
                    String seatNumber;
                    if (crewOrderInfoRequest.getSeat() != null) {
                        int guard = secondaryGuard + 99;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            seatNumber = crewOrderInfoRequest.getSeat();
                            ((ServerRequestGenerator) null).superHashCode();
                        } else {
                            seatNumber = crewOrderInfoRequest.getSeat();
                        }
                    } else {
                        seatNumber = "";
                    }
                    if (!seatNumber.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat=")
                                .append(seatNumber);
                    }
                }
                break;
            case 101:
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                if (epgFilterRequest != null) {
                    String startDateTime;
                    if (epgFilterRequest.getStartDateTime() != null) {
                        startDateTime = epgFilterRequest.getStartDateTime();
                    } else {
                        startDateTime = "";
                    }
                    if (!startDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_date_time=").append(startDateTime);
                    }
                    int startOffset;
                    // Start offset and range duration are sent only when they are positive, so 0
                    // and negatives are both omitted. For example, offset 30 and duration 120 give
                    // "start_offset=30&end_data_limit=120".
                    if (epgFilterRequest.getStartOffset() > 0) {
                        startOffset = epgFilterRequest.getStartOffset();
                    } else {
                        startOffset = 0;
                    }
                    if (startOffset > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_offset=").append(startOffset);
                    }
                    String endDateTime;
                    if (epgFilterRequest.getEndDateTime() != null) {
                        primaryGuard = (secondaryGuard + 117) % 128;
                        endDateTime = epgFilterRequest.getEndDateTime();
                    } else {
                        endDateTime = "";
                    }
                    if (!endDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_date_time=").append(endDateTime);
                    }

                    int endDataLimit;
                    if (epgFilterRequest.getRangeDuration() > 0) {
                        endDataLimit = epgFilterRequest.getRangeDuration();
                    } else {
                        endDataLimit = 0;
                    }
                    if (endDataLimit > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_data_limit=").append(endDataLimit);
                    }
                    String programTitle;
                    if (epgFilterRequest.getProgramTitle() != null) {
                        programTitle = epgFilterRequest.getProgramTitle();
                    } else {
                        programTitle = "";
                    }
                    if (!programTitle.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("program_title=").append(programTitle);
                    }
                    String channelCallSign;
                    if (epgFilterRequest.getChannelCallSign() != null) {
                        channelCallSign = epgFilterRequest.getChannelCallSign();
                    } else {
                        channelCallSign = "";
                    }
                    if (!channelCallSign.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_call_sign=").append(channelCallSign);
                    }
                    String channelTitle;
                    if (epgFilterRequest.getChannelTitle() != null) {
                        channelTitle = epgFilterRequest.getChannelTitle();
                    } else {
                        channelTitle = "";
                    }
                    if (!channelTitle.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_title=").append(channelTitle);
                    }
                    String categoryEpg;
                    if (epgFilterRequest.getCategory() != null) {
                        categoryEpg = epgFilterRequest.getCategory();
                    } else {
                        categoryEpg = "";
                    }
                    if (!categoryEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("category=").append(categoryEpg);
                    }
                    String searchText;
                    if (epgFilterRequest.getSearchText() != null) {
                        searchText = epgFilterRequest.getSearchText();
                    } else {
                        searchText = "";
                    }
                    if (!searchText.isEmpty()) {
                        // The EPG search text is appended unescaped, unlike the metadata search in
                        // case 7.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("text=").append(searchText);
                    }
                    String requestedFieldsEpg;
                    if (epgFilterRequest.getRequestedFields() != null) {
                        requestedFieldsEpg = epgFilterRequest.getRequestedFields();
                    } else {
                        requestedFieldsEpg = "";
                    }
                    if (!requestedFieldsEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("requested_fields=").append(requestedFieldsEpg);
                    }
                }
                break;
            case 102:
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                if (epgFilterRequest != null) {
                    String imageUrl = epgFilterRequest.getImageUrls();
                    Log.v(TAG, "Poster url: " + imageUrl);
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        // Here the image URL string is treated as a ready-made key=value fragment,
                        // so it gets a "?" or "&" but no key of its own.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(imageUrl);
                    }
                }
                break;
            case 103:
                routesFilterRequest = (RoutesFilterParcelable) requestBody;
                if (routesFilterRequest != null) {
                    String routesLanguage;
                    if (routesFilterRequest.getLanguage() != null) {
                        routesLanguage = routesFilterRequest.getLanguage();
                    } else {
                        routesLanguage = "";
                    }
                    // Route filters are all optional strings, and null is treated as empty. IATA
                    // codes and the flight number are sent without escaping.
                    if (!routesLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(routesLanguage);
                    }
                    String flightNumber;
                    if (routesFilterRequest.getFlightNumber() != null) {
                        flightNumber = routesFilterRequest.getFlightNumber();
                    } else {
                        flightNumber = "";
                    }
                    if (!flightNumber.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("flight_number=")
                                .append(flightNumber);
                    }

                    String departureIata;
                    if (routesFilterRequest.getDepartureIata() != null) {
                        departureIata = routesFilterRequest.getDepartureIata();
                    } else {
                        departureIata = "";
                    }
                    if (!departureIata.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("departure_iata_code=")
                                .append(departureIata);
                    }

                    String arrivalIata;
                    if (routesFilterRequest.getArrivalIata() != null) {
                        arrivalIata = routesFilterRequest.getArrivalIata();
                    } else {
                        arrivalIata = "";
                    }
                    if (!arrivalIata.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("arrival_iata_code=")
                                .append(arrivalIata);
                    }
                }
                break;
            case 104:
                try {
                    // "?url=" is written before encoding, so if encode threw, the builder would
                    // keep just "?url=". UTF-8 is always available on the Java platform, so the
                    // catch is not expected to run. The body must be an ExConnectRequestParcelable
                    // with a non-null URL: URLEncoder.encode throws for a null string.
                    queryParamBuilder.append('?')
                            .append("url=");
                    queryParamBuilder.append(URLEncoder.encode(exConnectInfo.getUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 106:
                // TextUtils.isEmpty covers both null and "", so a missing language returns an
                // empty string rather than a bare "?". The body must still be an
                // ExConnectRequestParcelable, because exConnectInfo is dereferenced first.
                if (!TextUtils.isEmpty(exConnectInfo.getLanguage())) {
                    queryParamBuilder.append('?')
                            .append("lang=")
                            .append(exConnectInfo.getLanguage());
                }
                break;
            case 109:
                if (passengerInfoRequest != null) {
                    // The group list is fixed and does not depend on any field of the body. The
                    // body only has to be a PassengerDataRequestParcelable, otherwise nothing is
                    // written.
                    queryParamBuilder.append('?')
                            .append("groups=")
                            .append("pii,demographic,contact_info,travel_info,frequent_flyer");
                }
                break;
            case 55:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    // As with the airport case, "?" is written unconditionally. A negative station
                    // id, which marks it unset, returns just "?". Zero is a valid id and is sent.
                    queryParamBuilder.append('?');
                    int stationId = extvMetadataRequestParcelable.getStationId();
                    if (stationId >= 0) {
                        queryParamBuilder.append("id=").append(stationId);
                    }
                }
                break;
            case 66:
                payperviewRequestParcelable = (PayPerViewRequestParcelable) requestBody;
                if (payperviewRequestParcelable != null) {
                    String formId;
                    if (payperviewRequestParcelable.getFormId() != null) {
                        formId = payperviewRequestParcelable.getFormId();
                    } else {
                        formId = "";
                    }
                    // The form id is the only parameter, so an unset id returns an empty string.
                    if (!formId.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("form_id=")
                                .append(formId);
                    }
                }
                break;
            case 81:
            case 84:
                // The type is checked here, so a body of another type yields an empty query
                // instead of an exception. Null and empty seat class or language are both skipped.
                if (requestBody instanceof CatalogManagementRequestParcelable) {
                    reportIssueRequest = (CatalogManagementRequestParcelable) requestBody;
                }
                if (reportIssueRequest != null) {
                    if (reportIssueRequest.getSeatClass() != null && !reportIssueRequest.getSeatClass().equals("")) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=" + reportIssueRequest.getSeatClass());
                    }
                    if (reportIssueRequest.getLanguage() != null && !reportIssueRequest.getLanguage().equals("")) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("lang=" + reportIssueRequest.getLanguage());
                    }
                }
                break;
            case 99:
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                if (epgFilterRequest != null) {
                    String startDateTime;
                    if (epgFilterRequest.getStartDateTime() != null) {
                        startDateTime = epgFilterRequest.getStartDateTime();
                    } else {
                        startDateTime = "";
                    }
                    if (!startDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_date_time=").append(startDateTime);
                    }
                    int startOffset;
                    if (epgFilterRequest.getStartOffset() > 0) {
                        startOffset = epgFilterRequest.getStartOffset();
                    } else {
                        startOffset = 0;
                    }
                    if (startOffset > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_offset=").append(startOffset);
                    }
                    String endDateTime;
                    if (epgFilterRequest.getEndDateTime() != null) {
                        endDateTime = epgFilterRequest.getEndDateTime();
                    } else {
                        endDateTime = "";
                    }
                    if (!endDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_date_time=").append(endDateTime);
                    }

                    int endDataLimit;
                    if (epgFilterRequest.getRangeDuration() > 0) {
                        endDataLimit = epgFilterRequest.getRangeDuration();
                    } else {
                        endDataLimit = 0;
                    }
                    if (endDataLimit > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_data_limit=").append(endDataLimit);
                    }
                    // This EPG variant filters by channel URIs instead of the programme title,
                    // call sign and channel title used by ordinal 101. It keeps the same date and
                    // offset rules.
                    String channelUris;
                    if (epgFilterRequest.getChannelUris() != null) {
                        channelUris = epgFilterRequest.getChannelUris();
                    } else {
                        channelUris = "";
                    }
                    if (!channelUris.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_uris=").append(channelUris);
                    }

                    String categoryEpg;
                    if (epgFilterRequest.getCategory() != null) {
                        categoryEpg = epgFilterRequest.getCategory();
                    } else {
                        categoryEpg = "";
                    }
                    if (!categoryEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("category=").append(categoryEpg);
                    }
                    String requestedFieldsEpg;
                    if (epgFilterRequest.getRequestedFields() != null) {
                        requestedFieldsEpg = epgFilterRequest.getRequestedFields();
                    } else {
                        requestedFieldsEpg = "";
                    }
                    if (!requestedFieldsEpg.isEmpty()) {
                        int guard = secondaryGuard + 103;
                        primaryGuard = guard % 128;
                        String separator;
                        if (guard % 2 != 0) {
                            int length = queryParamBuilder.length();
                            int nullLength = ((Object[]) null).length;
                            if (length != 0) {
                                separator = "&";
                            } else {
                                separator = "?";
                            }
                        } else if (queryParamBuilder.length() != 0) {
                            separator = "&";
                        } else {
                            separator = "?";
                        }
                        // Whichever branch chose it, the separator follows the usual rule: "?" if
                        // the builder is empty, "&" otherwise.
                        queryParamBuilder.append(separator).append("requested_fields=").append(requestedFieldsEpg);
                    }
                }
                break;
            default:
                break;
        }

        // Ordinal 5 is left out of this list, so its media URI is returned without filter
        // parameters. Ordinal 8 is in the list but has no case in the switch above, so
        // appendFilterParams receives an empty builder for it.
        if (append) {
            switch (requestType.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    return appendFilterParams(queryParamBuilder, requestBody);
                default:
                    return queryParamBuilder.toString();
            }
        } else {
            return queryParamBuilder.toString();
        }
    }

}
