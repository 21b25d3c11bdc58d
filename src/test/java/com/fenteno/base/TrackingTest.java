/*
 * Covers a trip from start to history: the location service's handling of each fix and of its
 * timer, the controls that start, pause and end a trip, and the GPS and permission checks at
 * launch. The tracking state lives in preferences, and the tests set it directly to steer the
 * service: 0 after a trip ends, 1 while tracking and 2 while paused. Fixes are fed through the
 * shadow LocationManager, and broadcasts are read back from the shadow application.
 */
package com.fenteno.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MenuItem;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.db.DatabaseHelper;
import com.fenteno.base.service.LocationUpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackingTest extends AppTest {

    /**
     * Feeds one GPS fix with altitude 80 and bearing 45 to the location listeners, then advances
     * the scheduler by a second so the service handles it before the test reads the results.
     */
    private void fix(double lat, double lng, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speed);
        location.setAltitude(80);
        location.setBearing(45);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idleFor(1000);
    }

    /**
     * Scans the broadcasts from newest to oldest and returns the latest with the given action, or
     * null if none was sent.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /**
     * While tracking, each fix updates the current-position preferences and adds a route point.
     * While paused, the position still updates but no point is added. With the GPS flag off, no
     * point is added and an IS_GPS broadcast goes out.
     */
    @Test
    public void locationServiceStoresEachFixAndTheRouteOnlyWhileTracking() throws Exception {
        grantLocation();
        utils.setBoolean(Utils.IS_GPS_ENABLED, true);
        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create();
        idle();
        DatabaseHelper db = Utils.getDBInstance(app);

        fix(52.5, 13.4, 10f);
        // On an empty database the first fix gets track id 1.
        assertEquals(1, utils.getLong(Utils.PREF_TRACK_ID));
        assertEquals("52.5", utils.getString(Utils.CUR_LAT));
        assertEquals("10.0", utils.getString(Utils.PREF_SPEED));
        assertEquals("80.0", utils.getString(Utils.PREF_ALTITUDE));
        assertEquals(1, db.getroutefromid(1).getCount());

        fix(52.501, 13.4, 20f);
        Intent message = lastBroadcast("BCLocationMessage");
        assertEquals("52.501", message.getStringExtra(Utils.EXTRA_LAT));
        assertEquals("20.0", message.getStringExtra(Utils.EXTRA_SPEED));
        assertEquals("45.0", message.getStringExtra(Utils.EXTRA_HEADING));
        assertEquals(1, message.getLongExtra(Utils.PREF_TRACK_ID, 0));
        // The average and maximum cover the points stored before this fix, sent in km/h.
        assertEquals(36.0, Double.parseDouble(message.getStringExtra(Utils.EXTRA_AVGSPEED)), 1e-6);
        assertEquals("10.0", utils.getString(Utils.PREF_MAX_SPEED));
        assertEquals("1", utils.getString(Utils.PREF_COUNT_DIST));
        // 0.001 degrees of latitude is about 111 m, the distance between the two stored points.
        assertEquals(111, db.fetchTotalTripDistance(1), 1);

        utils.setInt(Utils.PREF_TRACK_STATE, 2);
        fix(52.502, 13.4, 5f);
        assertEquals("52.502", utils.getString(Utils.CUR_LAT));
        assertEquals(2, db.getroutefromid(1).getCount());

        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        utils.setBoolean(Utils.IS_GPS_ENABLED, false);
        // Cleared so the IS_GPS broadcast found below can only come from this fix.
        shadowOf(app).clearBroadcastIntents();
        fix(52.503, 13.4, 5f);
        assertEquals(2, db.getroutefromid(1).getCount());
        assertNotNull(lastBroadcast(Utils.IS_GPS));
        service.destroy();
    }

    /**
     * Uses real-time sleeps: 1.6 s of tracking must count at least one second. After switching to
     * paused and a 200 ms margin, a further 1.2 s must leave the count unchanged.
     */
    @Test
    public void locationServiceTimerCountsSecondsOnlyWhileTracking() throws Exception {
        grantLocation();
        utils.setBoolean(Utils.IS_GPS_ENABLED, true);
        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create();
        Thread.sleep(1600);
        utils.setInt(Utils.PREF_TRACK_STATE, 2);
        Thread.sleep(200);
        long counted = utils.getLong(Utils.PREF_DUR_SECONDS);
        assertTrue(counted >= 1);
        Thread.sleep(1200);
        assertEquals(counted, utils.getLong(Utils.PREF_DUR_SECONDS));
        service.destroy();
    }

    /**
     * The home track button starts a trip (state 1, pause icon, service started). Drawer position
     * 2 toggles between paused and tracking and renames itself. Reset saves a history row from the
     * stored figures and clears the trip preferences.
     */
    @Test
    public void tripStartsPausesResumesAndEndsIntoHistory() {
        MainActivity activity = launchMain();
        SpeedActivity home = (SpeedActivity) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        MenuItem track = activity.getNavigationMenuView().getSelectedMenuItem(2);

        home.binding.imgTrack.performClick();
        assertEquals(1, utils.getInt(Utils.PREF_TRACK_STATE));
        assertEquals(activity.getString(R.string.action_trackoff), track.getTitle().toString());
        assertEquals(R.drawable.pause, imageOf(home.binding.imgTrack));
        // The service start is read back from the shadow application rather than from
        // MainActivity.
        assertEquals(new Intent(activity, LocationUpdateService.class).getComponent(), shadowOf(app).getNextStartedService().getComponent());

        activity.onNavigationItemSelected(track);
        assertEquals(2, utils.getInt(Utils.PREF_TRACK_STATE));
        assertEquals(activity.getString(R.string.action_trackon), track.getTitle().toString());
        activity.onNavigationItemSelected(track);
        assertEquals(1, utils.getInt(Utils.PREF_TRACK_STATE));

        // What the location service stored during the trip.
        DatabaseHelper db = Utils.getDBInstance(app);
        // Sets track id 4 and two points 0.01 degrees of latitude apart, about 1.11 km, which the
        // saved row's distance must match.
        utils.setLong(Utils.PREF_TRACK_ID, 4);
        db.insertTripLocation(4, 52.5, 13.4, 10f);
        db.insertTripLocation(4, 52.51, 13.4, 12f);
        utils.setString(Utils.PREF_DURATION, "00:12:30");
        utils.setString(Utils.CUR_LAT, "52.51");
        utils.setString(Utils.CUR_LNG, "13.4");
        utils.setString(Utils.PREF_AVG_SPEED, "11.0");
        utils.setString(Utils.PREF_MAX_SPEED, "12.0");
        utils.setString(Utils.PREF_SPEED, "12.0");

        home.binding.btnReset.performClick();
        assertEquals(0, utils.getInt(Utils.PREF_TRACK_STATE));
        assertEquals(activity.getString(R.string.msg_track_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play, imageOf(home.binding.imgTrack));
        // Columns are read by index: vehicle at 1, duration at 2, distance at 3, current latitude
        // at 5, maximum speed at 12 and track id at 13.
        Cursor row = db.getHistory();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("C", row.getString(1));
        assertEquals("00:12:30", row.getString(2));
        assertEquals(1.11, row.getDouble(3), 0.01);
        assertEquals(52.51, row.getDouble(5), 1e-9);
        assertEquals(12.0, row.getDouble(12), 1e-9);
        assertEquals(4, row.getInt(13));
        // After the save, the track id, maximum speed and duration preferences are reset for the
        // next trip.
        assertEquals(0, utils.getLong(Utils.PREF_TRACK_ID));
        assertEquals("0", utils.getString(Utils.PREF_MAX_SPEED));
        assertEquals("", utils.getString(Utils.PREF_DURATION));
    }

    /**
     * A history insert that returns -1 must leave the trip running: drawer position 3 ends the
     * trip, shows the error message, and keeps state 1 and the stored duration.
     */
    @Test
    public void failedSaveKeepsTheTrip() {
        MainActivity activity = launchMain();
        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        utils.setString(Utils.PREF_DURATION, "00:01:00");
        utils.setString(Utils.PREF_MAX_SPEED, "12.0");
        utils.setString(Utils.PREF_AVG_SPEED, "11.0");
        utils.setString(Utils.PREF_SPEED, "12.0");
        utils.setString(Utils.PREF_ALTITUDE, "80.0");
        // Replaces the shared database helper with one whose insert always reports failure.
        Utils.dbadapter = new DatabaseHelper(app) {
            @Override
            public long insert(String vehicle, String duration, double distance, double curLat, double curLng, double startLat,
                               double startLng, double altitude, double speed, double avgSpeed, double maxSpeed, long trackId) {
                return -1;
            }
        };
        activity.onNavigationItemSelected(activity.getNavigationMenuView().getSelectedMenuItem(3));
        assertEquals(activity.getString(R.string.lbl_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, utils.getInt(Utils.PREF_TRACK_STATE));
        assertEquals("00:01:00", utils.getString(Utils.PREF_DURATION));
    }

    /**
     * With GPS off, a providers-changed broadcast clears the GPS flag and opens location settings
     * for a result. An accepted result lets the next IS_GPS check open them again, and a cancelled
     * one finishes MainActivity.
     */
    @Test
    public void gpsTurnedOffOpensLocationSettingsWhichCancelledClosesTheApp() {
        MainActivity activity = launchMain();
        ShadowActivity shadow = shadowOf(activity);
        // No settings screen is opened at launch while GPS is on.
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(utils.getBoolean(Utils.IS_GPS_ENABLED));

        gps(false);
        send(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertFalse(utils.getBoolean(Utils.IS_GPS_ENABLED));
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Accepted: the next check may run and opens the screen again while GPS stays off.
        shadow.receiveResult(settings.intent, android.app.Activity.RESULT_OK, null);
        // Sends IS_GPS directly to trigger the next check.
        send(new Intent(Utils.IS_GPS));
        settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadow.receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * Launched without location permission, MainActivity requests it with code RC_READ_WRITE.
     * Granting it opens location settings, since GPS is off, and starts LocationUpdateService.
     */
    @Test
    public void withoutPermissionTheAppAsksAndTheAnswerStartsTheCheck() {
        gps(false);
        idle();
        MainActivity activity = launch(MainActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Utils.RC_READ_WRITE, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // The only screen opened so far is the system's permission request.
        assertEquals(request.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grantLocation();
        // Both grant results are 0, the value of PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
