/*
 * Tests the passengers bottom sheet that the domestic book-flights page opens. showSheet reaches
 * the page through BookingBookFlightsTest's helpers and writes the counts into the shared search
 * configuration before clicking the passengers area. The sheet then starts from those counts and
 * is returned as the page's first child fragment. One test checks that OK writes the edited counts
 * back and updates the page's text; the other checks which buttons each bound disables.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import jp.co.lanvelor.android.tabidachi.OnScreen;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;

/** The passengers sheet as the domestic book-flights page opens it from its passengers area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class BookingNumberOfPersonSheetTest {

    /**
     * Kept by showSheet so a test can read the page's passengers text after the sheet closes.
     */
    private BookDomesticFlightsFragment domestic;

    private NumberOfPersonBottomSheet showSheet(int adults, int children, int infants) {
        domestic = BookingBookFlightsTest.domesticPage(BookingBookFlightsTest.homeOnTab(R.id.book_flights_item));
        // The counts must be stored before the click, because the sheet reads them as it opens.
        BookDomesticFlightSearchConfiguration.INSTANCE.setAdultCount(adults);
        BookDomesticFlightSearchConfiguration.INSTANCE.setChildCount(children);
        BookDomesticFlightSearchConfiguration.INSTANCE.setInfantCount(infants);
        domestic.boardingNumberOfPersonArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (NumberOfPersonBottomSheet) domestic.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void sheetStartsFromTheSavedCountsAndOkSavesTheEdits() throws Exception {
        NumberOfPersonBottomSheet sheet = showSheet(2, 0, 0);
        OnScreen.png(sheet.getDialog().getWindow().getDecorView(), "book-flights-persons-sheet");
        for (View control : new View[] {sheet.getNumberOfAdultsDecreaseButton(), sheet.getNumberOfAdultsIncreaseButton(),
                sheet.getNumberOfChildrenIncreaseButton(), sheet.getNumberOfInfantsIncreaseButton(),
                sheet.getSelectNumberOfChildrenTextView(), sheet.getSelectNumberOfInfantsTextView()}) {
            OnScreen.assertShown(control);
        }

        assertEquals("2", OnScreen.assertShown(sheet.getSelectNumberOfAdultsTextView()).getText().toString());
        // Starting from 2, 0, 0, one tap each on children and infants gives 2, 1, 1, which OK
        // stores.
        sheet.getNumberOfChildrenIncreaseButton().performClick();
        sheet.getNumberOfInfantsIncreaseButton().performClick();
        OnScreen.assertShown(sheet.getNumberOfPersonOkButton()).performClick();

        assertEquals(1, BookDomesticFlightSearchConfiguration.INSTANCE.getChildCount());
        assertEquals(1, BookDomesticFlightSearchConfiguration.INSTANCE.getInfantCount());
        // The page's passengers text shows the counts.
        assertEquals("Adults: 2  Children: 1  Infants: 1", domestic.boardingNumberOfPersonTextView.getText().toString());
    }

    @Test
    public void boundsDisableTheButtonsAndOkNeedsAnAdultOrChild() {
        // Two infants is the top of their range and zero children the bottom, so those two buttons
        // start disabled. One adult tapped down to 0 disables adult decrease, and with no adult or
        // child OK is disabled too.
        NumberOfPersonBottomSheet sheet = showSheet(1, 0, 2);

        assertFalse(sheet.getNumberOfInfantsIncreaseButton().isEnabled());
        assertFalse(sheet.getNumberOfChildrenDecreaseButton().isEnabled());
        sheet.getNumberOfAdultsDecreaseButton().performClick();
        assertFalse(sheet.getNumberOfAdultsDecreaseButton().isEnabled());
        assertFalse(sheet.getNumberOfPersonOkButton().isEnabled());

        // Six taps take children from 0 to 6; OK turns on again and the children increase button
        // stops at 6.
        for (int i = 0; i < 6; i++) {
            sheet.getNumberOfChildrenIncreaseButton().performClick();
        }
        assertTrue(sheet.getNumberOfPersonOkButton().isEnabled());
        assertFalse(sheet.getNumberOfChildrenIncreaseButton().isEnabled());
        assertEquals("6", sheet.getSelectNumberOfChildrenTextView().getText().toString());
    }
}
