package com.fenteno.base.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenteno.base.MainActivity;
import com.fenteno.base.R;
import com.fenteno.base.application.MainApplication;
import com.fenteno.base.db.DatabaseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This is the util class which contains various methods and fields used across
 * whole project
 */
public final class Utils {

    /**
     * A switch to allow logging of information to the log
     */
    public static final boolean SHOULD_PRINT_LOG = false;

    public static final boolean IS_DEBUG = false;
    /**
     * Empty string returned by getLatLng when the location is null.
     */
    public final static String EMPTY_STRING = new String();
    static int level = -1;

    /**
     * Constant common to the whole application
     */
    public static final String APPTAG = "Speedometer";
    /**
     * Name of the file for the application to store shared preferences
     */
    public static final String PREF_NAME = APPTAG;
    /**
     * Request code shared by screens that open preferences and expect a result.
     */
    public static final int RESULT_PREF = 10;

    /**
     * DB adapter instance
     */
    public static DatabaseHelper dbadapter = null;

    /**
     * Request codes for permission requests
     */
    public static int RC_READ_WRITE = 128, RC_LOCATION = 127;
    /**
     * Number of milliseconds in a second
     */
    public static final int MILLISECONDS_PER_SECOND = 1000;
    /**
     * The fastest update frequency (ceiling), in seconds.This is a ceiling,
     * and updates may be much faster than this value, depending on other
     * applications requesting updates.
     */
    public static final int FAST_CEILING_IN_SECONDS = 1;

    /**
     * A fast ceiling of update intervals, used when the app is visible.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND
            * FAST_CEILING_IN_SECONDS;

    /**
     * Default keys for shared preferences
     */
    public static String PREF_MPH = "mph";
    public static String PREF_KMPH = "kmph";
    public static String PREF_KNOT = "knot";
    public static String PREF_VEHICLE = "Vehicle";
    public static String PREF_METER = "Meter";
    public static String PREF_COLOR = "color";
    public static String EXTRA_LAT = "Lat";
    public static String EXTRA_LNG = "Lon";
    public static String EXTRA_SPEED = "Speed";
    public static String EXTRA_ALTITUDE = "Altitude";
    public static String EXTRA_HEADING = "Heading";
    public static String EXTRA_ENTRIES = "Entries";
    public static String EXTRA_AVGSPEED = "Avg_speed";
    public static String EXTRA_MAXSPEED = "Max_speed";
    public static String PUT_STARTDATE = "startdate";
    public static String PREF_BEARING = "bearing";
    public static String CUR_LAT = "current_lat";
    public static String CUR_LNG = "current_lng";
    public static String START_LAT = "start_lat";
    public static String START_LNG = "start_lng";
    public static String PREV_LAT = "pref_lat";
    public static String PREV_LNG = "pref_lng";
    public static String PREF_DURATION = "pref_duration";
    public static String PREF_TRACK_ID = "pref_track_id";
    public static String IS_GPS = "ISGPS";
    public static String IS_GPS_ENABLED = "is_gps_enabled";
    public static String PREF_TRACK_STATE = "pref_track_state";
    public static String PREF_AVG_SPEED = "pref_avg_speed";
    public static String PREF_MAX_SPEED = "pref_max_speed";
    public static String PREF_SPEED = "pref_speed";
    public static String PREF_ALTITUDE = "pref_altitude";
    public static String PREF_DUR_SECONDS = "pref_seconds";
    public static String PREF_COUNT_DIST = "pref_count";
    public static final String IS_RATE = "rate";
    public static final String PREF_ISMAPTOUCHED = "mMapIsTouched";
    /**
     * Multipliers from metres per second, the unit of Location.getSpeed(), so 10 m/s gives 36
     * km/h, about 22.37 mph and about 19.44 knots.
     */
    public static double kmph = 3.6, mph = 2.236936, knot = 1.943844;
    /**
     * Request code to use when launching the resolution activity
     */
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Key to store in SharedPreferences, the String value User chosen metric to
     * show on compass.
     */
    public static final String USER_COMPASS = "user_compass";
    static Utils utils;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    private FirebaseAnalytics firebaseAnalytics;
    private static SharedPreferences sharedPreferences;

    /**
     * This is used to print exception messages on to the console
     *
     * @param exception stack trace for the exception
     */
    public static void printException(final Exception exception) {
        exception.printStackTrace();
    }

    /**
     * Prefs live in the file named PREF_NAME, while initializeSharedPreference targets the default
     * preferences file, so values written through one are not visible through the other.
     */
    public Utils(Context context) {
        this.context = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        pref = context.getSharedPreferences(Utils.PREF_NAME, 0);
        edit = pref.edit();
    }

    public static void Toast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Helper to get database instance
     *
     * @param context Android context object
     * @return DatabaseAdapter a database instance
     */
    public static synchronized DatabaseHelper getDBInstance(Context context) {
        if (dbadapter == null) {

            dbadapter = new DatabaseHelper(context);
        }
        return dbadapter;
    }

    /**
     * Check if the mock location is allowed or not. We want to ensure that
     * data collected must be valid.
     *
     * @return True if we are not in mock mode, false otherwise
     */
    public static boolean isNotMockMode() {
        // Reads the ALLOW_MOCK_LOCATION secure setting and treats only the value "0" as "not
        // mock".
        return Settings.Secure.getString(
                MainApplication.getGlobalContext().getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
    }

    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();

        // The 12-hour "h" pattern with the default locale means the am/pm marker depends on the
        // device language.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy h:mm a");
        String currDateTime = df.format(cal.getTime());
        return currDateTime;
    }

    public static String getCurrentTimewithsec() {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy h:mm:ss a");
        String currDateTime = df.format(cal.getTime());
        return currDateTime;
    }

    public static String getCurrentTimewithoutsec() {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("h:mm a");
        String currDateTime = df.format(cal.getTime());
        return currDateTime;
    }

    /**
     * The first caller's context is kept for the life of the process and all later contexts are
     * ignored, so an application context is the sensible first argument.
     */
    public static synchronized Utils getInstance(Context c) {
        if (utils == null) {
            utils = new Utils(c);
        }

        return utils;
    }

    /**
     * Check if there is any network available or not
     *
     * @return True if network available, false otherwise
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication
                .getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Check if the GPS is getting enabled by the user
     *
     * @return True if the GPS is enabled by the user, false otherwise
     */
    public static boolean isGPSEnabled() {
        final LocationManager manager = (LocationManager) MainApplication
                .getGlobalContext().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Get latitude and longitude information as an formatted string
     *
     * @param currentLocation GPS location reference
     * @return Formatted information which displays latitude and longitude
     * information
     */
    public static String getLatLng(final Location currentLocation) {
        return (currentLocation != null ? MainApplication.getAppString(
                R.string.latitude_longitude, currentLocation.getLatitude(),
                currentLocation.getLongitude()) : EMPTY_STRING);
    }

    public static String encodeUrl(String string) {
        // Returns "0" if the encoding fails; a null argument throws from trim().
        String encoded = "0";
        try {
            encoded = URLEncoder.encode(string.trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    public void Analytics(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    private static void initializeSharedPreference() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.getGlobalContext());
    }

    /**
     * Every setter calls commit(), which writes to disk synchronously on the calling thread.
     */
    public void setBoolean(String key, boolean value) {
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * These getters return false, "", 0, 0f or 0L when a key is missing, so an unset key cannot be
     * told apart from a stored default.
     */
    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void setString(String key, String value) {
        edit.putString(key, value);
        edit.commit();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setInt(String key, int value) {
        edit.putInt(key, value);
        edit.commit();
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setFloat(String key, float value) {
        edit.putFloat(key, value);
        edit.commit();
    }

    public float getFloat(String key) {
        return pref.getFloat(key, 0);
    }

    public void setLong(String key, long value) {
        edit.putLong(key, value);
        edit.commit();
    }

    public long getLong(String key) {
        return pref.getLong(key, 0);
    }

    public void clearPref() {
        edit.clear();
        edit.commit();
    }

    public void removePref(Context ctx) {
        pref.edit().clear().commit();
    }

    /**
     * Formats the stored PREF_DUR_SECONDS value, not the difference between two dates, and saves
     * it under PREF_DURATION as text.
     */
    public void saveDuration() {

        try {
            String startdate = getString(Utils.PUT_STARTDATE);
            Date start;
            // The time string uses "h:mm:ss a" but is parsed with "HH:mm:ss", so the time of day
            // read back may differ and a ParseException skips the whole save.
            Date end = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).parse(Utils.getCurrentTimewithsec());
            if (!startdate.equals("")) {
                start = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).parse(startdate);
            }
            // Elapsed seconds converted to milliseconds. For example, 3725 s gives 3725000 ms,
            // which is 0 days, 1 hour, 2 minutes and 5 seconds, saved as "01:02:05".
            long diff = getLong(Utils.PREF_DUR_SECONDS) * 1000;
            int sec;
            int min;
            int hours;
            int days;
            days = (int) (diff / (1000 * 60 * 60 * 24));
            // The day products are computed in long arithmetic, so 25 days or more do not overflow.
            hours = (int) ((diff - (1000L * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            min = (int) (diff - (1000L * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            sec = (int) (diff - (1000L * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;
            String hrs = null;
            String day=null;
            String secs;
            String mins;
            if (String.valueOf(sec).length() == 1) {
                secs = "0" + sec;
            } else {
                secs = sec + "";
            }
            if (String.valueOf(min).length() == 1) {
                mins = "0" + min;
            } else {
                mins = min + "";
            }
            if (String.valueOf(hours).length() == 1) {
                hrs = "0" + hours;
            } else {
                hrs = hours + "";
            }
            if (String.valueOf(days).length() == 1) {
                day = "0" + days;
            } else {
                day = days + "";
            }
            String duration;
            // Once at least one day has passed, the seconds are dropped and the result reads
            // days:hours:minutes, for example 90061 s becomes "01:01:01".
            if (days>0){
               duration = day + ":" + hrs + ":" + mins;
            } else if (hours > 0) {
                duration = hrs + ":" + mins + ":" + secs;
            } else {
                duration = "00:" + mins + ":" + secs;
            }
            setString(PREF_DURATION, duration);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the 16 compass points spans 22.5 degrees, centred on multiples of 22.5; a bearing on
     * a sector edge belongs to the sector that starts there.
     */
    public static String getDirection(double bearing) {
        String direction = "";
        // north wraps around 0 degrees
        if (bearing >= 348.75 || bearing < 11.25) {
            direction = "N";
        } else if (bearing >= 11.25 && bearing < 33.75) {
            direction = "NNE";
        } else if (bearing >= 33.75 && bearing < 56.25) {
            direction = "NE";
        } else if (bearing >= 56.25 && bearing < 78.75) {
            direction = "ENE";
        } else if (bearing >= 78.75 && bearing < 101.25) {
            direction = "E";
        } else if (bearing >= 101.25 && bearing < 123.75) {
            direction = "ESE";
        } else if (bearing >= 123.75 && bearing < 146.25) {
            direction = "SE";
        } else if (bearing >= 146.25 && bearing < 168.75) {
            direction = "SSE";
        } else if (bearing >= 168.75 && bearing < 191.25) {
            direction = "S";
        } else if (bearing >= 191.25 && bearing < 213.75) {
            direction = "SSW";
        } else if (bearing >= 213.75 && bearing < 236.25) {
            direction = "SW";
        } else if (bearing >= 236.25 && bearing < 258.75) {
            direction = "WSW";
        } else if (bearing >= 258.75 && bearing < 281.25) {
            direction = "W";
        } else if (bearing >= 281.25 && bearing < 303.75) {
            direction = "WNW";
        } else if (bearing >= 303.75 && bearing < 326.25) {
            direction = "NW";
        } else if (bearing >= 326.25 && bearing < 348.75) {
            direction = "NNW";
        }
        return direction;
    }

    public void Rate(final MainActivity activity) {

        // The title and the agree and disagree buttons use string resources, while "Cancel" is a
        // fixed English label.
        new MaterialDialog.Builder(activity)
                .title(R.string.rate_title)
                .positiveText(R.string.rate_agree)
                .neutralText("Cancel")
                .negativeText(R.string.rate_disagree)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.rate_url
                                , context.getPackageName())));
                        activity.startActivity(i);
                        // This stores the flag under "rated", which is a different key from the
                        // IS_RATE key used by RatingActivity.
                        setBoolean("rated", true);
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        dialog.cancel();
                        super.onNeutral(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Declining sends the user to the home screen, finishes the activity and
                        // then ends the whole process with System.exit.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                        System.exit(0);
                    }
                })
                .show();
    }

    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) MainApplication.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names of running services, so any running service whose class name
        // matches counts as a match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public String toDegreesMinutesSeconds(Double latitude, Double longitude) {
        // Works in whole arc-seconds truncated toward zero. For example, 12.5 gives 45000, which
        // is 12° 30' 0".
        int temp = (int) (Math.abs(latitude) * 3600);
        int lat_degrees = temp / 3600;
        temp = temp % 3600;
        int lat_minutes = temp / 60;
        temp = temp % 60;
        int lat_seconds = temp;

        // Degrees, minutes and seconds are taken from the absolute value; the hemisphere letter
        // below carries the sign.
        temp = (int) (Math.abs(longitude) * 3600);
        int lng_degrees = temp / 3600;
        temp = temp % 3600;
        int lng_minutes = temp / 60;
        temp = temp % 60;
        int lng_seconds = temp;
        String latpos;

        // The hemisphere follows the sign of the coordinate, so a latitude between -1 and 0 (zero
        // degrees) is still labelled "S"; the same applies to longitude and "W".
        if (latitude >= 0) {
            latpos = "N";
        } else
            latpos = "S";
        StringBuilder strLatitude = new StringBuilder();
        strLatitude.append(lat_degrees + "\u00b0" + lat_minutes + "'" + lat_seconds + " " + latpos);
        StringBuilder strLatitudeLongitude = new StringBuilder();
        strLatitudeLongitude.append(strLatitude);
        strLatitudeLongitude.append(",");
        strLatitudeLongitude.append(lng_degrees + "\u00b0" + lng_minutes + "'" + lng_seconds + " " + (longitude >= 0 ? "E" : "W"));

        return strLatitudeLongitude.toString();
    }


}
