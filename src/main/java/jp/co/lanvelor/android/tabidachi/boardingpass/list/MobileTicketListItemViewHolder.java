/*
 * Fills one row of the mobile ticket list from a MobileTicketViewModel. The constructor takes the
 * row's view references from the binding and keeps its context for string resources. displays then
 * sets the thumbnail, the domestic or international airport block, the passenger name, the
 * registration or update timestamp, and the past-flight label. A holder is reused for different
 * tickets as rows scroll, so the display steps set visibility both ways rather than only showing
 * views. Domestic airport names are split into a large and a small line, while international rows
 * take the code and name from separate fields.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.MobileTicketListItemBinding;

import java.io.File;
import java.util.ArrayList;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel;
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil;

class MobileTicketListItemViewHolder {
    private final Context context;
    TextView departureDateTextView;
    TextView flightIdTextView;
    LinearLayout internationalAirportArea;
    TextView internationalDepartureAirportLargeTextView;
    TextView internationalDepartureAirportSmallTextView;
    TextView internationalArrivalAirportLargeTextView;
    TextView internationalArrivalAirportSmallTextView;
    LinearLayout domesticAirportArea;
    TextView domesticDepartureAirportLargeTextView;
    TextView domesticDepartureAirportSmallTextView;
    TextView domesticArrivalAirportLargeTextView;
    TextView domesticArrivalAirportSmallTextView;
    TextView domesticUserNameTextView;
    TextView registrationDateTimeTextView;
    TextView pastFlightTextView;
    SimpleDraweeView thumbnailView;

    public MobileTicketListItemViewHolder(MobileTicketListItemBinding binding) {
        // The context comes from the row's root view and is used to read the date pattern and the
        // label strings.
        this.context = binding.getRoot().getContext();
        bind(binding);
    }

    private void bind(MobileTicketListItemBinding binding) {
        thumbnailView = binding.mobileTicketListItemThumbnail;
        departureDateTextView = binding.mobileTicketListDepartureDate;
        flightIdTextView = binding.mobileTicketListFlightId;
        internationalAirportArea = binding.mobileTicketListInternationalAirportArea;
        internationalDepartureAirportLargeTextView = binding.internationalMobileTicketListDepartureAirportLargeText;
        internationalDepartureAirportSmallTextView = binding.internationalMobileTicketListDepartureAirportSmallText;
        internationalArrivalAirportLargeTextView = binding.internationalMobileTicketListArrivalAirportLargeText;
        internationalArrivalAirportSmallTextView = binding.internationalMobileTicketListArrivalAirportSmallText;
        domesticAirportArea = binding.mobileTicketListDomesticAirportArea;
        domesticDepartureAirportLargeTextView = binding.domesticMobileTicketListDepartureAirportLargeText;
        domesticDepartureAirportSmallTextView = binding.domesticMobileTicketListDepartureAirportSmallText;
        domesticArrivalAirportLargeTextView = binding.domesticMobileTicketListArrivalAirportLargeText;
        domesticArrivalAirportSmallTextView = binding.domesticMobileTicketListArrivalAirportSmallText;
        domesticUserNameTextView = binding.domesticMobileTicketListUserName;
        registrationDateTimeTextView = binding.registrationDateTime;
        pastFlightTextView = binding.mobileTicketListItemPastFlightTextView;
    }

    private void displayAirportArea(MobileTicketViewModel mobileTicket) {
        // Domestic rows use the domestic date and flight fields and hide the flight number for
        // standby passes, while international rows always show it. Both branches set the
        // visibility of both airport areas, so a recycled row never shows the other kind's block.
        if (mobileTicket.isDomestic()) {
            this.departureDateTextView.setText(mobileTicket.departureDate);
            this.flightIdTextView.setText(mobileTicket.flightId);
            this.flightIdTextView.setVisibility(mobileTicket.isStandbyBp() ? View.GONE : View.VISIBLE);
            this.domesticAirportArea.setVisibility(View.VISIBLE);
            this.internationalAirportArea.setVisibility(View.GONE);
            // Each name becomes a main part and an optional part, and the optional line is hidden
            // when that part is empty.
            ArrayList<String> departureTmp = splitAirportName(mobileTicket.departureAirportName);
            ArrayList<String> arrivalTmp = splitAirportName(mobileTicket.arrivalAirportName);
            this.domesticDepartureAirportLargeTextView.setText(departureTmp.get(0));
            this.domesticDepartureAirportSmallTextView.setText(departureTmp.get(1));
            this.domesticDepartureAirportSmallTextView.setVisibility(departureTmp.get(1).isEmpty() ? View.GONE : View.VISIBLE);
            this.domesticArrivalAirportLargeTextView.setText(arrivalTmp.get(0));
            this.domesticArrivalAirportSmallTextView.setText(arrivalTmp.get(1));
            this.domesticArrivalAirportSmallTextView.setVisibility(arrivalTmp.get(1).isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // International rows put the airport code in the large text and the airport name in
            // the small text, with no splitting.
            this.departureDateTextView.setText(mobileTicket.internationalDepartureDate);
            this.flightIdTextView.setText(mobileTicket.internationalFlightId);
            this.flightIdTextView.setVisibility(View.VISIBLE);
            this.domesticAirportArea.setVisibility(View.GONE);
            this.internationalAirportArea.setVisibility(View.VISIBLE);
            this.internationalDepartureAirportLargeTextView.setText(mobileTicket.internationalDepartureAirportCode);
            this.internationalDepartureAirportSmallTextView.setText(mobileTicket.internationalDepartureAirportName);
            this.internationalArrivalAirportLargeTextView.setText(mobileTicket.internationalArrivalAirportCode);
            this.internationalArrivalAirportSmallTextView.setText(mobileTicket.internationalArrivalAirportName);
        }
    }

    private void displayThumbnailView(MobileTicketViewModel mobileTicket) {
        // A stored image path is loaded as a file URI. Without a path, the row falls back to a
        // bundled drawable.
        if (mobileTicket.backgroundImagePath != null) {
            try {
                Uri uri = Uri.fromFile(new File(mobileTicket.backgroundImagePath));
                thumbnailView.setImageURI(uri);
            } catch (Exception e) {
                // 背景画像を設定できなかった場合は何もしない
            }
        } else {
            thumbnailView.setImageResource(2131231612);
        }
    }

    private String formattedDateAndTime(String yyyyMMddHHmmssSSS) {
        // The input must follow the yyyyMMddHHmmssSSS pattern, and the output layout comes from a
        // string resource.
        return DateFormatUtil.reformatDate(yyyyMMddHHmmssSSS, "yyyyMMddHHmmssSSS", context.getString(R.string.dateformatter_pattern_from_year_to_minute));
    }

    private ArrayList<String> splitAirportName(String airportName) {
        ArrayList<String> nameParts = new ArrayList<>();
        // 閉じ括弧を除去し、区切り文字の開き括弧で分割する。
        String[] array = airportName.replaceAll("\\)", "").split("\\(");
        nameParts.add(array[0]);
        // A name with more than one opening bracket splits into three or more pieces. Only the
        // first piece is kept, and the second part is empty.
        nameParts.add((array.length == 2) ? array[1] : "");
        return nameParts;
    }

    public void displays(MobileTicketViewModel mobileTicket, boolean isFirstPastFlight) {
        // MobileTicketViewModel が null の場合は表示処理を行わない
        if (mobileTicket == null) {
            return;
        }
        displayThumbnailView(mobileTicket);
        displayAirportArea(mobileTicket);
        // The name shows only on domestic tickets that have one. Otherwise the text is also
        // cleared, so a recycled row doesn't keep an earlier passenger's name.
        boolean isVisibleUserName = mobileTicket.isDomestic() && (mobileTicket.userName != null);
        this.domesticUserNameTextView.setVisibility(isVisibleUserName ? View.VISIBLE : View.GONE);
        this.domesticUserNameTextView.setText(isVisibleUserName ? mobileTicket.userName : "");

        // When an update time is present it is shown instead of the registration time, and each
        // uses its own label string.
        if (null != mobileTicket.updateDateTime) {
            this.registrationDateTimeTextView.setText(context.getString(R.string.update_date_time, formattedDateAndTime(mobileTicket.updateDateTime)));
        } else {
            this.registrationDateTimeTextView.setText(context.getString(R.string.registration_date_time, formattedDateAndTime(mobileTicket.registrationDateTime)));
        }
        // The adapter works out this flag from the previous row, and the holder only shows or
        // hides the label.
        if (isFirstPastFlight) {
            pastFlightTextView.setVisibility(View.VISIBLE);
        } else {
            pastFlightTextView.setVisibility(View.GONE);
        }
    }
}
