package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class BookingNumberOfPersonSheetTest {

    private static final AtomicBoolean redrawn = new AtomicBoolean();

    private NumberOfPersonBottomSheet showSheet() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NumberOfPersonBottomSheet sheet = new NumberOfPersonBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("REDRAW_NUMBER_OF_PERSON_RUNNABLE",
                (Runnable & Serializable) () -> redrawn.set(true));
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "number_of_person");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void sheetStartsFromTheSavedCountsAndOkSavesTheEdits() {
        BookDomesticFlightSearchConfiguration.INSTANCE.setAdultCount(2);
        BookDomesticFlightSearchConfiguration.INSTANCE.setChildCount(0);
        BookDomesticFlightSearchConfiguration.INSTANCE.setInfantCount(0);
        redrawn.set(false);
        NumberOfPersonBottomSheet sheet = showSheet();

        assertEquals("2", sheet.getSelectNumberOfAdultsTextView().getText().toString());
        sheet.getNumberOfChildrenIncreaseButton().performClick();
        sheet.getNumberOfInfantsIncreaseButton().performClick();
        sheet.getNumberOfPersonOkButton().performClick();

        assertEquals(1, BookDomesticFlightSearchConfiguration.INSTANCE.getChildCount());
        assertEquals(1, BookDomesticFlightSearchConfiguration.INSTANCE.getInfantCount());
        assertTrue(redrawn.get());
    }

    @Test
    public void boundsDisableTheButtonsAndOkNeedsAnAdultOrChild() {
        BookDomesticFlightSearchConfiguration.INSTANCE.setAdultCount(1);
        BookDomesticFlightSearchConfiguration.INSTANCE.setChildCount(0);
        BookDomesticFlightSearchConfiguration.INSTANCE.setInfantCount(2);
        NumberOfPersonBottomSheet sheet = showSheet();

        assertFalse(sheet.getNumberOfInfantsIncreaseButton().isEnabled());
        assertFalse(sheet.getNumberOfChildrenDecreaseButton().isEnabled());
        sheet.getNumberOfAdultsDecreaseButton().performClick();
        assertFalse(sheet.getNumberOfAdultsDecreaseButton().isEnabled());
        assertFalse(sheet.getNumberOfPersonOkButton().isEnabled());

        for (int i = 0; i < 6; i++) {
            sheet.getNumberOfChildrenIncreaseButton().performClick();
        }
        assertTrue(sheet.getNumberOfPersonOkButton().isEnabled());
        assertFalse(sheet.getNumberOfChildrenIncreaseButton().isEnabled());
        assertEquals("6", sheet.getSelectNumberOfChildrenTextView().getText().toString());
    }
}
