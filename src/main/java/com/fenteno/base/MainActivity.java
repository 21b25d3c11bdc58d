/*
 * Runs the main screen: a navigation drawer whose items show the speedometer fragment, toggle trip
 * tracking, open the overlay widget, a color picker, share, rate and social links, and the exit
 * flow. Every selection passes through onNavigationItemSelected, which also starts
 * LocationUpdateService once storage and fine location permissions are held. Tracking state is
 * kept in the PREF_TRACK_STATE preference as 0, 1 or 2. trackOn, onFragmentInteractionHome and
 * onNavigationItemSelected read and write that value and keep the tracking menu item's title, icon
 * and color matching it. Ending a trip builds a database row from the trip preferences in
 * insertTripDetail, and then clearData resets them. Location settings checks go through
 * displayLocationSettingsRequest, which is guarded by isGpsAlert and can be started by a menu tap,
 * a permission answer or the gpsOffReceiver broadcast.
 */
package com.fenteno.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.application.MainApplication;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.fenteno.base.navigation.NavigationMenu;
import com.fenteno.base.navigation.NavigationMenuView;
import com.fenteno.base.service.LocationUpdateService;
import com.fenteno.base.service.OverlayServiceCommon;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens for drawer selections, fragment callbacks, color picker results and permission
 * callbacks, and routes each one into the shared tracking and location logic below.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SpeedActivity.OnFragmentInteractionListener, ColorPickerDialogListener, EasyPermissions.PermissionCallbacks {

    DrawerLayout drawer;
    /**
     * True from the start of a location settings check until its result is handled. While it is
     * set, the receiver, the menu and the permission callback skip starting a second check.
     */
    boolean isGpsAlert = false;
    /**
     * Request code for the location settings resolution dialog, matched in onActivityResult.
     */
    int REQUEST_CHECK_SETTINGS = 10;
    /**
     * Set by the first back press and cleared by a delayed task 1000 ms later. A second press
     * inside that window goes to the rating or exit screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    public int count = 1;
    private NavigationMenuView navigationMenuView;
    ImageView slider;
    /**
     * The item last passed to onNavigationItemSelected. onActivityResult uses its id to find the
     * fragment that receives results, and trackOff retitles it. It is null until onCreate makes
     * the first selection.
     */
    MenuItem menu;
    Utils utils;
    public boolean isRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        new Utils(this ).Analytics(getString(R.string.app_name));

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Must be assigned before the selection in onCreate, because onNavigationItemSelected
        // reads preferences and the service status through it.
        utils = new Utils(this);

        navigationMenuView = new NavigationMenuView(this, NavigationMenu.SPEEDOMETER);
        // Sends the starting item through the same path as a user tap, so launch shows the
        // speedometer fragment and runs the permission and service start logic. The drawer must
        // already be found, because this call closes it.
        onNavigationItemSelected(navigationMenuView.getCurrentMenuItem());
        slider=(ImageView) findViewById(R.id.slider);
        // Seeds a default color when none is stored. The color picker passes this value to
        // Color.parseColor, which cannot read an empty string.
        if (utils.getString(Utils.PREF_COLOR).equals("")){
            utils.setString(Utils.PREF_COLOR,"#01b5ed");
        }
        slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The first press only opens the drawer. For example, a press at 0 ms opens it, and a
        // second press at 600 ms leaves through onBackPressedrate. A second press at 1200 ms opens
        // the drawer again.
        if (doubleBackToExitPressedOnce) {
            onBackPressedrate();
        } else {
            drawer.openDrawer(Gravity.LEFT);
            this.doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1000);
        }

    }

    /**
     * Uses request code 5, and onActivityResult finishes this activity when the result carries
     * "finish" set to true. The rating screen is shown until the IS_RATE flag is set, and after
     * that the exit screen is shown.
     */
    public void onBackPressedrate() {
        if (!Utils.getInstance(this).getBoolean(Utils.IS_RATE)){
            startActivityForResult(new Intent(MainActivity.this, RatingActivity.class), 5);
        }
        else{
            startActivityForResult(new Intent(MainActivity.this, ExitActivity.class), 5);

        }

    }

    /**
     * Moves the tracking item (menu index 2) one step: state 0 goes to 1, clears the trip data and
     * starts the service if needed; state 2 goes to 1; state 1 goes to 2. For example, a paused
     * trip (2) resumes as 1 and shows the pause icon. Any other stored value changes nothing.
     */
    public void trackOn() {

        MenuItem menu = navigationMenuView.getSelectedMenuItem(2);
        int track_state = utils.getInt(Utils.PREF_TRACK_STATE);
        // Read before the state changes. The service is started only on the 0 to 1 step, and only
        // when it is not already running.
        boolean status = utils.isMyServiceRunning(LocationUpdateService.class);
        if (track_state == 0) {
            menu.setTitle(R.string.action_trackoff);
            menu.setIcon(R.drawable.pause);
            utils.setInt(Utils.PREF_TRACK_STATE, 1);
            clearData();
            // The title is set from its resource first, then wrapped so the text style covers its
            // whole length. Setting the resource again would drop the span.
            SpannableString s = new SpannableString(menu.getTitle());
            s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearance44), 0, s.length(), 0);
            menu.setTitle(s);
            if (!status) {
                startService(new Intent(MainActivity.this, LocationUpdateService.class));
            }

        } else if (track_state == 2) {
            menu.setTitle(R.string.action_trackoff);
            menu.setIcon(R.drawable.pause);
            utils.setInt(Utils.PREF_TRACK_STATE, 1);
            SpannableString s = new SpannableString(menu.getTitle());
            s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearance44), 0, s.length(), 0);
            menu.setTitle(s);
        } else if (track_state == 1) {
            menu.setTitle(R.string.action_trackon);
            menu.setIcon(R.drawable.play);
            utils.setInt(Utils.PREF_TRACK_STATE, 2);
            SpannableString s = new SpannableString(menu.getTitle());
            s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearancegreen), 0, s.length(), 0);
            menu.setTitle(s);
        }
        // Read again only for the log line, so the log shows the state after the change.
        track_state = utils.getInt(Utils.PREF_TRACK_STATE);
        LogUtils.i("Service Running status after " + status + " Tracking " + track_state);
    }


    /**
     * Saves the trip, and on success marks state 2 on the last selected item held in menu, not on
     * the item at index 2. When the insert returns 0 or less, an error toast is shown and the
     * state is unchanged.
     */
    public void trackOff() {
        long id = insertTripDetail();
        if (id > 0) {
            menu.setTitle(R.string.action_trackon);
            menu.setIcon(R.drawable.play);
            utils.setInt(Utils.PREF_TRACK_STATE, 2);
            SpannableString s = new SpannableString(menu.getTitle());
            s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearancegreen), 0, s.length(), 0);
            menu.setTitle(s);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.lbl_error), Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Stored before anything else, so onActivityResult and trackOff see the latest item even
        // when a branch below starts another activity.
        menu = menuItem;
        drawer.closeDrawer(GravityCompat.START);
        NavigationMenu navigationMenu = navigationMenuView.findNavigationMenu(menuItem.getItemId());
        boolean status = utils.isMyServiceRunning(LocationUpdateService.class);
        LogUtils.i("Service Running status " + status + " Tracking ");
        // The service is started only after both storage and fine location permissions are
        // granted. Otherwise they are requested, and onRequestPermissionsResult then starts the
        // location settings check, and the service once both are granted.
        if (status == false) {
            // Only these two items lead to permission requests and a service start. Any other item
            // just runs its branch below.
            if (navigationMenu == NavigationMenu.SPEEDOMETER || navigationMenu == NavigationMenu.TRACKONOF) {
                if (EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The service starts right after the settings check begins and does not wait
                    // for its result. The check is skipped while one is already pending.
                    if (!isGpsAlert) {
                        displayLocationSettingsRequest(this);
                    }
                    startService(new Intent(MainActivity.this, LocationUpdateService.class));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION}, Utils.RC_READ_WRITE);

                }
            }
        } else {
            // When the service is already running, the tracking item is only restyled to match the
            // stored state: 1 shows the pause title and 2 shows the play title. State 0 leaves it
            // as it is.
            MenuItem tmenu = navigationMenuView.getSelectedMenuItem(2);
            int track_state = utils.getInt(Utils.PREF_TRACK_STATE);
            if (track_state == 1) {
                tmenu.setTitle(R.string.action_trackoff);
                tmenu.setIcon(R.drawable.pause);
                SpannableString s = new SpannableString(tmenu.getTitle());
                s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearance44), 0, s.length(), 0);
                tmenu.setTitle(s);
            } else if (track_state == 2) {
                tmenu.setTitle(R.string.action_trackon);
                tmenu.setIcon(R.drawable.play);
                SpannableString s = new SpannableString(tmenu.getTitle());
                s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearancegreen), 0, s.length(), 0);
                tmenu.setTitle(s);
            }
        }
        // Shows the speedometer fragment without changing the title, unlike the catch-all branch
        // at the end.
        if (navigationMenu == NavigationMenu.SPEEDOMETER) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment, navigationMenu.getFragment())
                    .commit();
        }
        else if (navigationMenu == NavigationMenu.TRACKONOF) {
            // Without both permissions this branch does nothing more. The request was made above,
            // and only when the service was not running. With GPS off, the state stays as it is
            // and only the settings prompt is shown.
            if (EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                final LocationManager locationMng = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationMng.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    trackOn();
                }else if (!isGpsAlert) {
                    displayLocationSettingsRequest(this);
                }
            }

        } else if (navigationMenu == NavigationMenu.TRACKOFF) {

            // Position 0 tells onFragmentInteractionHome to end the trip.
            onFragmentInteractionHome(0);

        }else if (navigationMenu == NavigationMenu.HUD) {
            startActivity(new Intent(MainActivity.this, DigitalActivity.class));
        } else if (navigationMenu == NavigationMenu.HUDWIDGET) {

            openWidget();
        }

        else if (navigationMenu == NavigationMenu.DISPLAYCOLOR) {

            // Seeds the picker with the stored color, and the choice comes back in
            // onColorSelected. Any exception while building or showing the dialog is ignored, so
            // the selection still completes.
            try {
                ColorPickerDialog.newBuilder()
                        .setDialogType(0)
                        .setAllowPresets(false)
                        .setDialogId(0)
                        .setColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)))
                        .setShowAlphaSlider(true)
                        .show(this);
            }
            catch (Exception e){}

        } else if (navigationMenu == NavigationMenu.SHARE) {
            setTitle(R.string.app_name);
            // Shares the rating link made from play_rate_url plus this package name, the same link
            // the RATEUS branch opens.
            final Intent sharedetails = new Intent(Intent.ACTION_SEND);
            sharedetails.setType("text/plain");
            sharedetails.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_rate_url) + getPackageName());
            startActivity(Intent.createChooser(sharedetails, getString(R.string.app_name)));

        } else if (navigationMenu == NavigationMenu.RATEUS) {
            setTitle(R.string.app_name);
            Uri uri = Uri.parse(getString(R.string.play_rate_url) + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Request code 1 is only forwarded to the current fragment in onActivityResult. A
            // cancel with this code does nothing else.
            startActivityForResult(goToMarket, 1);
        }
        else  if (navigationMenu == NavigationMenu.FACEBOOK) {
            setTitle(R.string.app_name);
            Uri uri = Uri.parse(getString(R.string.faceook_url));
            Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(goToPage, 1);
        }
        else  if (navigationMenu == NavigationMenu.TWITTER) {
            setTitle(R.string.app_name);
            Uri uri = Uri.parse(getString(R.string.twitter_url));
            Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(goToPage, 1);
        }

        else if (navigationMenu == NavigationMenu.EXIT) {
            setTitle(R.string.app_name);
            // Goes through the same rating or exit flow as a double back press.
            onBackPressedrate();
        }

        else {
            // Any other item shows its own fragment, with the item title as the screen title.
            setTitle(menuItem.getTitle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment, navigationMenu.getFragment())
                    .commit();
        }

        // Recorded for every item, including those that only start another activity or show a
        // dialog.
        navigationMenuView.setCurrentNavigationMenu(navigationMenu);
        // Returning true lets NavigationView show the item as selected.
        return true;
    }






  @Override
    protected void onPause()
    {
        super.onPause();
    }




    @Override
    protected void onResume()
    {
        super.onResume();
        // Receives the Utils.IS_GPS broadcast only while this activity is in the foreground. The
        // flag lets onStop skip unregistering a receiver that was never registered, and a resume
        // after a pause without a stop skip registering it a second time.
        if (!isRegistered) {
            isRegistered=true;
            this.registerReceiver(gpsOffReceiver, new IntentFilter(
                    Utils.IS_GPS));
        }

    }

    @Override
    protected void onStop() {
        // Undoes the registration made in onResume. The flag avoids unregistering a receiver that
        // is not registered, which would throw.
        super.onStop();
        if (isRegistered){
            this.unregisterReceiver(gpsOffReceiver);
            isRegistered=false;
        }

    }

    private void updateSubTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            NavigationMenu navigationMenu = navigationMenuView.getCurrentNavigationMenu();
        }
    }

    @Override
    protected void onDestroy() {
        // The service is stopped only when no trip is active. In states 1 and 2 it is left running
        // after the activity is destroyed.
        int track_state = utils.getInt(Utils.PREF_TRACK_STATE);
        if (track_state == 0) {
            stopService(new Intent(MainActivity.this, LocationUpdateService.class));

        }
        super.onDestroy();
    }

    public NavigationMenuView getNavigationMenuView() {
        return navigationMenuView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first forwarded to the fragment of the last selected item, whatever its
        // request code. This needs menu to be set, as onCreate does.
        NavigationMenu navigationMenu = navigationMenuView.findNavigationMenu(menu.getItemId());
        navigationMenu.getFragment().onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {

        }
        else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Request 5 comes from the rating or exit screen. The activity closes only when that
            // screen returns "finish" as true.
            if (data.getBooleanExtra("finish",false)) {
                finish();
            }
        }else if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Accepting the settings dialog only clears the pending flag. Declining it closes the
            // activity.
            if (Activity.RESULT_OK == resultCode) {
                isGpsAlert = false;
                LogUtils.i("isGpsAlert RESULT_OK" + isGpsAlert);
            } else if (Activity.RESULT_CANCELED == resultCode) {
                finish();
                isGpsAlert = false;
                LogUtils.i("isGpsAlert RESULT_CANCELED" + isGpsAlert);
            }
        }

    }

    /**
     * Builds one trip row from preferences and returns the insert result, which callers treat as a
     * success when it is greater than 0. The current position and the start position fill the cur
     * and dest arguments. Empty coordinates become 0.0.
     */
    public long insertTripDetail() {
        String str_cur_lat = utils.getString(Utils.CUR_LAT);
        String str_cur_long = utils.getString(Utils.CUR_LNG);
        String str_dest_lat = utils.getString(Utils.START_LAT);
        String str_dest_long = utils.getString(Utils.START_LNG);
        double cur_lat = 0.0;
        double cur_long = 0.0;
        double dest_lat = 0.0;
        double dest_long = 0.0;
        // Longitude is parsed only when latitude is present, so each pair must be stored together.
        if (!str_cur_lat.equals("")) {
            cur_lat = Double.parseDouble(str_cur_lat);
            cur_long = Double.parseDouble(str_cur_long);
        }
        if (!str_dest_lat.equals("")) {
            dest_lat = Double.parseDouble(str_dest_lat);
            dest_long = Double.parseDouble(str_dest_long);
        }
        // An empty duration, as clearData leaves it, is stored as "00:00:00".
        String str_duration = "00:00:00";
        if (!utils.getString(Utils.PREF_DURATION).equals("")) {
            str_duration = utils.getString(Utils.PREF_DURATION);
        }
        long track_id = utils.getLong(Utils.PREF_TRACK_ID);
        // The stored total is divided by 1000, so 2500 becomes 2.5. Zero stays 0.
        double distance = Utils.getDBInstance(this).fetchTotalTripDistance(track_id);
        if (distance != 0) {
            distance = distance / 1000;
        }
        else {
            distance= 0;
        }
        // These four values are parsed with no empty check, so each preference must hold a number,
        // or Double.parseDouble throws NumberFormatException. clearData writes "0" for that
        // reason.
        double max_speed = Double.parseDouble(utils.getString(Utils.PREF_MAX_SPEED));
        double avg_speed = Double.parseDouble(utils.getString(Utils.PREF_AVG_SPEED));
        double speed = Double.parseDouble(utils.getString(Utils.PREF_SPEED));
        double altitude = Double.parseDouble(utils.getString(Utils.PREF_ALTITUDE));
        return Utils.getDBInstance(this).insert(utils.getString(Utils.PREF_VEHICLE), str_duration,
                distance, cur_lat, cur_long, dest_lat, dest_long, altitude, speed, avg_speed, max_speed, track_id);
    }

    @Override
    public void onFragmentInteractionHome(int pos) {
        if (pos == 0) {
            int track_state = utils.getInt(Utils.PREF_TRACK_STATE);
            // An active trip (state 1 or 2) is saved first. Only a successful insert resets the
            // state to 0 and clears the data. A failed insert keeps the state and the preferences
            // and shows the error toast.
            if (track_state != 0) {
                long id = insertTripDetail();
                if (id > 0) {
                    utils.setInt(Utils.PREF_TRACK_STATE, 0);
                    LogUtils.i("Service Running track_state " + track_state + " ");
                    MenuItem trackMenu = navigationMenuView.getSelectedMenuItem(2);
                    trackMenu.setTitle(R.string.action_trackon);
                    trackMenu.setIcon(R.drawable.play);
                    Toast.makeText(MainActivity.this, getString(R.string.msg_track_complete), Toast.LENGTH_LONG).show();
                    SpannableString s = new SpannableString(trackMenu.getTitle());
                    s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearancegreen), 0, s.length(), 0);
                    trackMenu.setTitle(s);
                    clearData();

                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.lbl_error), Toast.LENGTH_LONG).show();
                }
            } else {
                // With no active trip, nothing is written. The item and the preferences are simply
                // reset.
                utils.setInt(Utils.PREF_TRACK_STATE, 0);
                MenuItem trackMenu = navigationMenuView.getSelectedMenuItem(2);
                trackMenu.setTitle(R.string.action_trackon);
                trackMenu.setIcon(R.drawable.play);
                SpannableString s = new SpannableString(trackMenu.getTitle());
                s.setSpan(new TextAppearanceSpan(MainApplication.getGlobalContext(), R.style.TextAppearancegreen), 0, s.length(), 0);
                trackMenu.setTitle(s);
                clearData();


            }
        } else {
            // Without both permissions nothing happens. With GPS off, only the settings prompt is
            // shown and the state stays as it is.
            if (EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                final LocationManager locationMng = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (locationMng.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    trackOn();
                }
                else if (!isGpsAlert) {
                    displayLocationSettingsRequest(this);
                }
            }
        }
    }

    /**
     * Resets the per-trip preferences. Numeric values become "0" rather than "" because
     * insertTripDetail parses them directly.
     */
    public void clearData() {
        // An empty duration makes insertTripDetail fall back to "00:00:00". Zeroing PREF_TRACK_ID
        // means the next distance lookup uses id 0 until a new id is stored.
        utils.setString(Utils.PREF_DURATION, "");
        utils.setString(Utils.PUT_STARTDATE, "");
        utils.setString(Utils.PREF_AVG_SPEED, "0");
        utils.setString(Utils.PREF_MAX_SPEED, "0");
        utils.setString(Utils.PREF_SPEED, "0");
        utils.setString(Utils.PREF_ALTITUDE, "0");
        utils.setString(Utils.START_LAT, "0");
        utils.setString(Utils.START_LNG, "0");
        utils.setLong(Utils.PREF_DUR_SECONDS, 0);
        utils.setLong(Utils.PREF_TRACK_ID, 0);
    }


    /**
     * Registered only between onResume and onStop. Each Utils.IS_GPS broadcast starts a settings
     * check unless one is pending.
     */
    BroadcastReceiver gpsOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("isGpsAlert gpsOffReceiver " + isGpsAlert);
            if (!isGpsAlert) {
                displayLocationSettingsRequest(MainActivity.this);
            }

        }
    };

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {

       // The ARGB value is written as eight hex digits, leading zeros kept. For example, 0x0801B5ED
       // becomes "#0801b5ed", which Color.parseColor reads back as the same color.
       utils.setString(Utils.PREF_COLOR,String.format("#%08x", color));

    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    /**
     * Checks whether the device location settings meet a high-accuracy request, and asks the user
     * to change them when they can be fixed. Each call builds its own GoogleApiClient, and the
     * callback disconnects it.
     */
    private void displayLocationSettingsRequest(Context context) {
        // Set before the asynchronous check starts. A SUCCESS or unavailable result clears it;
        // after a resolution it is cleared in onActivityResult.
        isGpsAlert = true;
        LogUtils.i("isGpsAlert displayLocationSettingsRequest " + isGpsAlert);
        LogUtils.i("Location settings displayLocationSettingsRequest " + isGpsAlert);
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The 10000 ms and 5000 ms intervals only describe the request being checked. This method
        // does not register for location updates.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks for the resolution dialog to be shown whenever the settings can be resolved.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Records the outcome in IS_GPS_ENABLED, which is set true here and false
                        // when a resolution is needed.
                        utils.setBoolean(Utils.IS_GPS_ENABLED, true);
                        isGpsAlert = false;
                        LogUtils.i("Location settings LocationSettingsStatusCodes.SUCCESS");
                        // All location settings are satisfied. The client can initialize location requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        LogUtils.i("Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            utils.setBoolean(Utils.IS_GPS_ENABLED, false);
                            // Opens the system dialog, and the answer arrives in onActivityResult
                            // with REQUEST_CHECK_SETTINGS. isGpsAlert stays true until then.
                            status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            LogUtils.i("PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // The settings cannot be changed from here, so the flag is cleared and no
                        // dialog is shown.
                        isGpsAlert = false;
                        LogUtils.i("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }

        });
    }
    private void openWidget() {
        // From Android M on, drawing overlays needs a separate user grant. Without it, the
        // settings screen opens with request code 1234, and the service is not started on this
        // path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1234);
            } else {
                final Intent intent = new Intent(this, OverlayServiceCommon.class);
                startService(intent);
            }
        } else {
            // Before Android M no overlay grant is checked, so the service starts at once.
            final Intent intent = new Intent(this, OverlayServiceCommon.class);
            startService(intent);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs the location settings check after any permission answer, whether it was granted or
        // not, and starts the location service once both permissions are granted.
        if (!isGpsAlert) {
            displayLocationSettingsRequest(this);
        }
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            startService(new Intent(MainActivity.this, LocationUpdateService.class));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


}
