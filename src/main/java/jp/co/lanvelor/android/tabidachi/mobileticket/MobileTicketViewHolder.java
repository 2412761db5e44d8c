/*
 * Binds the ticket card's child views by resource ID and fills them from a MobileTicketViewModel.
 * display writes the flight, date and airport texts at once. It defers the passenger name to a
 * posted Runnable so the line count can be read after measuring. That Runnable then posts another
 * on the header view, which copies the header's height into the separator's top margin. The
 * registration line is looked up and filled only when the model carries a registration time.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.CustomDateTimeFormatter;
import jp.co.lanvelor.android.tabidachi.util.WrapTextView;

/**
 * モバイルチケット: カードの各Viewを保持し、内容を表示する
 */
public class MobileTicketViewHolder {
    @BindView(R.id.mobile_ticket_flight_id)
    TextView flightIdTextView;
    @BindView(R.id.mobile_ticket_departure_date)
    TextView departureDateTextView;
    @BindView(R.id.mobile_ticket_departure_airport_name_text_view)
    TextView departureAirportNameTextView;
    @BindView(R.id.mobile_ticket_departure_iata_code_view)
    TextView departureIATACodeTextView;
    @BindView(R.id.mobile_ticket_arrival_airport_name_text_view)
    TextView arrivalAirportNameTextView;
    @BindView(R.id.mobile_ticket_arrival_iata_code_view)
    TextView arrivalIATACodeTextView;
    @BindView(R.id.mobile_ticket_user_name)
    WrapTextView userNameTextView;
    @BindView(R.id.mobile_ticket_user_name_suffix)
    TextView japaneseUserNameSuffixTextView;
    /**
     * Not bound by ButterKnife. display assigns it with findViewById only when the model has a
     * registration time, so it stays null for models without one.
     */
    public TextView registrationDateTimeTextView;

    @BindView(R.id.two_dimension_barcode_card_header_view)
    LinearLayout twoDimensionBarcodeCardHeaderView;
    @BindView(R.id.two_dimension_barcode_card_header_container_view)
    LinearLayout twoDimensionBarcodeCardHeaderContainerView;

    @BindView(R.id.separator_line_view)
    RelativeLayout separatorLineView;

    /**
     * Kept so display can look up the registration view later; context is taken from the same
     * view.
     */
    private View view;

    private final Context context;

    public MobileTicketViewHolder(View view) {
        this.view = view;
        // Every annotated view must exist in the given layout; the binding fails here otherwise.
        ButterKnife.bind(this, view);
        this.context = view.getContext();
    }

    public void display(MobileTicketViewModel mobileTicketViewModel) {
        // A null model leaves every view as it was.
        if (mobileTicketViewModel == null) {
            return;
        }

        final String userName = mobileTicketViewModel.userName;
        // Names starting with an ASCII letter get no honorific, and all others get " 様". For
        // example, a Latin-letter name shows bare and a kana name gets the suffix. userName must
        // be non-null because matches is called on it.
        japaneseUserNameSuffixTextView.setText(startsWithAlphabet(userName) ? "" : " 様");

        // Posting defers the work until the view has been laid out, so getLineCount reflects the
        // real width. The text is first set unwrapped, then rewrapped only when it spills past one
        // line.
        userNameTextView.post(new Runnable() {
            @Override
            public void run() {
                userNameTextView.setText(userName);

                // 搭乗者が 2 行以上の場合、半角スペースを改行に置き換える。
                if (userNameTextView.getLineCount() > 1) {
                    userNameTextView.setText(adjust(userName));

                }

                // 1行の場合と2行の場合とで線の位置を合わせるため、マージンを設定する
                setTopMarginForSeparatorLineView();
            }
        });

        departureDateTextView.setText(mobileTicketViewModel.departureDate);

        flightIdTextView.setText(mobileTicketViewModel.flightId);

        departureAirportNameTextView.setText(mobileTicketViewModel.departureAirportName);

        departureIATACodeTextView.setText(mobileTicketViewModel.departureIATACode);

        arrivalAirportNameTextView.setText(mobileTicketViewModel.arrivalAirportName);

        arrivalIATACodeTextView.setText(mobileTicketViewModel.arrivalIATACode);

        // Only models with a non-empty registration time show this line; models built by
        // MobileTicketViewModelFactory leave it null.
        if (isMobileTicketView(mobileTicketViewModel.registrationDateTime)) {
            registrationDateTimeTextView = (TextView) view.findViewById(R.id.mobile_ticket_registration_date);

            // The input must be the 17-digit year-to-millisecond form; the output uses the app's
            // year-to-minute resource pattern.
            String registrationDate = CustomDateTimeFormatter.formatStringToString(
                    mobileTicketViewModel.registrationDateTime,
                    "yyyyMMddHHmmssSSS",
                    context.getString(R.string.dateformatter_pattern_from_year_to_minute));
            registrationDateTimeTextView.setText(context.getString(R.string.registration_date_time) + " " + registrationDate);
        }
    }


    /**
     * 最後の半角スペースを改行に変換する
     * @param contents
     */
    public String adjust(String contents) {
        StringBuilder stringBuilder = new StringBuilder(contents);
        // Only the last space becomes a newline, so "A B C" turns into "A B\nC". A name with no
        // space comes back unchanged.
        int index = contents.lastIndexOf(" ");
        if (index < 0) {
            return contents;
        }
        stringBuilder.replace(index, index + 1, "\n");
        return String.valueOf(stringBuilder);
    }

    /**
     * 搭乗者の名前がアルファベットから始まるかどうかをチェックする
     * @param userName
     */
    private boolean startsWithAlphabet(String userName) {
        // Only the first character is checked, and only ASCII letters count, so a full-width
        // letter or a digit at the start returns false.
        return userName.matches("^[a-zA-Z].*");
    }

    /**
     * モバイルチケットで登録日時があるかどうかをチェックする
     * @param registrationDateTime
     */
    private boolean isMobileTicketView(String registrationDateTime) {
        return registrationDateTime != null && !registrationDateTime.isEmpty();
    }

    /**
     * ヘッダーの高さを取得し、区切り線の上マージンに設定する。
     */
    private void setTopMarginForSeparatorLineView() {
        // The separator's parent must use layout params that extend MarginLayoutParams, or the
        // cast throws. The params are captured now and changed in the posted run, where the
        // header's height is read after its pending layout.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) separatorLineView.getLayoutParams();
        twoDimensionBarcodeCardHeaderView.post(new Runnable() {
            @Override
            public void run() {
                params.topMargin = twoDimensionBarcodeCardHeaderView.getHeight();
                separatorLineView.setLayoutParams(params);
            }
        });
    }
}
