package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.content.Context;
import android.os.Bundle;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager;

/**
 * Qrを作成するためのArgumentsを返す
 */
class QrCodeGenerateArguments {
    private final float QR_CODE_SIZE_IN_DP = 145.0f;
    public final Bundle bundle;

    /**
     * QR コードを作成する AsyncTask に渡すパラメータの bundle を生成する
     *
     * @param context  QR コードの表示領域の dp を px に変換時に必要
     * @param qrCodeInfo QR コードにエンコードする String
     */
    public QrCodeGenerateArguments(Context context, String qrCodeInfo) {
        bundle = new Bundle();

        // QR code のサイズ（縦横）
        float scale = context.getResources().getDisplayMetrics().density;
        int qrCodeSizeInPixel = (int) (QR_CODE_SIZE_IN_DP * scale + 0.5f);

        bundle.putString("qrCodeInfo", qrCodeInfo);
        bundle.putInt("qrCodeDimension", qrCodeSizeInPixel);
        bundle.putInt("darkColor", ColorManager.color(R.color.black, context));
        bundle.putInt("lightColor", ColorManager.color(R.color.white, context));
    }
}
