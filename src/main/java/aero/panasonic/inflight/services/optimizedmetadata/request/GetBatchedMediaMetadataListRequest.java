/*
 * Builds the request path for one slice of a batched media-metadata-list request. It keeps the URI
 * slice and the original parcelable passed by the controller. getRequestPath decodes a fixed base
 * path from packed ints using CharCipher and the static key. It then appends query parameters from
 * the parcelable's filter, with this slice and the parent slice set by the controller taking the
 * place of the full lists.
 */
package aero.panasonic.inflight.services.optimizedmetadata.request;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;

import android.view.ViewConfiguration;

import cipher.CharCipher;

import java.util.List;

/**
 * Class for batched MediaMetadataList request
 */

public class GetBatchedMediaMetadataListRequest extends
        GetMediaMetadataListRequest {

    // Key used by the string cipher
    private static int[] cipherKey;

    /**
     * The static block sets up the cipher key first, so the key exists before any decodeString
     * call.
     */
    private static final String TAG;

    static {
        initCipherKey();
        TAG = GetBatchedMediaMetadataListRequest
                .class.getSimpleName();
    }

    private List<String> mediaUris;
    private MetadataRequestParcelable requestParcelable;

    /**
     * mids is this batch's slice of the full URI list; the parcelable is kept so getRequestPath
     * can still read the other filter values.
     */
    public GetBatchedMediaMetadataListRequest(MetadataRequestParcelable requestParcelable, boolean allowTestData, List<String> mids) {
        super(requestParcelable, allowTestData);
        this.requestParcelable = requestParcelable;
        mediaUris = mids;
    }

    /**
     * Allocates the 18-int key array; decodeString works on a clone, so any change the transform
     * makes stays in that copy.
     */
    static void initCipherKey() {
        // Placeholder key
        cipherKey = new int[18];
    }

    // Unpacks two chars per int, deciphers them in blocks of four and
    // returns the first length chars.
    private static String decodeString(int[] data, int length) {
        // Each pair of ints yields four chars: the high and low 16 bits of each int. data must
        // have an even length, and length must not exceed twice data.length. Example: 26 ints fill
        // a 52-char buffer, which is cut to length.
        char[] block = new char[4];
        char[] result = new char[data.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int index = 0; index < data.length; index += 2) {
            int first = data[index];
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = data[index + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            // Each four-char block is transformed in place with the cloned key before being copied
            // out at offset index×2.
            CharCipher.transform(block, key, false);
            int offset = index << 1;
            result[offset] = block[0];
            result[offset + 1] = block[1];
            result[offset + 2] = block[2];
            result[offset + 3] = block[3];
        }
        return new String(result, 0, length);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    protected String getRequestPath() {
        // The base path is decoded from these ints. Its length is 50 minus the long-press timeout
        // shifted right by 16. Interning the result makes repeated calls share one string.
        StringBuilder uriBuilder = new StringBuilder(decodeString(
                new int[]{1987466906, -1598064937, -1984332161, 1155815083,
                        -325506021, 1309382469, 1491456291, 1230362791,
                        122168977, 1559992409, 1955479577, -1283772074,
                        480261708, -1882391149, -1145274257, 649536101,
                        -29530163, -553970542, -760559549, -12302394,
                        785679531, -851848281, 225745018, -427685238,
                        1997539729, 543548233},
                50 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());

        // Add filter parameters
        StringBuilder filterBuilder = new StringBuilder();
        // Each parameter is added only when its source is non-null and non-empty. The first one
        // added gets "?" and later ones "&". For example, with only lang and seat class set the
        // result is "?lang=X&seat_class=Y".
        if (requestParcelable != null && requestParcelable
                .getMetadataFilterParcelable() != null) {
            MetadataFilterParcelable filterParcelable = requestParcelable.
                    getMetadataFilterParcelable();

            // Presence is tested on the filter's getMediaUri, while the value written is this
            // slice's mediaUris, joined with commas.
            if (filterParcelable.getMediaUri() != null && !filterParcelable
                    .getMediaUri().isEmpty()) {
                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                filterBuilder.append("mid_list=");
                filterBuilder.append(MetadataBaseRequest.joinWithCommas(mediaUris));
            }

            // The value comes from the inherited parentMediaUriList that the controller set for
            // this slice, not from the filter's own list.
            if (filterParcelable.getParentMediaUri() != null && !filterParcelable
                    .getParentMediaUri().isEmpty()) {
                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                filterBuilder.append("parent_mid_list=");
                filterBuilder.append(MetadataBaseRequest.joinWithCommas(
                        parentMediaUriList));
            }

            if (filterParcelable.getLang() != null && !filterParcelable.
                    getLang().isEmpty()) {
                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                filterBuilder.append("lang=");
                filterBuilder.append(filterParcelable.getLang());
            }
            if (filterParcelable.getRequestedFields() != null
                    && !filterParcelable
                    .getRequestedFields().isEmpty()) {

                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                filterBuilder.append("requested_fields=");
                filterBuilder.append(filterParcelable.getRequestedFields());
            }
            if (filterParcelable.getSeatClass() != null && !filterParcelable.
                    getSeatClass().isEmpty()) {
                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                filterBuilder.append("seat_class=");
                filterBuilder.append(filterParcelable.getSeatClass());

            }
            if (filterParcelable.getFrequentFlierTier() != null && !filterParcelable.
                    getFrequentFlierTier().isEmpty()) {

                String delimiter = "&";
                if (filterBuilder.length() == 0)
                    delimiter = "?";
                // Append delimiter and param
                filterBuilder.append(delimiter);
                // The query key is spelled "flyer" even though the getter says "Flier".
                filterBuilder.append("frequent_flyer_tier=");
                filterBuilder.append(filterParcelable.getFrequentFlierTier());
            }
        }

        // If no filter parameter applied, the builder is empty and the decoded base path is
        // returned unchanged.
        uriBuilder.append(filterBuilder);
        Log.v(TAG, "The Request URL is: " + uriBuilder);
        return uriBuilder.toString();
    }
}
