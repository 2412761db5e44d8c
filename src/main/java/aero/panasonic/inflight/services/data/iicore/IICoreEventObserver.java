package aero.panasonic.inflight.services.data.iicore;

import aero.panasonic.inflight.services.data.iicore.cp.IICoreListener;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreObserver;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreFlightdataDataSource;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreServiceLightDataSource;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreSettingDataSource;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreSystemDataSource;
import aero.panasonic.inflight.services.data.iicore.internal.PAEventManager;
import aero.panasonic.inflight.services.data.listener.FlightDataEventListener;
import aero.panasonic.inflight.services.data.listener.IfeEventObserver;
import aero.panasonic.inflight.services.data.listener.MetadataListener;
import aero.panasonic.inflight.services.data.listener.Servicelights.ServiceLightEventListener;
import aero.panasonic.inflight.services.data.listener.SystemEventListener;
import aero.panasonic.inflight.services.data.listener.settings.SettingsEventListener;
import aero.panasonic.inflight.services.flightdata.v2.FlightDataV2Info;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Handler;

import cipher.engine.algorithm.CharPairCipher;

public class IICoreEventObserver implements IfeEventObserver {
    private static final String TAG = "IICoreEventObserver";
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI(decryptString("").intern(), "data/#", 3842);
        uriMatcher.addURI(decryptString("").intern(), "event/#", 3858);
    }

    private final Context mContext;
    private SystemEventListener systemEventListener;
    private FlightDataEventListener flightDataEventListener;
    private ServiceLightEventListener serviceLightEventListener;
    private SettingsEventListener settingsEventListener;
    private IICoreObserver iiCoreObserver;
    private IICoreListener iiCoreListener = new IICoreListener() {
        @Override
        public final void onChange(final Uri uri) {
            Log.v(IICoreEventObserver.TAG, "onChange() " + uri.toString());
            try {
                switch (uriMatcher.match(uri)) {
                    case 3842:
                        notifyIICoreDataChanged(uri);
                        break;
                    case 3858:
                        notifyIICoreEvent(uri);
                        break;
                    case 3841:
                    case 3857:
                        break;
                    default:
                        Log.w(IICoreEventObserver.TAG, "No match: " + uri);
                        break;
                }
            } catch (IICoreQuery.IICoreQueryFormatException e) {
                Log.exception(e);
                notifyError(e.getLocalizedMessage());
            }
        }
    };
    private PAEventManager paEventManager;


    public IICoreEventObserver(Context mContext) {
        Log.v(IICoreEventObserver.TAG, "IICoreEventObserver()");
        iiCoreObserver = new IICoreObserver(new Handler(), mContext);
        this.mContext = mContext;
        iiCoreObserver.setListener(this.iiCoreListener);
        paEventManager = new PAEventManager(new PAEventManager.OnPaStateChangListener() {
            @Override
            public void onPaStateChanged(int paStatusCode) {
                systemEventListener.onPaStatusChanged(paStatusCode);
            }
        });
    }

    /**
     * Releases the IICore observer and the PA event manager and clears the system and flight data listeners.
     */
    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        if (iiCoreObserver != null) {
            iiCoreObserver.onDestroy();
            iiCoreObserver = null;
        }
        if (systemEventListener != null) {
            systemEventListener = null;
        }
        if ((flightDataEventListener != null ? 1 : 0) != 0) {
            flightDataEventListener = null;
        }
        if ((paEventManager != null ? 17 : 56) != 56) {
            paEventManager.onDestroy();
            paEventManager = null;
        }
    }

    /**
     * Provides a means to set an event listener for system events.
     *
     * @param listener Listener for system events.
     */
    @Override
    public void setSystemEventListener(SystemEventListener listener) {
        Log.v(TAG, "setSystemEventListener() " + (listener != null ? true : false));
        systemEventListener = listener;
    }

    /**
     * Provides a means to set an event listener for metadata changes.
     *
     * @param listener Listener for metadata changes.
     */
    @Override
    public void setMetadataListener(MetadataListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Provides a means to set an event listener for settings changes.
     *
     * @param listener Listener for settings changes.
     */
    @Override
    public void setSettingsEventListener(SettingsEventListener listener) {
        Log.v(TAG, "setSettingsEventListener() " + ((listener != null) ? true : false));
        settingsEventListener = listener;
    }

    /**
     * Provides a means to set an event listener for flight data changes.
     *
     * @param listener Listener for flight data changes.
     */
    @Override
    public void setFlightDataEventListener(FlightDataEventListener listener) {
        flightDataEventListener = listener;
    }

    /**
     * Provides a means to set an event listener for Service Light changes.
     *
     * @param listener Listener for Service Light changes.
     */
    @Override
    public void setServiceLightsEventListener(ServiceLightEventListener listener) {
        Log.v(TAG, "setServiceLightsEventListener() " + ((listener != null) ? true : false));
        serviceLightEventListener = listener;
    }

    private static FlightDataV2Info toFlightDataInfo(int i) {
        switch (i) {
            case 25:
                return FlightDataV2Info.GROUND_SPEED;
            case 26:
                return FlightDataV2Info.TIME_TO_DESTINATION;
            case 28:
                return FlightDataV2Info.WIND_SPEED;
            case 29:
                return FlightDataV2Info.MACH;
            case 30:
                return FlightDataV2Info.TRUE_HEADING;
            case 31:
            case 34:
                return FlightDataV2Info.CURRENT_UTC_DATE;
            case 32:
                return FlightDataV2Info.OUTSIDE_AIR_TEMP;
            case 33:
                return FlightDataV2Info.HEAD_WIND_SPEED;
            case 35:
                return FlightDataV2Info.DISTANCE_TO_DESTINATION;
            case 36:
                return FlightDataV2Info.ALTITUDE;
            case 37:
            case 38:
                return FlightDataV2Info.CURRENT_COORDINATES;
            case 39:
            case 40:
                return FlightDataV2Info.DESTINATION_COORDINATES;
            case 42:
                return FlightDataV2Info.DESTINATION_ICAO;
            case 43:
                return FlightDataV2Info.DEPARTURE_ICAO;
            case 44:
                return FlightDataV2Info.FLIGHT_NUMBER;
            case 46:
                return FlightDataV2Info.DESTINATION_IATA;
            case 47:
                return FlightDataV2Info.DEPARTURE_IATA;
            case 52:
                return FlightDataV2Info.TAIL_NUMBER;
            case 64:
                return FlightDataV2Info.FLIGHT_PHASE;
            case 126:
                return FlightDataV2Info.OPEN_FLIGHT;
            case 158:
                return FlightDataV2Info.DEPARTURE_UTC_OFFSET;
            case 159:
                return FlightDataV2Info.DESTINATION_UTC_OFFSET;
            case 171:
                return FlightDataV2Info.TIME_AT_ORIGIN;
            case 172:
                return FlightDataV2Info.TIME_AT_DESTINATION;
            case 173:
                return FlightDataV2Info.DISTANCE_FROM_DEPARTURE;
            case 176:
                return FlightDataV2Info.DISTANCE_COVERED_PERCENTAGE;
            case 177:
                return FlightDataV2Info.ESTIMATED_ARRIVAL_TIME;
            case 178:
                return FlightDataV2Info.TIME_AT_TAKEOFF;
            case 179:
            case 180:
                return FlightDataV2Info.DEPARTURE_COORDINATES;
            case 229:
                return FlightDataV2Info.WIND_DIRECTION;
            default:
                return FlightDataV2Info.FLIGHTDATA_ERROR;
        }
    }

    private void notifyIICoreDataChanged(Uri uri) throws IICoreQuery.IICoreQueryFormatException {
        String flightNumber;
        Log.v(TAG, "notifyIICoreDataChanged() " + uri);
        if ((systemEventListener == null ? 21 : 93) != 93) {
            Log.w(TAG, "system event listener is null. return");
            return;
        }
        int parseInt = Integer.parseInt(uri.getLastPathSegment());
        if (flightDataEventListener == null && toFlightDataInfo(parseInt) != FlightDataV2Info.FLIGHTDATA_ERROR) {
            Log.w(TAG, "flight data event listener is null. return");
            return;
        }
        String queryFromIIcoreQuery;
        switch (parseInt) {
            case 0:
                systemEventListener.onDecompressionStatusChanged(new IICoreSystemDataSource(mContext).getDecompressionStatus());
                return;
            case 16:
                paEventManager.setPaState(new IICoreSystemDataSource(mContext).getPaState());
                return;
            case 25:
            case 26:
            case 28:
            case 29:
            case 30:
            case 32:
            case 33:
            case 35:
            case 36:
            case 42:
            case 43:
            case 44:
            case 46:
            case 47:
            case 52:
            case 64:
            case 126:
            case 158:
            case 159:
            case 171:
            case 172:
            case 173:
            case 176:
            case 177:
            case 178:
            case 229:
                queryFromIIcoreQuery = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(parseInt);
                flightDataEventListener.onFlightDataInfoUpdate(toFlightDataInfo(parseInt), queryFromIIcoreQuery);
                return;
            case 31:
            case 34:
                queryFromIIcoreQuery = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(31);
                if (!((queryFromIIcoreQuery != null ? 0 : 1) != 1 && queryFromIIcoreQuery.length() == 4)) {
                    return;
                }
                String lastFlight = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(34);
                if (!(lastFlight != null && lastFlight.length() == 8)) {
                    return;
                }
                flightDataEventListener.onFlightDataInfoUpdate(toFlightDataInfo(parseInt),lastFlight.substring(2) + queryFromIIcoreQuery);
                return;
            case 37:
            case 38:
                lastFlight = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(37);
                flightNumber = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(38);
                flightDataEventListener.onFlightDataInfoUpdate(toFlightDataInfo(parseInt),lastFlight+","+flightNumber);
                return;
            case 39:
            case 40:
                lastFlight = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(39);
                flightNumber = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(40);
                flightDataEventListener.onFlightDataInfoUpdate(toFlightDataInfo(parseInt),lastFlight+","+flightNumber);
                return;
            case 179:
            case 180:
                lastFlight = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(179);
                flightNumber = new IICoreFlightdataDataSource(mContext).queryFromIIcoreQuery(180);
                flightDataEventListener.onFlightDataInfoUpdate(toFlightDataInfo(parseInt),lastFlight+","+flightNumber);
                return;
            default:
                return;
        }
    }

    private void notifyIICoreEvent(Uri uri) throws IICoreQuery.IICoreQueryFormatException {
        Log.v(TAG, "notifyIICoreEvent() " + uri);
        if ((serviceLightEventListener == null ? 1 : 0) == 0 || settingsEventListener != null) {
            IICoreServiceLightDataSource iiCoreServiceLightDataSource = new IICoreServiceLightDataSource(mContext);
            IICoreSettingDataSource iiCoreSettingDataSource = new IICoreSettingDataSource(mContext);
            switch (Integer.parseInt(uri.getLastPathSegment())) {
                case 704:
                default:
                    return;
                case 736:
                case 815:
                    return;
                case 848:
                    if (serviceLightEventListener != null) {
                        serviceLightEventListener.onPesReadingLightChanged(iiCoreServiceLightDataSource.getReadingLight());
                    }
                    return;
                case 864:
                    if (serviceLightEventListener != null) {
                        serviceLightEventListener.onPesAttendantCallChanged(iiCoreServiceLightDataSource.getAttendantCall());
                    }
                    return;
                case 720:
                case 721:
                case 722:
                    return;
                case 1040:
                    SettingsEventListener settingsEventListener = this.settingsEventListener;
                    boolean centerPushed;
                    if (iiCoreSettingDataSource.getCapsenceLedStatus()[1] == 1) {
                        centerPushed = true;
                    } else {
                        centerPushed = false;
                    }
                    if (settingsEventListener != null) {
                        settingsEventListener.onCapsenseStateChanged(centerPushed);
                    }
                    return;
            }
        }
    }

    private void notifyError(String errorMessage) {
        if ((this.systemEventListener != null ? 52 : 79) == 79) {
            Log.v(TAG, "notifyError()");
        } else {
            Log.v(TAG, "notifyError()");
            systemEventListener.onError(errorMessage);
        }
    }

    // Decodes the input two chars at a time; the first decoded char holds the length of the result.
    private static String decryptString(final String s) {
        Object toCharArray = s;
        if ((s != null?'^':'0') != '0') {
            toCharArray = s.toCharArray();
        }
        final char[] array = (char[]) toCharArray;
        final char[] array2 = new char[array.length];
        final char[] array3 = new char[2];
        int n2 = 0;
        while ((n2 < array.length ? '\u0019' : '\u0001') != '\u0001') {
            array3[0] = array[n2];
            array3[1] = array[n2 + 1];
            CharPairCipher.decode(array3, '\u847b', '\u2284', '\uae1b', '\uf7d5');
            array2[n2] = array3[0];
            array2[n2 + 1] = array3[1];
            n2 += 2;
        }
        return new String(array2, 1, array2[0]);
    }
}
