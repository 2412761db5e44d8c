/*
 * Checks CatalogManagementRequestParcelable's seat pairs. One test writes a request to a Parcel,
 * rewinds it and rebuilds it through CREATOR. The other passes the getter's own list back into the
 * setter.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A catalog management request crosses the data service's binder as a parcel: the seat pairs it
 * names arrive on the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogManagementRequestParcelableTest {

    @Test
    public void theSeatPairsOfARequestSurviveTheParcel() {
        CatalogManagementRequestParcelable request = new CatalogManagementRequestParcelable(
                RequestType.REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG, List.of(new CatalogManagementRequestParcelable.SeatIdPair("12A", "Economy")));
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);

        List<CatalogManagementRequestParcelable.SeatIdPair> pairs =
                CatalogManagementRequestParcelable.CREATOR.createFromParcel(parcel).getSeatIdPairs();

        assertEquals(1, pairs.size());
        // The pair's JSON form must carry exactly the keys id and seat_class, in that order.
        assertEquals("{\"id\":\"12A\",\"seat_class\":\"Economy\"}", pairs.get(0).toJson().toString());
    }

    @Test
    public void settingTheSeatPairsItGaveKeepsThem() {
        CatalogManagementRequestParcelable request = new CatalogManagementRequestParcelable(
                RequestType.REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG, List.of(new CatalogManagementRequestParcelable.SeatIdPair("12A", "Economy")));

        // The list handed back is the one built from List.of in the constructor call; the count
        // must still be 1 afterwards.
        request.setSeatIdPairs(request.getSeatIdPairs());

        assertEquals(1, request.getSeatIdPairs().size());
    }
}
