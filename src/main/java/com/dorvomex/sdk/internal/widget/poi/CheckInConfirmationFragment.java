/*
 * Shows the result of a finished check-in as a full-screen, title-less dialog: the code and name
 * from the check-in data map, the gate, the current date and time, and a title and message taken
 * from the confirmation strings or from built-in English text. The caller runs the setters before
 * the fragment is shown. onCreateView inflates the layout and looks up the views, then onStart
 * fills them and applies the optional theme. Only the check-in data map is written to the saved
 * state bundle, and the Done button dismisses the dialog.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.maps.model.Theme;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * A fragment that shows confirmation message after completing checkin
 */
public class CheckInConfirmationFragment extends DialogFragment {

    // Root view
    private RelativeLayout rootLayout;

    // Child views
    private TextView headerText;
    private FrameLayout headerFrame;
    private TextView titleText;
    private TextView detailText;
    private TextView codeText;
    private TextView nameText;
    private TextView dateText;
    private TextView timeText;
    private TextView gateText;
    private Button doneButton;

    // Data objects
    private Map<String, String> confirmationStrings;
    /**
     * Holds the "code" and "name" values that onStart reads, and is the one value written to the
     * saved state bundle.
     */
    private Map<String, String> checkInData;
    /**
     * Put into the gate label exactly as the setter received it.
     */
    private String gate;
    /**
     * Stays null when no theme is set, and applyTheme then leaves the styling from the layout XML
     * in place.
     */
    private Theme theme;

    /**
     * Fragments need a public no-argument constructor to be re-created. Setter values other than
     * the check-in data live only in fields, so a re-created instance starts with them null.
     */
    public CheckInConfirmationFragment() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the data only when no setter value is already present, so data set on this
        // instance wins; on first creation the bundle is null.
        if (checkInData == null && savedInstanceState != null) {
            checkInData = (Map<String, String>) savedInstanceState.getSerializable("checkInData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (checkInData != null) {
            // The copy into a HashMap makes the stored value Serializable whatever Map type the
            // setter was given.
            outState.putSerializable("checkInData", new HashMap<>(checkInData));
        }
    }

    /**
     * Applies colours, typefaces and sizes from theme keys to every view, so it must run after
     * onCreateView has filled the view fields. The name, date, time and gate labels take their
     * text colour from the code colour key.
     */
    private void applyTheme() {
        if(theme == null) {
            return;
        }

        rootLayout.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkinconfirm.color.background"));
        headerFrame.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkinconfirm.header.color.background"));
        headerText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.header.color.text"));
        headerText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.header.font.name"));
        // TextView.setTextSize(float) reads the value as scaled pixels.
        headerText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.header.font.size"));

        titleText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.title.color.text"));
        titleText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.title.font.name"));
        titleText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.title.font.size"));

        detailText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.detail.color.text"));
        detailText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.detail.font.name"));
        detailText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.detail.font.size"));

        codeText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.code.color.text"));
        codeText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.code.font.name"));
        codeText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.code.font.size"));

        nameText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.code.color.text"));
        nameText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.name.font.name"));
        nameText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.name.font.size"));

        dateText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.code.color.text"));
        dateText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.date.font.name"));
        dateText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.date.font.size"));

        timeText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.code.color.text"));
        timeText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.time.font.name"));
        timeText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.time.font.size"));

        gateText.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.code.color.text"));
        gateText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.gate.font.name"));
        gateText.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.gate.font.size"));

        doneButton.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkinconfirm.button.color.background"));
        doneButton.setTextColor(theme.getPropertyAsColor("view.poi.checkinconfirm.button.color.text"));
        doneButton.setTypeface(theme.getPropertyAsTypeface("view.poi.checkinconfirm.button.font.name"));
        doneButton.setTextSize(theme.getPropertyAsFloat("view.poi.checkinconfirm.button.font.size"));
    }

    /**
     * Dismiss dialog
     */
    private void dismissDialog() {
        // Called from the Done button's listener.
        this.dismiss();
    }

    /**
     * Set confirmation data
     */
    public void setConfirmationStrings(Map<String, String> confirmationStrings) {
        // The keys read are "confirmationTitle" and "confirmationMessage". A null map leaves the
        // title and detail text as inflated.
        this.confirmationStrings = confirmationStrings;
    }

    public void setCheckInData(Map<String, String> checkInData) {
        // This must be set, or restored in onCreate, before onStart, which reads "code" and "name"
        // without a null check.
        this.checkInData = checkInData;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // requestFeature is only accepted before content is added to the window, so the title bar
        // is removed here, before the fragment's view is attached.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //Inflate the RelativeLayout using the XML file created
        rootLayout = (RelativeLayout) inflater.inflate(
                R.layout.ll_poi_view_checkin_confirm, container, false);

        // Initialize the views
        headerText = rootLayout.findViewById(R.id.checkInHeader);
        headerFrame = rootLayout.findViewById(R.id.frameLayout);
        titleText = rootLayout.findViewById(R.id.titleText);
        detailText = rootLayout.findViewById(R.id.descriptionText);
        codeText = rootLayout.findViewById(R.id.codeText);
        nameText = rootLayout.findViewById(R.id.nameText);
        dateText = rootLayout.findViewById(R.id.dateText);
        timeText = rootLayout.findViewById(R.id.timeText);
        gateText = rootLayout.findViewById(R.id.gateText);
        doneButton = rootLayout.findViewById(R.id.doneButton);
        // Done is the only way out that this fragment itself provides.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to full screen and given a transparent background, so only
            // the root layout's own background shows. getDialog returns null when the fragment is
            // not being shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        gateText.setText(gate);
        // For example, a map holding "code" to "X7Q" makes the code label read X7Q. A missing key
        // gives null, which shows as empty text.
        codeText.setText(checkInData.get("code"));
        nameText.setText(checkInData.get("name"));

        // One Date feeds both labels, so the date and the time come from the same moment. Both use
        // the default locale's default style.
        Date date = new Date();
        timeText.setText(SimpleDateFormat.getTimeInstance().format(date));
        dateText.setText(SimpleDateFormat.getDateInstance().format(date));

        // Configure strings
        if(confirmationStrings != null) {
            // Each missing key falls back to a built-in English string. When the map itself is
            // null, neither text is changed.
            if(confirmationStrings.get("confirmationTitle") != null) {
                titleText.setText(confirmationStrings.get("confirmationTitle"));
            } else {
                titleText.setText("Skyway Lounge Mobile Entry");
            }

            if(confirmationStrings.get("confirmationMessage") != null) {
                detailText.setText(confirmationStrings.get("confirmationMessage"));
            } else {
                detailText.setText("Congratulations! You are checked-in to the Skyway Lounge. Please show this screen to a Contoso Skyway Lounge representative when you enter.");
            }
        }

        // Styling runs last, on views that already hold their text.
        applyTheme();
    }

}
