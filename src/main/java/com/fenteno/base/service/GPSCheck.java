/*
 * Listens for a broadcast, checks through LocationManager whether the GPS provider is on, and
 * saves that result as the Utils.IS_GPS_ENABLED flag.
 */
package com.fenteno.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.application.MainApplication;

public class GPSCheck extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Log.e("locationManager", service.isProviderEnabled(LocationManager.GPS_PROVIDER) + ",");


        if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.e("one if", "one gps");

            new Utils(MainApplication.getGlobalContext()).setBoolean(Utils.IS_GPS_ENABLED, true);

        } else {
            Log.e("one else", "one gps");

            // Only the disabled case sends a broadcast. Both branches update the flag that
            // LocationUpdateService's timer and listener read.
            Intent gpsOffIntent = new Intent(Utils.IS_GPS);
            context.sendBroadcast(gpsOffIntent);
            new Utils(MainApplication.getGlobalContext()).setBoolean(Utils.IS_GPS_ENABLED, false);


        }

    }
}
