package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.regex.Pattern;

/** Helpers of the ExoPlayer line: caption formats and the track codes a caller may select. */
final class ExoUtil {
    /** A language code ("en", "pt-BR"), a stream id ("1:subs") or "closedcaption". */
    private static final Pattern TRACK_CODE = Pattern.compile("[A-Za-z0-9][A-Za-z0-9:_.\\-]*");

    private ExoUtil() {
    }

    /** True for in-band closed captions (CEA-608/708). */
    static boolean isCCFormat(Format format) {
        return format != null && (MimeTypes.APPLICATION_CEA608.equals(format.sampleMimeType)
                || MimeTypes.APPLICATION_CEA708.equals(format.sampleMimeType));
    }

    /** null (meaning "off") or a code a track map can hold. */
    static boolean isValidSubtitleSoundtrackCode(String code) {
        return code == null || TRACK_CODE.matcher(code).matches();
    }
}
