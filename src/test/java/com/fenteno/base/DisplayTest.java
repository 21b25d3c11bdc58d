/*
 * Exercises the head-up display, the floating speed window, the colour picker and the compass
 * theme list through MainActivity's drawer. Each test feeds location broadcasts or stored
 * preferences and reads what the screens show. Drawer items are picked by index, which equals the
 * constant's ordinal, so these taps depend on the enum order. Speeds go in as metres per second
 * and the screens convert them to the chosen unit.
 */
package com.fenteno.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.DigitalLayoutBinding;
import com.fenteno.base.service.OverlayServiceCommon;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HUD, HUD widget, display colour and compass themes.
 */
public class DisplayTest extends AppTest {

    /**
     * Selects the fifth drawer item, checks that it asked to start DigitalActivity, and launches
     * that activity with the same intent so its extras reach the HUD.
     */
    private DigitalActivity openHud() {
        MainActivity main = launchMain();
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(4));
        Intent hud = shadowOf(main).getNextStartedActivity();
        assertEquals(DigitalActivity.class.getName(), hud.getComponent().getClassName());
        return launch(DigitalActivity.class, hud);
    }

    /**
     * Sends one event at (5,5) with the current uptime. The tests send two ACTION_DOWNs in a row,
     * either to toggle mirroring or to count as a double tap.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void hudShowsSpeedAndTripFiguresAndMirrorsOnTouch() {
        // The unit is stored before the HUD opens, so the HUD reads mph on start.
        utils.setString(Utils.PREF_METER, Utils.PREF_MPH);
        DigitalActivity hud = openHud();
        DigitalLayoutBinding binding = hud.binding;
        assertTrue(binding.txtDigiTime.getText().length() > 0);

        send(locationMessage(2, 52.5, 13.4, 10, 0, 30, 50));
        // 10 m/s × 2.23694 = 22.37 mph, shown as 22.
        assertEquals("22", binding.txtDigiSpeed.getText().toString());
        assertEquals(" mph", binding.lblDigiSpeed.getText().toString());
        // With no tracking state set yet, the maximum stays 0 although the message carries 50.
        assertEquals("0", binding.txtDigiMaxspeed.getText().toString());

        // Two fixes 0.01° of latitude apart give the 1.11 km distance asserted below.
        Utils.getDBInstance(app).insertTripLocation(2, 52.5, 13.4, 10f);
        Utils.getDBInstance(app).insertTripLocation(2, 52.51, 13.4, 10f);
        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        utils.setBoolean(Utils.IS_GPS_ENABLED, true);
        send(locationMessage(2, 52.51, 13.4, 10, 91, 30, 50));
        assertEquals("Dist:1.11 km", binding.txtDigiDist.getText().toString());
        // The trip speeds are labelled km/h as sent, even though mph is the chosen unit.
        assertEquals("50 km/h", binding.txtDigiMaxspeed.getText().toString());
        assertEquals("30 km/h", binding.txtDigiAvgspeed.getText().toString());
        assertEquals("91.0\u00B0E", binding.txtDigiHead.getText().toString());

        touch(binding.txtDigiSpeed, MotionEvent.ACTION_DOWN);
        // Each ACTION_DOWN flips lytDigital horizontally: scaleX goes from 1 to -1, then back to
        // 1.
        assertEquals(-1f, binding.lytDigital.getScaleX(), 0);
        touch(binding.txtDigiSpeed, MotionEvent.ACTION_DOWN);
        assertEquals(1f, binding.lytDigital.getScaleX(), 0);

        tapNavigation(binding.lyttoolbar.toolbar);
        assertTrue(hud.isFinishing());
    }

    /**
     * With the trip paused, the stored m/s strings show at once without any broadcast: 10, 20 and
     * 15 × 3.6 give 36, 72 and 54 km/h.
     */
    @Test
    public void hudShowsAPausedTripAtOnce() {
        utils.setInt(Utils.PREF_TRACK_STATE, 2);
        utils.setString(Utils.PREF_METER, Utils.PREF_KMPH);
        utils.setString(Utils.PREF_SPEED, "10.0");
        utils.setString(Utils.PREF_MAX_SPEED, "20.0");
        utils.setString(Utils.PREF_AVG_SPEED, "15.0");
        DigitalActivity hud = openHud();
        assertEquals("36", hud.binding.txtDigiSpeed.getText().toString());
        assertEquals("72 km/h", hud.binding.txtDigiMaxspeed.getText().toString());
        assertEquals("54 km/h", hud.binding.txtDigiAvgspeed.getText().toString());
    }

    @Test
    public void widgetAsksForOverlayPermissionThenFloatsTheSpeedUntilDoubleTapped() {
        MainActivity main = launchMain();
        // Without overlay permission, the drawer item opens the system settings screen for this
        // package instead of starting the window.
        ShadowSettings.setCanDrawOverlays(false);
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(5));
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:com.fenteno.base", permission.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(5));
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier, so started services are skipped until the
        // overlay one is reached.
        while (!start.getComponent().getClassName().equals(OverlayServiceCommon.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }

        // Only create() runs, and the window already exists after it, so the newest view in the
        // window manager is the overlay.
        ServiceController<OverlayServiceCommon> widget = Robolectric.buildService(OverlayServiceCommon.class, start).create();
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        View window = views.get(views.size() - 1);
        idle();
        assertEquals(app.getString(R.string.app_name), ((TextView) window.findViewById(R.id.notification_title)).getText().toString());
        TextView speed = (TextView) window.findViewById(R.id.notification_subtitle);
        assertEquals(app.getString(R.string.lbl_gps), speed.getText().toString());

        locationServiceRunning();
        utils.setString(Utils.PREF_SPEED, "10.0");
        utils.setString(Utils.PREF_METER, Utils.PREF_KNOT);
        utils.setString(Utils.PREF_COLOR, "#ff112233");
        // One second of looper time lets the window refresh from preferences: 10 m/s × 1.94384 =
        // 19.44 knots, shown as 19.4 in the stored colour.
        idleFor(1000);
        assertEquals("19.4", speed.getText().toString());
        assertEquals(app.getString(R.string.lbl_knot), ((TextView) window.findViewById(R.id.notification_meter)).getText().toString());
        assertEquals(0xff112233, speed.getCurrentTextColor());

        // Two downs in quick succession make the service stop itself.
        touch(window, MotionEvent.ACTION_DOWN);
        touch(window, MotionEvent.ACTION_DOWN);
        assertTrue(shadowOf(widget.get()).isStoppedBySelf());
        widget.destroy();
        assertTrue(!((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(window));
        utils.setString(Utils.PREF_SPEED, "20.0");
        idleFor(1000);
        // After destroy nothing refreshes, so the text keeps 19.4 although the stored speed is now
        // 20.
        assertEquals("19.4", speed.getText().toString());
    }

    @Test
    public void chosenDisplayColourIsStoredAndUsedByTheHud() {
        MainActivity main = launchMain();
        assertEquals("#01b5ed", utils.getString(Utils.PREF_COLOR));
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(6));
        idle();
        ColorPickerDialog picker = (ColorPickerDialog) main.getFragmentManager().findFragmentByTag("color-picker-dialog");
        // The picker opens on the stored colour, parsed to an int.
        assertEquals(Color.parseColor("#01b5ed"), picker.getArguments().getInt("color"));

        main.onColorSelected(0, 0x80ff0000);
        // The choice is stored as lower-case #aarrggbb, and a HUD launched afterwards reads it.
        assertEquals("#80ff0000", utils.getString(Utils.PREF_COLOR));
        DigitalActivity hud = launch(DigitalActivity.class, null);
        assertEquals(0x80ff0000, hud.binding.txtDigiSpeed.getCurrentTextColor());
        // An alpha below 0x10 keeps its leading zero.
        main.onColorSelected(0, 0x0aff0000);
        assertEquals(0x0aff0000, launch(DigitalActivity.class, null).binding.txtDigiSpeed.getCurrentTextColor());
    }

    @Test
    public void chosenCompassThemeIsStoredAndShownOnTheHomeScreen() {
        MainActivity main = launchMain();
        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(1));
        idle();
        ListView themes = (ListView) main.findViewById(R.id.compasslistview);
        assertEquals(3, themes.getAdapter().getCount());
        // Picking index 2 stores 2, which maps to the compass3 drawable checked at the end.
        themes.performItemClick(themes.getChildAt(2), 2, 2);
        assertEquals(2, utils.getInt(Utils.USER_COMPASS));
        assertEquals(app.getString(R.string.lbl_theme), ShadowToast.getTextOfLatestToast());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // 300 ms of looper time plus computeScroll let the drawer's opening animation settle
        // before its visibility is checked.
        idleFor(300);
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(Gravity.LEFT));

        main.onNavigationItemSelected(main.getNavigationMenuView().getSelectedMenuItem(0));
        idle();
        SpeedActivity home = (SpeedActivity) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertEquals(R.drawable.compass3, imageOf(home.binding.compassSm));
    }
}
