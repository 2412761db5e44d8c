/*
 * A full-screen dialog shows a POI's building and gate and lets the user pick a guest count from 0
 * to maxGuests with the minus and plus buttons. The check-in button sends the POI's "checkin"
 * attribute and that count to the shared check-in service from Configuration. A loading overlay
 * covers the wait. On failure an alert is shown whose OK button also closes this dialog. On
 * success this fragment is swapped for a CheckInConfirmationFragment that receives the theme, the
 * returned data, the extras map and the gate. The POI and extras are kept in the saved state
 * bundle, but the theme and guest count are not.
 */
package com.dorvomex.sdk.internal.widget.poi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.POICheckin;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment for showing check-in information and letting the user check in with a number of guests
 */
public class CheckInFragment extends DialogFragment {

    // Root view
    private RelativeLayout rootLayout;

    // Child views
    private TextView headerText;
    private FrameLayout headerFrame;
    private TextView titleText;
    private TextView descriptionText;
    private TextView locationText;
    private TextView terminalText;
    private TextView gateText;
    private TextView guestText;
    private TextView guestCountText;
    private Button checkInButton;

    private ImageButton minusButton;
    private ImageButton plusButton;

    /**
     * Made visible by performCheckIn and hidden again by both result callbacks.
     */
    private RelativeLayout loadingView;

    // Data objects
    private POI poi;
    private Theme theme;
    /**
     * Supplies text overrides and "maxGuests", and is also handed to the confirmation fragment as
     * its confirmation strings.
     */
    private Map<String, String> checkInExtras;

    /**
     * Not saved in the bundle, so a re-created fragment starts again at 0.
     */
    private int guestCount = 0;
    /**
     * The upper bound for the plus button. It keeps its default of 2 until setCheckInExtras parses
     * a value.
     */
    private int maxGuests = 2;

    public CheckInFragment() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        if (poi == null) {
            poi = (POI) savedInstanceState.getSerializable("poi");
        }
        // The restored map goes through setCheckInExtras so that maxGuests is parsed from it again
        // instead of staying at 2.
        Map<String, String> savedExtras = (Map<String, String>) savedInstanceState.getSerializable("checkInExtras");
        if (checkInExtras == null && savedExtras != null) {
            setCheckInExtras(savedExtras);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (poi != null) {
            outState.putSerializable("poi", poi);
        }
        if (checkInExtras != null) {
            // The copy into a HashMap makes the stored value Serializable whatever Map type was
            // set.
            outState.putSerializable("checkInExtras", new HashMap<>(checkInExtras));
        }
    }

    /**
     * Applies theme values to every view, so it must run after onCreateView. The guest label
     * reuses the location font keys. The minus and plus icons are tinted with the guest count
     * colour using SRC_ATOP, which keeps the icon's shape and replaces its colour.
     */
    private void applyTheme() {
        if(theme == null) {
            return;
        }

        rootLayout.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkin.color.background"));
        headerFrame.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkin.header.color.background"));
        headerText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.header.color.text"));
        headerText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.header.font.name"));
        headerText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.header.font.size"));

        titleText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.title.color.text"));
        titleText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.title.font.name"));
        titleText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.title.font.size"));

        descriptionText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.detail.color.text"));
        descriptionText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.detail.font.name"));
        descriptionText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.detail.font.size"));

        locationText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.detail.color.text"));
        locationText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.location.font.name"));
        locationText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.location.font.size"));

        terminalText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.detail.color.text"));
        terminalText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.terminal.font.name"));
        terminalText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.terminal.font.size"));

        gateText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.detail.color.text"));
        gateText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.gate.font.name"));
        gateText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.gate.font.size"));

        guestText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.detail.color.text"));
        guestText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.location.font.name"));
        guestText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.location.font.size"));

        guestCountText.setTextColor(theme.getPropertyAsColor("view.poi.checkin.guestcount.color.text"));
        guestCountText.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.guestcount.font.name"));
        guestCountText.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.guestcount.font.size"));

        checkInButton.setBackgroundColor(theme.getPropertyAsColor("view.poi.checkin.button.color.background"));
        checkInButton.setTextColor(theme.getPropertyAsColor("view.poi.checkin.button.color.text"));
        checkInButton.setTypeface(theme.getPropertyAsTypeface("view.poi.checkin.button.font.name"));
        checkInButton.setTextSize(theme.getPropertyAsFloat("view.poi.checkin.button.font.size"));

        minusButton.getDrawable().setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.checkin.guestcount.color.text"), PorterDuff.Mode.SRC_ATOP));
        plusButton.getDrawable().setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.checkin.guestcount.color.text"), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Proceed to perform checkin by calling checkin api
     */
    private void performCheckIn() {
        loadingView.setVisibility(View.VISIBLE);

        // The code is the POI's "checkin" additional attribute, cast to String.
        String checkInCode = (String) poi.getAdditionalAttributes().get("checkin");

        // The current guestCount is sent. For example, after two presses of plus with maxGuests at
        // 2, the count sent is 2.
        Configuration.shared.getPOICheckin().poiCheckin(checkInCode, guestCount, new POICheckin.POICheckinListener() {
            @Override
            public void onPOICheckinFailure(String title, String message) {
                loadingView.setVisibility(View.INVISIBLE);
                // The overlay is hidden before any outcome UI is shown, in both callbacks.
                showError(title, message);
            }

            @Override
            public void onPOICheckinSuccess(Map<String, String> checkInData) {
                loadingView.setVisibility(View.INVISIBLE);
                showConfirmation(checkInData);
            }
        });
    }

    /**
     * Show error message
     */
    private void showError(String title, String message) {
        // Back may have closed this dialog while the request ran; there is nothing left to answer.
        if (!isAdded()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // OK closes the alert and then this check-in dialog, so a failure ends the flow.
                dialog.cancel();
                dismiss();
            }
        });

        // Because the alert cannot be cancelled, OK is the only way to close it, and OK always
        // dismisses this dialog too.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Show confirmation screen with given data
     */
    private void showConfirmation(Map<String, String> checkInData) {
        // Back may have closed this dialog while the request ran; there is nothing left to replace.
        if (!isAdded()) return;
        // The add and the remove sit in one transaction, so the confirmation replaces this dialog
        // in one step under the tag "checkinconfirm".
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        CheckInConfirmationFragment confirmationFragment = new CheckInConfirmationFragment();
        confirmationFragment.setTheme(theme);
        confirmationFragment.setCheckInData(checkInData);
        // The confirmation fragment reads "confirmationTitle" and "confirmationMessage" from this
        // same extras map.
        confirmationFragment.setConfirmationStrings(checkInExtras);
        confirmationFragment.setGate(poi.getGate());
        ft.add(confirmationFragment, "checkinconfirm");
        ft.remove(this);
        // The answer may come after the activity saved its state (the user left the screen).
        ft.commitAllowingStateLoss();
    }

    private void updateGuestCount() {
        // Called after each minus or plus press and once at view creation, so the label always
        // shows the field.
        guestCountText.setText(Integer.toString(guestCount));
    }

    /**
     * Set checkinExtras data
     */
    public void setCheckInExtras(Map<String, String> checkinExtras) {
        // The map must not be null. A missing or unparsable "maxGuests" gives 2; for example "5"
        // gives 5 and "five" gives 2. The current guestCount is not clamped to the new limit.
        checkInExtras = checkinExtras;

        if(checkInExtras.get("maxGuests") != null) {
            try {
                maxGuests = Integer.parseInt(checkInExtras.get("maxGuests"));
            } catch (Exception e) {
                maxGuests = 2;
            }
        } else {
            maxGuests = 2;
        }
    }

    /**
     * Set poi data for this poi
     */
    public void setPoi(POI poi) {
        // onStart reads the building and gate from the POI, and performCheckIn reads its "checkin"
        // attribute.
        this.poi = poi;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // requestFeature must run before content is added, so the title bar is removed here.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //Inflate the RelativeLayout using the XML file created
        rootLayout = (RelativeLayout) inflater.inflate(
                R.layout.ll_poi_view_checkin, container, false);

        // Initialize the views
        headerFrame = rootLayout.findViewById(R.id.frameLayout);
        headerText = rootLayout.findViewById(R.id.checkInHeader);
        titleText = rootLayout.findViewById(R.id.titleText);
        descriptionText = rootLayout.findViewById(R.id.descriptionText);
        locationText = rootLayout.findViewById(R.id.locationText);
        terminalText = rootLayout.findViewById(R.id.terminalText);
        gateText = rootLayout.findViewById(R.id.gateText);
        guestText = rootLayout.findViewById(R.id.guestText);
        guestCountText = rootLayout.findViewById(R.id.guestCountText);
        checkInButton = rootLayout.findViewById(R.id.checkInButton);
        loadingView = rootLayout.findViewById(R.id.loadingView);
        // The overlay starts hidden and only performCheckIn shows it.
        loadingView.setVisibility(View.INVISIBLE);

        // Update checkin data
        updateGuestCount();

        // Setting Listeners
        minusButton = rootLayout.findViewById(R.id.minusButton);
        plusButton = rootLayout.findViewById(R.id.plusButton);
        Button checkInButton = rootLayout.findViewById(R.id.checkInButton);

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 0 and never goes negative.
                if(guestCount > 0) {
                    guestCount = guestCount - 1;
                }

                updateGuestCount();
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With maxGuests at 2, presses take the count from 0 to 1 to 2, and it then stays
                // at 2.
                if(guestCount < maxGuests) {
                    guestCount = guestCount + 1;
                }

                updateGuestCount();
            }
        });

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new request with the count shown at that moment.
                performCheckIn();
            }
        });

        return rootLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // When no POI is set, the terminal and gate labels keep their inflated text.
        if(poi != null) {
            terminalText.setText(poi.getBuilding());
            gateText.setText(poi.getGate());
        }

        // Configure strings
        if(checkInExtras != null) {
            // Each missing key falls back to built-in English text. When the extras map is null,
            // none of the three texts is changed.
            if(checkInExtras.get("checkinTitle") != null) {
                titleText.setText(checkInExtras.get("checkinTitle"));
            } else {
                titleText.setText("Skyway Lounge Mobile Entry");
            }

            if(checkInExtras.get("checkinMessage") != null) {
                descriptionText.setText(checkInExtras.get("checkinMessage"));
            } else {
                descriptionText.setText("Skip the line and breeze through the Contoso Skyway Lounge by using the Mobile Entry feature. Now available at most of our U.S. Skyway Lounge.");
            }

            if(checkInExtras.get("guestMessage") != null) {
                guestText.setText(checkInExtras.get("guestMessage"));
            } else {
                guestText.setText("Guests with you:");
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to full screen with a transparent background, so only the
            // layout's own background shows. getDialog is null when the fragment is not shown as a
            // dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        applyTheme();
    }
}
