/*
 * Tracks the device's position in a started service. onCreate starts a one-second timer that
 * counts tracked seconds into preferences, then connects a GoogleApiClient. The client's
 * onConnected callback builds a high-accuracy request and subscribes mLocationListener. Each fix
 * is written to preferences (position, speed, altitude, averages) and broadcast with the action
 * BCLocationMessage. It is also saved as a trip point while the stored track state is 1 and the
 * GPS flag that GPSCheck maintains is true. onDestroy cancels the timer and, if the client is
 * connected, removes updates and disconnects.
 */
package com.fenteno.base.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.fenteno.base.R;
import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.application.MainApplication;
import com.fenteno.base.model.Speed;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationUpdateService extends Service {

    /**
     * Created and scheduled in onCreate and cancelled in onDestroy; it runs on its own background
     * thread, not the main thread.
     */
    Timer timer;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mLocationClient;
    /**
     * Recomputed on every fix as location.getSpeed() multiplied by the matching Utils conversion
     * factor.
     */
    double speed_kmph, speed_mph, speed_knot;
    /**
     * Reloaded from the database's Speed record on every fix, and reset to 0.0 only when
     * stopLocationTracking finds the client connected.
     */
    double avg_speed = 0.0, max_speed = 0.0;
    String startdate;

    ArrayList<Entry> entries = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("service ", "oncreate");

        timer = new Timer();
        // First run comes 100 ms after onCreate, then every 1000 ms. A tick adds one second only
        // while the track state is 1 and GPS is flagged on, so 60 ticks with tracking paused leave
        // PREF_DUR_SECONDS unchanged.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                int tracking_state = new Utils(MainApplication.getGlobalContext()).getInt(Utils.PREF_TRACK_STATE);
                boolean is_gps_enabled = new Utils(MainApplication.getGlobalContext()).getBoolean(Utils.IS_GPS_ENABLED);

                if (tracking_state == 1 && is_gps_enabled) {
                    // Read, increment and write back go through separate Utils instances with no
                    // locking, so the stored value is the only counter state.
                    long duration_sec = new Utils(MainApplication.getGlobalContext()).getLong(Utils.PREF_DUR_SECONDS);
                    // count one more second of tracking
                    duration_sec = duration_sec + 1;

                    new Utils(MainApplication.getGlobalContext()).setLong(Utils.PREF_DUR_SECONDS, duration_sec);
                }
            }
        }, 100, 1000);
        // connect() returns before the connection exists; location updates begin only once
        // onConnected fires.
        startLocationTracking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("service ", "onDestroy");
        if (timer != null) {
            timer.cancel();
        }
        // Safe to reach here because onCreate always assigned mLocationClient before any
        // onDestroy.
        stopLocationTracking();
    }

    // will be called when service is started
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {

        LogUtils.e("Service Started");
        // Returns Service's default start mode; all start-up work has already happened in
        // onCreate.
        return super.onStartCommand(intent, flags, startid);
    }

    protected void startLocationTracking() {
        // Both callback fields are initialised with the instance, before onCreate calls this, so
        // the builder never receives null listeners.
        mLocationClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .addApi(LocationServices.API)
                .build();
        // Connect the client.
        mLocationClient.connect();

    }

    private void stopLocationTracking() {
        // If the client is connected
        if (mLocationClient.isConnected()) {

            avg_speed = 0.0;
            max_speed = 0.0;
            entries.clear();

            // Remove location updates for the listener.
            stopLocationUpdates();
            //Disconnecting the client invalidates it.
            mLocationClient.disconnect();
        }

    }

    /**
     * removeLocationUpdates needs a connected client, which is why it is reached only through the
     * isConnected check above.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mLocationClient, mLocationListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    protected void startLocationUpdates() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck_coarse = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough; with neither, no updates are requested and
        // nothing reports it.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED || permissionCheck_coarse == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mLocationClient, mLocationRequest, mLocationListener);
        }
    }

    /**
     * Must run before startLocationUpdates, because mLocationRequest stays null until here;
     * onConnected keeps that order. Fixes are asked for every 1000 ms at high accuracy, and never
     * faster than the Utils ceiling.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(Utils.FAST_INTERVAL_CEILING_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /*
                * Called by Location Services when the request to connect the
                * client finishes successfully. At this point, you can
                * request the current location or start periodic updates
                */
    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks =
            new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle dataBundle) {
                    createLocationRequest();
                    startLocationUpdates();
                }

                // A suspended connection is ignored; updates resume only if the client reconnects
                // and onConnected runs again.
                @Override
                public void onConnectionSuspended(int i) {

                }
            };
    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

            // A failed connection is only logged, so the service keeps running without any
            // location updates.
            Log.i("Speedometer", getString(R.string.connection_failed));
        }
    };
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                String current_lat = location.getLatitude() + "";
                String current_lon = location.getLongitude() + "";
                int track_state = new Utils(MainApplication.getGlobalContext()).getInt(Utils.PREF_TRACK_STATE);
                boolean is_gps_enabled = new Utils(MainApplication.getGlobalContext()).getBoolean(Utils.IS_GPS_ENABLED);
                long current_track_id = new Utils(MainApplication.getGlobalContext()).getLong(Utils.PREF_TRACK_ID);
                // A stored track id of 0 means none is set yet. The id comes from the database
                // once and is cached, so later fixes reuse it.
                if (current_track_id == 0) {
                    current_track_id = Utils.getDBInstance(MainApplication.getGlobalContext()).getTrackId();
                    new Utils(MainApplication.getGlobalContext()).setLong(Utils.PREF_TRACK_ID, current_track_id);
                }
                new Utils(MainApplication.getGlobalContext()).setString(Utils.CUR_LAT, current_lat);
                new Utils(MainApplication.getGlobalContext()).setString(Utils.CUR_LNG, current_lon);
                // KMH
                speed_kmph = location.getSpeed() * Utils.kmph;
                speed_mph = location.getSpeed() * Utils.mph;
                speed_knot = location.getSpeed() * Utils.knot;
                LogUtils.e("Service Running Speedometer  " + speed_kmph);

                // Formatted for every fix but stored only when PUT_STARTDATE is still empty, so
                // the first fix of a track fixes the start date.
                startdate = Utils.getCurrentTimewithsec();

                if (new Utils(MainApplication.getGlobalContext()).getString(Utils.PUT_STARTDATE).equals("")) {
                    new Utils(MainApplication.getGlobalContext()).setString(Utils.PUT_STARTDATE, startdate);
                }

                // The average, maximum and count come from all stored points of this track, not
                // from this fix alone.
                Speed trackSpeed = Utils.getDBInstance(MainApplication.getGlobalContext()).fetchSpeed(current_track_id);
                avg_speed = trackSpeed.getAvgspeed();
                max_speed = trackSpeed.getMaxspeed();
                int countdata = trackSpeed.getCount();
                // String.valueOf(Double.NaN) is "NaN", so a NaN average from the database is
                // stored and broadcast as 0.0.
                if (String.valueOf(avg_speed).equalsIgnoreCase("NAN")) {
                    avg_speed = 0.0;
                }
                // Preferences keep the raw average and maximum, while the broadcast below
                // multiplies both by Utils.kmph.
                new Utils(MainApplication.getGlobalContext()).setString(Utils.PREF_AVG_SPEED, avg_speed + "");
                new Utils(MainApplication.getGlobalContext()).setString(Utils.PREF_MAX_SPEED, max_speed + "");
                new Utils(MainApplication.getGlobalContext()).setString(Utils.PREF_SPEED, location.getSpeed() + "");
                new Utils(MainApplication.getGlobalContext()).setString(Utils.PREF_ALTITUDE, location.getAltitude() + "");
                new Utils(MainApplication.getGlobalContext()).setString(Utils.PREF_COUNT_DIST, countdata + "");
                // Sent on every fix, whether or not tracking is on.
                sendBroadcast(new Intent()
                        .setAction("BCLocationMessage")
                        .putExtra(Utils.PREF_TRACK_ID, current_track_id)
                        .putExtra(Utils.EXTRA_LAT, current_lat)
                        .putExtra(Utils.EXTRA_LNG, current_lon)
                        .putExtra(Utils.EXTRA_SPEED, location.getSpeed() + "")
                        .putExtra(Utils.EXTRA_ALTITUDE, location.getAltitude() + "")
                        .putExtra(Utils.EXTRA_HEADING, location.getBearing() + "")
                        .putExtra(Utils.EXTRA_AVGSPEED, avg_speed * Utils.kmph + "")
                        .putExtra(Utils.EXTRA_MAXSPEED, max_speed * Utils.kmph + "")
                );
                // Points are inserted only while tracking is on (state 1) and GPS is flagged
                // enabled, so fixes received while paused are shown but not recorded.
                if (track_state == 1 && is_gps_enabled) {

                    Utils.getDBInstance(MainApplication.getGlobalContext()).insertTripLocation(current_track_id, location.getLatitude(), location.getLongitude(), location.getSpeed());
                }

                // Repeats the GPS-off broadcast on every fix for as long as the stored flag stays
                // false.
                if (is_gps_enabled == false) {
                    Intent gpsOffIntent = new Intent(Utils.IS_GPS);
                    sendBroadcast(gpsOffIntent);
                }

            } catch (Exception e) {
                // Any failure in the steps above only prints a stack trace, so one bad fix does
                // not unregister the listener.
                e.printStackTrace();
            }

        }
    };
}
