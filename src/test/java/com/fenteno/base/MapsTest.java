/*
 * Checks the trip history list, the map opened for a saved trip, and the live map that follows a
 * trip in progress, all against trips written straight into the database. saveTrip writes three
 * route points and one history row per track id. Shown speeds are checked as the stored values
 * times 3.6, so a stored maximum of 20 shows as 72 km/h. Map screens are built before being shown,
 * so a map-type tap can be made before the map is ready; mapOf then fetches the map through its
 * async callback. Map, marker and chart internals are read by field name through the shared
 * stateOf helper.
 */
package com.fenteno.base;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.db.DatabaseHelper;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History list, a saved trip on its map, and the live map.
 */
public class MapsTest extends AppTest {

    /**
     * Set by saveTrip and reused later for direct database checks, so it is null in any test that
     * has not saved a trip first.
     */
    private DatabaseHelper db;

    /**
     * Writes one trip under trackId. It stores three route points with speeds 10, 20 and 15,
     * ending at the history row's current position (52.52, 13.43). It then stores the history row
     * with start (52.5, 13.4), altitude 40, speed 15, average 12.5 and maximum 20.
     */
    private void saveTrip(int trackId, String duration, double distanceKm) {
        db = Utils.getDBInstance(app);
        db.insertTripLocation(trackId, 52.5, 13.4, 10f);
        db.insertTripLocation(trackId, 52.51, 13.41, 20f);
        db.insertTripLocation(trackId, 52.52, 13.43, 15f);
        db.insert("C", duration, distanceKm, 52.52, 13.43, 52.5, 13.4, 40, 15, 12.5, 20, trackId);
    }

    /**
     * Drawer position 7 shows the history screen; idle lets it load before its list is looked up.
     */
    private ListView openHistory(MainActivity main) {
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(7));
        idle();
        return (ListView) main.findViewById(R.id.history_list);
    }

    /**
     * getMapAsync reports through a callback, so a one-element array carries the map out of the
     * anonymous class. idle lets the callback run, and null comes back if the map never became
     * ready.
     */
    private static GoogleMap mapOf(android.support.v4.app.FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        idle();
        return map[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An empty database must show the no-history text and no rows. After two trips are saved,
     * leaving to position 0 and returning makes the list reload with both.
     */
    @Test
    public void historyListsSavedTripsOrSaysThereAreNone() {
        MainActivity main = launchMain();
        ListView list = openHistory(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_histoty).getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        saveTrip(1, "00:10:00", 2.5);
        saveTrip(2, "01:00:00", 40.25);
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(0));
        idle();
        list = openHistory(main);
        assertEquals(View.GONE, main.findViewById(R.id.txt_no_histoty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds the second trip saved; its stored maximum of 20 shows as 72 km/h.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Duration 01:00:00", text(row, R.id.txt_duration));
        assertEquals("Distance 40.25 km", text(row, R.id.txt_distance));
        assertEquals("Max speed 72 km/h", text(row, R.id.txt_max_speed));
        assertTrue(text(row, R.id.txt_date).length() > 0);
    }

    /**
     * After a recreate, the old MainActivity must become collectable. Up to ten collections are
     * requested, stopping early once the weak reference clears; a reference still held fails the
     * test.
     */
    @Test
    public void aRotatedHistoryScreenLetsGoOfTheOldActivity() {
        // The database keeps the first context it is given.
        Utils.getDBInstance(app);
        grantLocation();
        // Kept as a controller instead of using launchMain, so the same activity can be recreated.
        ActivityController<MainActivity> rotated = build(MainActivity.class, null).visible();
        openHistory(rotated.get());
        WeakReference<MainActivity> before = new WeakReference<>(rotated.get());
        rotated.recreate();
        idle();
        for (int i = 0; i < 10 && before.get() != null; i++) {
            System.gc();
        }
        assertNull(before.get());
    }

    /**
     * Tapping the only trip opens HistoryMapActivity with its figures as stored values times 3.6
     * (speed 15 to 54, average 12.5 to 45, maximum 20 to 72). It also shows the three-point route
     * and a start and an end marker, with the camera on the start at zoom 12.
     */
    @Test
    public void aTappedTripShowsItsFiguresAndRouteWithZoomAndMapType() throws Exception {
        saveTrip(3, "00:20:00", 3.5);
        MainActivity main = launchMain();
        ListView list = openHistory(main);
        // The tap's intent is picked up and launched by hand, because the started activity is only
        // recorded, not run.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent trip = shadowOf(main).getNextStartedActivity();
        ActivityController<HistoryMapActivity> opened = build(HistoryMapActivity.class, trip);
        HistoryMapActivity map = opened.get();
        // A tap on the map type before the map is ready changes nothing.
        map.binding.mapChange.performClick();
        opened.visible();

        assertEquals("3.5km", map.binding.txtDistanceMap.getText().toString());
        assertEquals("00:20:00", map.binding.txtDurationMap.getText().toString());
        assertEquals(" 54km/h", map.binding.txtSpeedMap.getText().toString());
        assertEquals("45km/h", map.binding.txtAvgSpeedMap.getText().toString());
        assertEquals("72km/h", map.binding.txtMaxSpeedMap.getText().toString());

        GoogleMap googleMap = mapOf(map);
        // The polyline's points must be the route's three stored positions in order, the last
        // being the current position.
        List<LatLng> route = stateOf(map.polyLine, "points");
        assertEquals(3, route.size());
        assertEquals(52.52, route.get(2).latitude, 1e-9);
        List<Object> markers = stateOf(googleMap, "markers");
        assertEquals(2, markers.size());
        // The first marker carries an icon with hue 240, and the second sits at the trip's end
        // longitude.
        assertEquals(240f, (float) stateOf(stateOf(markers.get(0), "icon"), "hue"), 0);
        assertEquals(13.43, ((LatLng) stateOf(markers.get(1), "position")).longitude, 1e-9);
        CameraPosition camera = googleMap.getCameraPosition();
        assertEquals(52.5, camera.target.latitude, 1e-9);
        assertEquals(12, camera.zoom, 0);

        // Six zoom-ins take the camera from 12 to 18. A seventh leaves it at 18 and swaps the
        // button image, and one zoom-out to 17 restores the image.
        for (int i = 0; i < 6; i++) {
            map.binding.zoomin.performClick();
        }
        assertEquals(18, googleMap.getCameraPosition().zoom, 0);
        map.binding.zoomin.performClick();
        assertEquals(18, googleMap.getCameraPosition().zoom, 0);
        assertEquals(R.drawable.zoomin_c, imageOf(map.binding.zoomin));
        map.binding.zoomout.performClick();
        assertEquals(17, googleMap.getCameraPosition().zoom, 0);
        assertEquals(R.drawable.zoominimagechange, imageOf(map.binding.zoomin));

        // The tap made before the map was ready changed nothing, so each tap now steps from the
        // normal type through hybrid and satellite and back to normal.
        int[] types = {GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_NORMAL};
        for (int type : types) {
            map.binding.mapChange.performClick();
            assertEquals(type, (int) stateOf(googleMap, "mapType"));
        }
    }

    /**
     * Synthesises a right-to-left drag across the row at its vertical middle: down 10 px from the
     * right edge, move to x 100 and up at x 10, 50 ms apart. It then lays the list out again so
     * the row's new children are measured and placed.
     */
    private void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        relayout(list);
    }

    /**
     * Re-measures the list at its current size and lays it out in place, because the test runs no
     * layout pass of its own to apply row changes.
     */
    private static void relayout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * A swiped row shows two extra children. Index 1 shares the trip's figures through a chooser,
     * after which the row returns to one child. Index 2 deletes the trip together with its route
     * points and leaves other tracks' points alone.
     */
    @Test
    public void swipedTripIsSharedOrDeletedWithItsRoute() {
        saveTrip(5, "00:30:00", 12.34);
        saveTrip(6, "00:05:00", 1);
        MainActivity main = launchMain();
        ListView list = openHistory(main);

        swipeLeft(list, 0);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals(3, row.getChildCount());
        row.getChildAt(1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Figures in the shared text are the stored values times 3.6, with distance and duration
        // as saved; the text itself serves as the failure message.
        assertTrue(text, text.contains("Speed 54 km/h") && text.contains("Avg speed 45 km/h") && text.contains("Max speed 72 km/h")
                && text.contains("Distance 12.34 km") && text.contains("Duration 00:30:00"));
        relayout(list);
        assertEquals(1, ((ViewGroup) list.getChildAt(0)).getChildCount());

        swipeLeft(list, 0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        // The list is dragged before the reload has finished.
        long now = SystemClock.uptimeMillis();
        // Down and move events 60 px apart in y, with no up, so a drag is under way while the
        // delete's reload is pending.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 80, 0));
        // Once the queued work runs, one trip is left in the list and in the table. Track 5 has no
        // route points, and track 6 keeps its three.
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getHistory().getCount());
        assertEquals(0, db.getroutefromid(5).getCount());
        assertEquals(3, db.getroutefromid(6).getCount());
    }

    /**
     * A paused trip (state 2) opens from the home screen's location button with its stored route
     * and figures. Switching to tracking (state 1) and sending a location message must then draw
     * just the new segment, move the camera and update the figures. The duration, chart, zoom and
     * map type must also respond.
     */
    @Test
    public void liveMapDrawsTheTripAndFollowsEachFix() throws Exception {
        saveTrip(7, "00:00:10", 0);
        utils.setLong(Utils.PREF_TRACK_ID, 7);
        utils.setInt(Utils.PREF_TRACK_STATE, 2);
        utils.setString(Utils.PREF_METER, Utils.PREF_MPH);
        utils.setString(Utils.PREF_VEHICLE, "C");
        utils.setString(Utils.PREF_DURATION, "00:00:10");
        utils.setString(Utils.PREF_SPEED, "10.0");
        utils.setString(Utils.PREF_MAX_SPEED, "20.0");
        utils.setString(Utils.PREF_AVG_SPEED, "15.0");
        MainActivity main = launchMain();
        SpeedActivity home = (SpeedActivity) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The started intent carries the stored maximum speed as the Maxspeed extra, and it is
        // then built into MapActivity by hand.
        home.binding.btnLoc.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("20.0", open.getStringExtra("Maxspeed"));
        ActivityController<MapActivity> live = build(MapActivity.class, open);
        MapActivity map = live.get();
        // A tap on the map type before the map is ready changes nothing.
        map.binding.mapChange.performClick();
        live.visible();

        // A paused trip: its stored route and figures.
        assertEquals(3, ((List<?>) stateOf(map.polyLine, "points")).size());
        // 36 is the stored speed 10.0 times 3.6, and 72 is the maximum 20.0 times 3.6.
        assertEquals("36 ", map.binding.txtSpeedMap.getText().toString());
        assertEquals("72 km/h", map.binding.txtMaxSpeedMap.getText().toString());
        assertEquals("00:00:10", map.binding.txtDurationMap.getText().toString());

        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        utils.setBoolean(Utils.IS_GPS_ENABLED, true);
        utils.setString(Utils.PREF_COUNT_DIST, "3");
        // A fourth point stored for track 7, at the same position as the message sent below, so
        // the chart later has four entries.
        db.insertTripLocation(7, 52.53, 13.44, 25f);
        // A pause without a stop, as under a dialog, leaves one receiver.
        live.pause().resume();
        send(locationMessage(7, 52.53, 13.44, 25, 0, 50, 90));
        // Only the segment from the last stored point (52.52) to the new fix (52.53) is drawn, not
        // the whole route again.
        List<LatLng> segment = stateOf(map.polyLine, "points");
        assertEquals(2, segment.size());
        assertEquals(52.52, segment.get(0).latitude, 1e-9);
        assertEquals(52.53, segment.get(1).latitude, 1e-9);
        GoogleMap googleMap = mapOf(map);
        assertEquals(13.44, googleMap.getCameraPosition().target.longitude, 1e-9);
        assertEquals("90 ", map.binding.txtSpeedMap.getText().toString());
        assertEquals("90 km/h", map.binding.txtMaxSpeedMap.getText().toString());
        assertEquals("50 km/h", map.binding.txtAvgSpeedMap.getText().toString());
        assertEquals("4.36 km", map.binding.txtDistanceMap.getText().toString());

        // With the location service reported as running, the screen's timer shows PREF_DUR_SECONDS
        // as text: 75 seconds becomes 00:01:15 after one second.
        locationServiceRunning();
        utils.setLong(Utils.PREF_DUR_SECONDS, 75);
        idleFor(1000);
        assertEquals("00:01:15", map.binding.txtDurationMap.getText().toString());

        // The graph button toggles the chart. It has four entries, one per stored point, and with
        // the unit set to mph the fourth point's 25 becomes 25 × 2.2369 ≈ 55.92.
        map.binding.graph.performClick();
        assertEquals(View.VISIBLE, map.binding.llChart.getVisibility());
        LineData chart = stateOf(map.binding.chart, "data");
        assertEquals(4, chart.getDataSetByIndex(0).getYVals().size());
        assertEquals(55.92f, chart.getDataSetByIndex(0).getYVals().get(3).getVal(), 0.01);
        assertEquals(130f, map.binding.chart.getAxisLeft().getAxisMaximum(), 0);
        map.binding.graph.performClick();
        assertEquals(View.GONE, map.binding.llChart.getVisibility());

        // From the zoom the live map was at, one zoom-out leaves 19; the current-location button
        // then resets to 18, centred on the last fix.
        map.binding.zoomout.performClick();
        assertEquals(19, googleMap.getCameraPosition().zoom, 0);
        map.binding.currentLoc.performClick();
        assertEquals(18, googleMap.getCameraPosition().zoom, 0);
        assertEquals(52.53, googleMap.getCameraPosition().target.latitude, 1e-9);
        // The first effective map-type tap gives hybrid, because the one made before the map was
        // ready changed nothing.
        map.binding.mapChange.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, (int) stateOf(googleMap, "mapType"));
    }

    /**
     * While shown, MapActivity registers exactly one GPS listener and removes it when destroyed. A
     * later instance with a cached last-known fix centres the map on that fix, even when the
     * connection callback arrives before the map is ready.
     */
    @Test
    public void liveMapCentresOnACachedFixAndLetsGoOfLocationWhenClosed() {
        grantLocation();
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Intent open = new Intent(app, MapActivity.class).putExtra("Avgspeed", "0").putExtra("Maxspeed", "0");
        ActivityController<MapActivity> waiting = build(MapActivity.class, open).visible();
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        waiting.pause().stop().destroy();
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2);
        fix.setLongitude(16.37);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MapActivity> cached = build(MapActivity.class, open);
        // The client connects before the map is ready.
        cached.get().onConnected(null);
        cached.visible();
        assertEquals(16.37, mapOf(cached.get()).getCameraPosition().target.longitude, 1e-9);
    }
}
