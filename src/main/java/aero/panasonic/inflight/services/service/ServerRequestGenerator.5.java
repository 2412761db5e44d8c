package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.crew.services.cmifileupload.FileUpload;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadJson;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

final class ServerRequestGenerator {

    private static final String TAG;
    private static char[] encodedChars;
    private static long decodeKey;
    private static int flowStateA;
    private static int flowStateB;

    /**
     * Serializes the uploads into a JSON array string, one element per FileUpload, in list order.
     * A null or empty list returns null, never "[]".
     */
    private static String buildFileUploadsJson(List<FileUpload> fileUploadList) {
        int i = flowStateA + 27;
        flowStateB = i % 128;
        int i1 = i % 2;
        if ((fileUploadList != null ? 58 : 61) == 58) {
            int i2 = flowStateB + 99;
            flowStateA = i2 % 128;
            int i3 = i2 % 2;
            // An empty list falls through to the null return.
            if (fileUploadList.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                Iterator<FileUpload> it = fileUploadList.iterator();
                while ((it.hasNext() ? 27 : 40) != 40) {
                    FileUpload fileUpload = it.next();
                    jSONArray.put(FileUploadJson.getInstance().getFileUploadJson(fileUpload));
                }
                Log.v(TAG, new StringBuilder("getJsonArrayOfFileUploads() ").append(jSONArray.toString()).toString());
                return jSONArray.toString();
            }
        }
        return null;
    }

    /**
     * Builds the form fields for a POST. Fields are added only when both payload and authToken are
     * non-null. Otherwise the returned map is empty, not null.
     */
    protected static Map<String, String> formPostParam(String payload, String authToken) {
        Map<String, String> params = new HashMap<>();
        if (payload != null) {
            int i = 1;
            if ((authToken != null ? 1 : 0) == 1) {
                int i1 = flowStateB + 61;
                flowStateA = i1 % 128;
                if ((i1 % 2 != 0 ? 0 : i) != 0) {
                    params.put("auth_token", urlEncode(authToken));
                    params.put("payload", payload);
                    // Only the auth token goes through urlEncode; the payload is sent as given.
                    // The checksum is the CRC32 of the payload, written as a decimal long.
                    params.put("payload_checksum", Long.toString(Utils.computeCRC32Cksum(payload)));
                } else {
                    params.put("auth_token", urlEncode(authToken));
                    params.put("payload", payload);
                    params.put("payload_checksum", Long.toString(Utils.computeCRC32Cksum(payload)));
                    int i2 = 34 / 0;
                }
            }
        }
        int i = flowStateA + 83;
        flowStateB = i % 128;
        if (i % 2 == 0) {
            ((ServerRequestGenerator) null).super$hashCode();
            return params;
        }
        return params;
    }

    /**
     * Decodes an encoded string from the shared character table.
     *
     * @param offset start offset in the character table.
     * @param key    xor key.
     * @param length number of characters to decode.
     * @return decoded string.
     */
    private static String decryptString(int offset, char key, int length) {
        int i2 = flowStateB + 7;
        flowStateA = i2 % 128;
        int i3 = i2 % 2;
        // A length of 0 yields an empty string. offset + length must stay within encodedChars.
        char[] res = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            int i5 = flowStateB + 81;
            flowStateA = i5 % 128;
            if ((i5 % 2 != 0 ? 13 : 74) != 13) {
                // The char cast keeps only the low 16 bits of the XOR result.
                res[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
                continue;
            }
            res[index] = (char) (int) (encodedChars[offset ^ index] - index / decodeKey & key);
            index += 58;
        }
        String s = new String(res);
        int i5 = flowStateB + 125;
        flowStateA = i5 % 128;
        int i6 = i5 % 2;
        return s;
    }
}
