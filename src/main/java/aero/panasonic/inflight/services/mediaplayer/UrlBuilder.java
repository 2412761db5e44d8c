/*
 * Builds media-manager request URLs on the air-server host under /inflight/services/mm/v3, with an
 * fn=start, fn=lookup or fn=stop query chosen by a numeric code. The constructor stores the
 * request's media URIs, types, registered instances, PPV token, content ids and soundtrack
 * language, and fetches the device id. buildUrl picks the query from its _ctype argument and
 * appends the instances, URIs and types it is given as they are. buildEncodedUrl picks the query
 * from the stored action and URL-encodes most stored values. Both first refresh the capability
 * values from CapabilityInfo when action is 1, 3, 4 or 5.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class UrlBuilder {

    /**
     * Source of the client capability values.
     */
    private CapabilityInfo capabilitySource = null;

    /**
     *  Current function.
     */
    int action;
    /**
     * deviceId and baseUrl are static: each constructor call overwrites them, so all UrlBuilder
     * instances share the latest values.
     */
    private static String deviceId = "";
    private String ppvToken = null;
    private static String baseUrl;
    private String soundtrackLang = "";
    private static String startFunction = "?fn=start";
    private static String stopFunction = "?fn=stop";
    private static String lookupFunction = "?fn=lookup";
    private String cids = "";
    /**
     * The capability fields keep their initial null or empty values until a build call with action
     * 1, 3, 4 or 5 fills them. Once filled, they persist for later calls on this instance.
     */
    private String clientCapability = null;
    private String dcap = "";
    private String ndcap = "";
    String registeredInstances;

    int code;
    String mediaUris;
    String mediaTypes;
    String label;

    UrlBuilder(final int _code, final int _action,
               final String _uularls, final String _types,
               final String _registeredInstances, final String _ppvToken,
               final String _cids, final String _soundtrackLang) {
        code = _code;
        action = _action;
        mediaUris = _uularls;
        mediaTypes = _types;
        registeredInstances = _registeredInstances;

        // Each builder gets its own CapabilityInfo for client_capability and dcap; ndcap comes
        // from a static CapabilityInfo method.
        capabilitySource = new CapabilityInfo();
        deviceId = DeviceInfo.getDeviceID();
        ppvToken = _ppvToken;
        cids = _cids;
        soundtrackLang = _soundtrackLang;
        // Every URL starts with this scheme, followed by the host name from HostNameManager and
        // the service path.
        baseUrl = "https://";

    }

    /**
     * Encodes the given data.
     *
     * @param data - The data
     * @return the encoded data.
     */
    private static String encode(final String data) {
        String encodedData = data;
        // A null input is returned as null, and appending that to a StringBuilder writes the text
        // null.
        if (data != null) {
            try {
                // Uses form encoding; for example, a b&c becomes a+b%26c. If the charset is
                // rejected, the exception is logged and the raw input is returned.
                encodedData = URLEncoder.encode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.exception(e);
            }
        }
        return encodedData;
    }

    /**
     * Builds the media manager URL for the given request type.
     * Parameters are added/removed according to the media manager protocol
     *
     * @return created url
     */
    final String buildUrl(final int _ctype, final String _instances, final String _uris, final String _types) {

        String hostUrl = HostNameManager.getAirServerHostName() + "/inflight/services/mm/v3";
        // The refresh depends on the stored action, not on _ctype, so a call whose _ctype differs
        // from action may use values left over from an earlier refresh, or the initial ones.
        if (action == 1
                || action == 5
                || action == 4
                || action == 3) {
            clientCapability = capabilitySource.getCapability();
            dcap = capabilitySource.getDcap();
            ndcap = CapabilityInfo.getNdcap();
        }
        StringBuilder sb = new StringBuilder();
        // A _ctype of 1 or 3 gives a start query, 4 or 5 a lookup, and 2 a stop; any other value
        // returns an empty string.
        switch (_ctype) {
            case 1:
            case 3: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                sb.append(startFunction);
                // Values are appended exactly as held or passed, so a null ppvToken or
                // clientCapability appears as the text null.
                sb.append("&ppv_token=");
                sb.append(ppvToken);
                sb.append("&soundtrack_lang=");
                sb.append(soundtrackLang);
                sb.append("&cids=");
                sb.append(cids);
                sb.append("&device_id=");
                sb.append(deviceId);
                sb.append("&client_capability=");
                sb.append(clientCapability);
                sb.append("&dcap=");
                sb.append(dcap);
                sb.append("&ndcap=");
                sb.append(ndcap);
                sb.append("&registered_instances=");
                sb.append(_instances);
                sb.append("&media_uris=");
                sb.append(_uris);
                sb.append("&media_types=");
                sb.append(_types);
                return sb.toString();
            }
            case 4:
            case 5: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                // The lookup query carries no registered_instances and puts device_id after ndcap,
                // whereas the start query puts it after cids.
                sb.append(lookupFunction);
                sb.append("&ppv_token=");
                sb.append(ppvToken);
                sb.append("&soundtrack_lang=");
                sb.append(soundtrackLang);
                sb.append("&cids=");
                sb.append(cids);
                sb.append("&client_capability=");
                sb.append(clientCapability);
                sb.append("&dcap=");
                sb.append(dcap);
                sb.append("&ndcap=");
                sb.append(ndcap);

                sb.append("&device_id=");
                sb.append(deviceId);
                sb.append("&media_uris=");
                sb.append(_uris);
                sb.append("&media_types=");
                sb.append(_types);
                return sb.toString();
            }
            case 2: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                sb.append(stopFunction);
                sb.append("&device_id=");
                sb.append(deviceId);
                // The stop query sends the types argument as deregister_instance and carries only
                // the device id and the instances besides it.
                sb.append("&deregister_instance=");
                sb.append(_types);
                sb.append("&registered_instances=");
                sb.append(_instances);


                return sb.toString();
            }
            default:
                break;
        }

        return sb.toString();
    }

    /**
     * Produces the same three query shapes as buildUrl, but selects one by the stored action and
     * fills it from the constructor's values.
     */
    final String buildEncodedUrl() {

        String hostUrl = HostNameManager.getAirServerHostName() + "/inflight/services/mm/v3";

        StringBuilder sb = new StringBuilder();
        // Capability fields refresh for actions 1, 3, 4 and 5.
        if (action == 1
                || action == 5
                 || action == 4
                || action == 3) {
            clientCapability = capabilitySource.getCapability();
            dcap = capabilitySource.getDcap();
            ndcap = CapabilityInfo.getNdcap();
        }
        switch (action) {
            case 1:
            case 3: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                sb.append(startFunction);
                sb.append("&ppv_token=");
                sb.append(encode(ppvToken));
                sb.append("&soundtrack_lang=");
                // soundtrack_lang is appended without encoding in both the start and lookup
                // queries.
                sb.append(soundtrackLang);
                sb.append("&cids=");
                sb.append(encode(cids));
                sb.append("&device_id=");
                sb.append(encode(deviceId));
                sb.append("&client_capability=");
                sb.append(encode(clientCapability));
                sb.append("&dcap=");
                sb.append(encode(dcap));
                sb.append("&ndcap=");
                sb.append(encode(ndcap));
                sb.append("&registered_instances=");
                sb.append(encode(registeredInstances));
                sb.append("&media_uris=");
                sb.append(encode(mediaUris));
                sb.append("&media_types=");
                sb.append(encode(mediaTypes));
                return sb.toString();

            }
            case 4:
            case 5: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                sb.append(lookupFunction);
                sb.append("&ppv_token=");
                sb.append(encode(ppvToken));
                sb.append("&soundtrack_lang=");
                sb.append(soundtrackLang);
                sb.append("&cids=");
                sb.append(encode(cids));
                sb.append("&client_capability=");
                sb.append(encode(clientCapability));
                sb.append("&dcap=");
                sb.append(encode(dcap));
                sb.append("&ndcap=");
                sb.append(encode(ndcap));

                sb.append("&device_id=");
                sb.append(encode(deviceId));
                sb.append("&media_uris=");
                sb.append(encode(mediaUris));
                sb.append("&media_types=");
                sb.append(encode(mediaTypes));
                return sb.toString();

            }
            case 2: {
                sb.append(baseUrl);
                sb.append(hostUrl);
                sb.append(stopFunction);
                sb.append("&device_id=");
                // The stop query appends its values unencoded, using mediaTypes as
                // deregister_instance.
                sb.append(deviceId);
                sb.append("&deregister_instance=");
                sb.append(mediaTypes);
                sb.append("&registered_instances=");
                sb.append(registeredInstances);


                return sb.toString();
            }
            default:
                break;
        }

        // An action other than 1 to 5 yields an empty string.
        return sb.toString();
    }
}
