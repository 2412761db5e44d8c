package com.dorvomex.sdk.maps.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvomex.sdk.internal.maps.controller.MapViewController;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.UserPositionManager;
import com.dorvomex.sdk.maps.model.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor map of a venue. The drawing itself is the JavaScript map engine's (not in this
 * build: a plain stand-in draws nothing but the floor name); this view keeps the venue, map and
 * floor, the theme, the search results (listed as text) and the listeners of the host activity.
 */
public class MapView extends FrameLayout {
    private final MapViewController mapViewController = new MapViewController();
    private final UserPositionManager userPositionManager;
    private final TextView floorLabel;
    private final LinearLayout resultsList;
    private Venue venue;
    private Map map;
    private Floor floor;
    private Theme theme = new Theme.Builder().createTheme();
    private final List<POI> searchResults = new ArrayList<>();
    private OnReadyListener onReadyListener;
    private OnSupplyCurrentActivityListener onSupplyCurrentActivityListener;
    private boolean ready;
    private boolean closed;

    public MapView(Context context) {
        super(context);
        userPositionManager = new UserPositionManager(mapViewController, context.getApplicationContext());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        floorLabel = new TextView(context);
        resultsList = new LinearLayout(context);
        resultsList.setOrientation(LinearLayout.VERTICAL);
        column.addView(floorLabel);
        column.addView(resultsList);
        addView(column);
    }

    /** Called by VenueDatabase once the venue data is in; the map is ready from then on. */
    public void showVenue(Venue venue, Map map, Floor floor) {
        this.venue = venue;
        this.map = map;
        this.floor = floor;
        userPositionManager.registerVenue(venue);
        floorLabel.setText(venue.getName() + (floor != null ? " " + floor.getName() : ""));
        ready = true;
        if (onReadyListener != null) {
            onReadyListener.onReady();
        }
    }

    public Venue getVenue() { return venue; }

    public Map getMap() { return map; }

    public Floor getFloor() { return floor; }

    public boolean isReady() { return ready; }

    /** Runs at once when the map is already ready, else when it becomes ready. */
    public void setOnReadyListener(OnReadyListener onReadyListener) {
        this.onReadyListener = onReadyListener;
        if (ready && onReadyListener != null) {
            onReadyListener.onReady();
        }
    }

    public void setOnSupplyCurrentActivityListener(OnSupplyCurrentActivityListener listener) {
        this.onSupplyCurrentActivityListener = listener;
    }

    public Activity getCurrentActivity() {
        return onSupplyCurrentActivityListener == null ? null : onSupplyCurrentActivityListener.onSupplyCurrentActivity();
    }

    public Theme.Builder themeBuilder() {
        return theme.builder();
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        floorLabel.setBackgroundColor(theme.getPropertyAsColor("view.navigation.top.color.background"));
    }

    public Theme getTheme() { return theme; }

    /** Lists the venue's POIs matching the query (gate or part of the name); the first one's floor is shown. */
    public void showSearchResults(String query) {
        searchResults.clear();
        resultsList.removeAllViews();
        if (venue == null) {
            return;
        }
        searchResults.addAll(venue.search(query));
        for (POI poi : searchResults) {
            TextView row = new TextView(getContext());
            row.setText(poi.getName() + " " + poi.locationWithOptionalBuildingAndOrGate(getContext()));
            resultsList.addView(row);
        }
        if (!searchResults.isEmpty() && map != null && map.getFloor(searchResults.get(0).getFloorId()) != null) {
            floor = map.getFloor(searchResults.get(0).getFloorId());
            floorLabel.setText(venue.getName() + " " + floor.getName());
        }
    }

    public List<POI> getSearchResults() { return searchResults; }

    /** Back first closes the search results; true when it did so. */
    public boolean onBackPressed() {
        if (!searchResults.isEmpty()) {
            searchResults.clear();
            resultsList.removeAllViews();
            return true;
        }
        return false;
    }

    public void close() {
        if (!closed) {
            closed = true;
            userPositionManager.close();
            onReadyListener = null;
            onSupplyCurrentActivityListener = null;
        }
    }

    public boolean isClosed() { return closed; }

    public interface OnReadyListener {
        void onReady();
    }

    public interface OnSupplyCurrentActivityListener {
        Activity onSupplyCurrentActivity();
    }
}
