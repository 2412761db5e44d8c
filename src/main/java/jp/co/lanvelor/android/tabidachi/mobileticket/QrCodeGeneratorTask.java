/*
 * Generates a QR code bitmap off the UI thread. execute takes a QrCodeGenerateArguments whose
 * bundle supplies the text, the pixel size and two colors. doInBackground encodes with fixed hints
 * and paints the pixels, and onPostExecute hands a non-null result to the listener on the UI
 * thread. An encoding failure instead calls onQrCodeGenerateError from the worker thread.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * バーコードを生成する非同期処理
 */
public class QrCodeGeneratorTask extends AsyncTask<QrCodeGenerateArguments, Void, Bitmap> {
    /**
     * Must be non-null; both callbacks go through it.
     */
    private OnQrCodeGeneratedListener listener;

    /**
     *
     * @param listener コールバック用のインターフェースを受け取る
     */
    public QrCodeGeneratorTask(OnQrCodeGeneratedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(QrCodeGenerateArguments... arguments) {
        // Only the first argument is read; any extra arguments are ignored.
        String qrCodeInfo = arguments[0].bundle.getString("qrCodeInfo");
        int qrCodeSize = arguments[0].bundle.getInt("qrCodeDimension");
        int darkColor = arguments[0].bundle.getInt("darkColor");
        int lightColor = arguments[0].bundle.getInt("lightColor");

        BitMatrix qrCode;
        try {
            // Requests a square output. encodeSettings fixes the version to 2, so text too long
            // for that version fails to encode.
            qrCode = new MultiFormatWriter().encode(
                    qrCodeInfo,
                    BarcodeFormat.QR_CODE,
                    qrCodeSize,
                    qrCodeSize,
                    encodeSettings());
        } catch (Exception e) {
            // Runs on the background thread, so the listener must switch to the UI thread itself
            // before touching views. Returning null keeps onPostExecute silent.
            listener.onQrCodeGenerateError();
            return null;
        }

        return createQrCode(darkColor, lightColor, qrCode);
    }

    @Override
    public void onPostExecute(Bitmap qrCodeBitmap) {
        if (qrCodeBitmap != null) {
            listener.onQrCodeGenerated(qrCodeBitmap);
        }
    }


    /**
     * BitMatrixから指定した色でQRコードのBitmapを生成する
     *
     * @param colorFront  QRコード前景色
     * @param colorBack   QRコード背景色
     * @param qrCodeMatrix qrコードのBitMatrix
     */
    public static Bitmap createQrCode(int colorFront, int colorBack, BitMatrix qrCodeMatrix) {

        // The dimensions come from the matrix, which ZXing may size differently from the request.
        int width = qrCodeMatrix.getWidth();
        int height = qrCodeMatrix.getHeight();

        // それぞれのピクセルの色を一度に設定する
        int[] qrCodeColorArray = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: with width 145, pixel (3, 2) lands at 2 × 145 + 3 =
            // 293.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                qrCodeColorArray[offset + x] = qrCodeMatrix.get(x, y) ? colorFront : colorBack;
            }
        }

        //色付けした Bitmap を作成する
        Bitmap qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // The stride equals width because rows are packed without padding. RGB_565 keeps no alpha,
        // so colors are rounded to 16 bits.
        qrCodeBitmap.setPixels(qrCodeColorArray, 0, width, 0, 0, width, height);
        return qrCodeBitmap;
    }

    /** QR code の生成に用いるパラメータを設定して返す
     */
    public static Hashtable<EncodeHintType, Object> encodeSettings() {
        // A fresh table is built on each call, so callers never share one hints object.
        Hashtable<EncodeHintType, Object> setting = new Hashtable<>();
        setting.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);// 誤り訂正レベルをQにする
        setting.put(EncodeHintType.QR_VERSION, 2);// QRコードのバージョン
        setting.put(EncodeHintType.MARGIN, 1);// マージン設定
        setting.put(EncodeHintType.CHARACTER_SET, "UTF-8");// QRコードに埋め込む文字のエンコーディング
        return setting;
    }

    /**
     * QR コードを生成した後に呼ばれるコールバック
     */
    public interface OnQrCodeGeneratedListener {
        /**
         * Called on the UI thread with a non-null bitmap.
         */
        void onQrCodeGenerated(Bitmap qrCodeBitmap);
        /**
         * Called on the doInBackground thread when encoding throws.
         */
        void onQrCodeGenerateError();
    }
}
