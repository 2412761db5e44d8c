/*
 * Renders a text payload into a QR code bitmap off the main thread and reports the result through
 * a listener. doInBackground reads the payload, size and two colours from the argument bundle,
 * builds encoder hints with encodeSettings, encodes with ZXing and paints the resulting BitMatrix
 * through createQrCode. A bitmap reaches onQrCodeGenerated in onPostExecute. An encoding failure
 * calls onQrCodeGenerateError from the worker thread and returns null, which onPostExecute
 * ignores.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments;

public class DomesticQrCodeGeneratorTask extends AsyncTask<QrCodeGenerateArguments, Void, Bitmap> {
    private OnQrCodeGeneratedListener listener;

    @Override
    protected Bitmap doInBackground(QrCodeGenerateArguments... qrCodeGenerateArguments) {

        // Only the first argument is read, and a missing int key comes back as 0 from
        // Bundle.getInt.
        String qrCodeInformation = qrCodeGenerateArguments[0].bundle.getString("qrCodeInfo");
        int qrCodeDimension = qrCodeGenerateArguments[0].bundle.getInt("qrCodeDimension");
        int darkColor = qrCodeGenerateArguments[0].bundle.getInt("darkColor");
        int lightColor = qrCodeGenerateArguments[0].bundle.getInt("lightColor");
        BitMatrix bitMatrix;
        try {
            // encodeSettings runs inside the try, so a null payload's NullPointerException also
            // ends in the error callback.
            Hashtable<EncodeHintType, Object> hints = encodeSettings(qrCodeInformation);
            bitMatrix = new MultiFormatWriter().encode(qrCodeInformation, BarcodeFormat.QR_CODE, qrCodeDimension, qrCodeDimension, hints);
        } catch (Exception e) {
            listener.onQrCodeGenerateError();
            return null;
        }
        return createQrCode(darkColor, lightColor, bitMatrix);
    }

    @Override
    public void onPostExecute(Bitmap qrCode) {
        if (qrCode != null) {
            listener.onQrCodeGenerated(qrCode);
        }
    }

    public DomesticQrCodeGeneratorTask(OnQrCodeGeneratedListener listener) {
        this.listener = listener;
    }

    public static Bitmap createQrCode(int darkColor, int lightColor, BitMatrix bitmatrix) {
        int w = bitmatrix.getWidth();
        int h = bitmatrix.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are row-major, so cell (x, y) lands at index y * w + x; in a 3-wide matrix, cell
        // (2, 1) is index 5.
        for (int y = 0; y < h; ++y) {
            int offset = y * w;
            for (int x = 0; x < w; ++x) {
                pixels[offset + x] = bitmatrix.get(x, y) ? darkColor : lightColor;
            }
        }
        // RGB_565 stores no alpha, so any transparency in the two colours is dropped.
        Bitmap qrCode = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        qrCode.setPixels(pixels, 0, w, 0, 0, w, h);
        return qrCode;
    }

    public static Hashtable<EncodeHintType, Object> encodeSettings(String qrCodeInformation) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        int length = qrCodeInformation.length();
        // A payload longer than 29 characters fixes the version at 13 and encodes as MS932. For
        // example, 30 characters gives version 13, and 29 characters gives version 2 with UTF-8.
        // If the data doesn't fit the fixed version, encode throws and the error callback runs.
        hints.put(EncodeHintType.QR_VERSION, (length > 29) ? 13 : 2);
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.CHARACTER_SET, (length > 29) ? "MS932" : "UTF-8");
        return hints;
    }

    public interface OnQrCodeGeneratedListener {
        void onQrCodeGenerated(Bitmap qrCode);

        void onQrCodeGenerateError();
    }
}
