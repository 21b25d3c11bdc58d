package com.fenteno.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.service.LocationUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh app state for each test, the app's own MainActivity and the
 * device's GPS, permissions and running services as a test sets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected Utils utils;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshAppState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Utils keeps the first context and the first database for the process; a test starts anew.
        Field singleton = Utils.class.getDeclaredField("utils");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Utils.dbadapter = null;
        utils = Utils.getInstance(app);
        // AsyncTasks run inline on the calling thread, so their results are in place when the call
        // that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // GPS is on unless a test turns it off.
        gps(true);
    }

    @After
    public void closeActivitiesAndDatabase() {
        // Activities a test has already destroyed are left alone.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // This is null when nothing opened the database during the test.
        if (Utils.dbadapter != null) {
            Utils.dbadapter.close();
        }
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        T started = build(activity, intent).visible().get();
        // Runs what the activity posted to the main looper before the test looks at it.
        idle();
        return started;
    }

    /**
     * An activity brought up to resumed but not yet visible, with what it posted (a map, a
     * client's connection) still waiting on the main looper.
     */
    protected <T extends Activity> ActivityController<T> build(Class<T> activity, Intent intent) {
        // No saved state is restored. Every controller is recorded so the teardown can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create().start().postCreate(null).resume();
        controllers.add(controller);
        return controller;
    }

    /**
     * MainActivity with location and storage granted, after its start-up location settings check.
     */
    protected MainActivity launchMain() {
        grantLocation();
        return launch(MainActivity.class, null);
    }

    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Tells the device that the location service runs, as Utils.isMyServiceRunning asks it.
     */
    protected void locationServiceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // This becomes the only running service reported; any earlier list is replaced.
        info.service = new ComponentName(app, LocationUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs the tasks that fall due, such
        // as repeating refreshes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A "BCLocationMessage" as LocationUpdateService sends it: speed in m/s, averages in km/h.
     */
    protected static Intent locationMessage(long trackId, double lat, double lng, double speed, double heading,
                                            double avgKmph, double maxKmph) {
        // Position and speeds travel as strings and the track id as a long. Altitude is always
        // "120.0", which is why screens show "120 m".
        return new Intent("BCLocationMessage")
                .putExtra(Utils.PREF_TRACK_ID, trackId)
                .putExtra(Utils.EXTRA_LAT, lat + "")
                .putExtra(Utils.EXTRA_LNG, lng + "")
                .putExtra(Utils.EXTRA_SPEED, speed + "")
                .putExtra(Utils.EXTRA_ALTITUDE, "120.0")
                .putExtra(Utils.EXTRA_HEADING, heading + "")
                .putExtra(Utils.EXTRA_AVGSPEED, avgKmph + "")
                .putExtra(Utils.EXTRA_MAXSPEED, maxKmph + "");
    }

    protected void send(Intent intent) {
        // Receivers run on the main looper, so idling completes the delivery before the next
        // assertion.
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Taps a toolbar's navigation icon.
     */
    protected static void tapNavigation(ViewGroup toolbar) {
        // Clicks every ImageButton directly under the toolbar, the type of its navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    protected static int imageOf(ImageView view) {
        // The drawable resource id the image was created from, for comparing with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a stand-in's private state, which the stand-in keeps but the app never reads back.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T stateOf(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }
}
