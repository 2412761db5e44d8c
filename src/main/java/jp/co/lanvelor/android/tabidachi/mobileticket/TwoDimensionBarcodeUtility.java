/*
 * Builds the styled caution text for a ticket screen and handles what its link does. The link
 * opens a caution dialog, and on a MobileTicketActivity it also switches screen brightness: -1.0f,
 * the window's "no override" value, while the dialog is up, and 1.0f, full brightness, when Close
 * is pressed. The class also opens the dialer on a fixed number and relaunches the activity after
 * a FELICA_REQUEST result. Every method acts on the one Activity given to the constructor, so the
 * instance must not outlive it.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.mytickets.ColorManager;
import jp.co.lanvelor.android.tabidachi.util.Locale;

public class TwoDimensionBarcodeUtility {

    private final Activity activity;
    /**
     * Request code that restartActivity reacts to; any other code passed there is ignored.
     */
    final static int FELICA_REQUEST = 0;

    public TwoDimensionBarcodeUtility(Activity activity) {
        this.activity = activity;
    }

    SpannableStringBuilder buildCautionText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Outside Japanese the leading text is the empty string, so the appearance span set just
        // after it covers 0..0 and styles nothing.
        String backwardTextString = Locale.currentLanguageIsJapanese() ? activity.getString(R.string.caution_text) : "";
        String caution_link_text = activity.getString(R.string.mobile_ticket_guide_info_forward_link);
        String call_text = activity.getString(R.string.mobile_ticket_information_link);
        String forwardTextString = activity.getString(R.string.mobile_ticket_guide_info_behind_link);
        spannableStringBuilder.append(backwardTextString);
        spannableStringBuilder.setSpan(textAppearanceSpan(R.style.MobileTicketCautionAppearance), 0, backwardTextString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(caution_link_text).append(call_text);
        // Start and end skip the guide text and cover only call_text. For example, lengths 10, 5
        // and 8 give the range 15..23, so only the last 8 characters get the link appearance.
        spannableStringBuilder.setSpan(textAppearanceSpan(R.style.InformationLinkAppearance), backwardTextString.length() + caution_link_text.length(), backwardTextString.length() + caution_link_text.length() + call_text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the appearance span so that the tappable area matches the styled
        // text; if the lengths or the append order change, both ranges must change together.
        spannableStringBuilder.setSpan(clickableSpan(), backwardTextString.length() + caution_link_text.length(), backwardTextString.length() + caution_link_text.length() + call_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(forwardTextString);
        return spannableStringBuilder;
    }

    ClickableSpan clickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Forces the link's TextView to redraw after the tap.
                view.invalidate();
                if (activity instanceof MobileTicketActivity) {
                    setBrightness(-1.0f);
                }
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(R.layout.mobile_ticket_caution_dialog).setTitle(R.string.mobile_ticket_caution_title)
                        .setPositiveButton(activity.getString(R.string.close_dialog), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (activity instanceof MobileTicketActivity) {
                                    setBrightness(1.0f);
                                }
                                dialogInterface.dismiss();
                            }
                        }).create();
                // The button and the title view exist only once the dialog is shown, so their
                // styling is done in onShow rather than after create().
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorManager.color(R.color.accent, activity));
                        ((TextView) dialog.findViewById(R.id.alertTitle)).setTextSize(20f);
                        setPhoneNumberLayoutOrientation();
                    }

                    private void setPhoneNumberLayoutOrientation() {
                        LinearLayout phoneNumberLayout = (LinearLayout) dialog.findViewById(R.id.mobile_ticket_caution_text_phone_number_area);
                        // Non-Japanese text stacks the phone number area vertically; Japanese lays
                        // it out in a row.
                        int orientation = !Locale.currentLanguageIsJapanese() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
                        phoneNumberLayout.setOrientation(orientation);
                    }
                });
                dialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // ClickableSpan underlines by default; turning that off leaves the look to the
                // TextAppearanceSpan set over the same range.
                ds.setUnderlineText(false);
            }
        };
    }

    TextAppearanceSpan textAppearanceSpan(int textAppearance) {
        return new TextAppearanceSpan(activity, textAppearance);
    }

    void setBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness;
        activity.getWindow().setAttributes(layoutParams);
    }

    void startPhoneCallActivity() {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        String uri = "tel:" + activity.getString(R.string.mobile_ticket_phone_number);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        activity.startActivity(intent);
    }

    /**
     * For FELICA_REQUEST it finishes the activity and starts it again with its own launching
     * Intent, which brings back the original extras.
     */
    void restartActivity(int requestCode) {
        if (requestCode == TwoDimensionBarcodeUtility.FELICA_REQUEST) {
            activity.finish();
            Intent intent = activity.getIntent();
            activity.startActivity(intent);
        }
    }
}
