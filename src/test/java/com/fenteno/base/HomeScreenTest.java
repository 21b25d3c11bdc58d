/*
 * Checks the home fragment of MainActivity: the speed readout and dial needle for each unit and
 * vehicle, the trip panel that fills only while a trip is tracked, and the compass, place and
 * chart tabs. Each test launches MainActivity and keeps the fragment so it can reach its geocoder.
 * It then feeds location broadcasts and stored values and reads the bound views.
 */
package com.fenteno.base;

import android.location.Address;
import android.view.View;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.SpeedLayoutBinding;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    private SpeedActivity fragment;

    private SpeedLayoutBinding home() {
        MainActivity activity = launchMain();
        fragment = (SpeedActivity) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        return fragment.binding;
    }

    @Test
    public void speedAndNeedleFollowTheChosenUnitAndVehicle() {
        SpeedLayoutBinding home = home();
        // Kilometres per hour and car are the selections on a fresh start.
        assertTrue(home.btnKmph.isSelected());
        assertTrue(home.btnCar.isSelected());

        send(locationMessage(0, 52.5, 13.4, 10, 90, 0, 0));
        assertEquals("36", home.txtSpeed.getText().toString());
        // The needle sweeps from -120° to 120° over the car dial's 0–260 km/h: -120 + 240 × 36 /
        // 260 ≈ -86.8°.
        assertEquals(-120 + 240 * 36 / 260f, home.needle.getRotation(), 0.01);

        home.btnMph.performClick();
        home.btnBicycle.performClick();
        assertTrue(home.btnMph.isSelected() && !home.btnKmph.isSelected());
        assertTrue(home.btnBicycle.isSelected() && !home.btnCar.isSelected());
        send(locationMessage(0, 52.5, 13.4, 10, 90, 0, 0));
        assertEquals("22", home.txtSpeed.getText().toString());
        // The bicycle dial ends at 52 mph and uses the unrounded speed: -120 + 240 × 22.369 / 52 ≈
        // -16.8°.
        assertEquals(-120 + 240 * 22.36936f / 52, home.needle.getRotation(), 0.01);

        home.btnKnot.performClick();
        send(locationMessage(0, 52.5, 13.4, 30, 90, 0, 0));
        assertEquals(Utils.PREF_KNOT, utils.getString(Utils.PREF_METER));
        // 30 m/s × 1.94384 = 58.3 knots, shown as 58.
        assertEquals("58", home.txtSpeed.getText().toString());
        // Past the top of the dial the needle stays at its end.
        assertEquals(120, home.needle.getRotation(), 0.01);
    }

    @Test
    public void tripPanelFillsOnlyWhileTracking() {
        SpeedLayoutBinding home = home();
        utils.setInt(Utils.PREF_TRACK_STATE, 2);
        send(locationMessage(3, 52.5, 13.4, 10, 100, 30, 50));
        // With the trip paused, the panel stays empty even though the message carries averages.
        assertEquals("", home.txtAvgSpeed.getText().toString());

        Utils.getDBInstance(app).insertTripLocation(3, 52.5, 13.4, 10f);
        Utils.getDBInstance(app).insertTripLocation(3, 52.52, 13.4, 10f);
        utils.setInt(Utils.PREF_TRACK_STATE, 1);
        // 65 seconds is formatted as 00:01:05, and two fixes 0.02° of latitude apart give the 2.23
        // km shown.
        utils.setLong(Utils.PREF_DUR_SECONDS, 65);
        utils.setString(Utils.PUT_STARTDATE, "12/12/2026 8:00:00 AM");
        send(locationMessage(3, 52.52, 13.4, 10, 100, 30, 50));
        assertEquals("00:01:05", home.txtDuration.getText().toString());
        assertEquals("2.23 km", home.txtDistance.getText().toString());
        assertEquals("12/12/2026 8:00:00 AM", home.txtStartTime.getText().toString());
        assertEquals("30 km/h", home.txtAvgSpeed.getText().toString());
        assertEquals("50 km/h", home.txtMaxSpeed.getText().toString());
        // Altitude arrives as the string 120.0 and shows without decimals. A heading of 100° is
        // labelled E and is also stored as a preference string.
        assertEquals("120 m", home.txtAltitude.getText().toString());
        assertEquals("100\u00B0 E", home.txtHeading.getText().toString());
        assertEquals("100.0", utils.getString(Utils.PREF_BEARING));
    }

    @Test
    public void compassPlaceAndChartTabsShowTheirPanels() throws Exception {
        SpeedLayoutBinding home = home();
        send(locationMessage(0, 52.5, -0.25, 10, 200, 0, 0));

        home.btnCompass.performClick();
        assertEquals(View.VISIBLE, home.lytCompass.getVisibility());
        assertEquals(View.GONE, home.lytTrack.getVisibility());
        assertEquals(200, home.compassNeedle.getRotation(), 0.01);
        // 200° falls in the SSW sector. 52.5 and -0.25 become 52°30'0 N and 0°15'0 W, with the
        // sign choosing the hemisphere.
        assertEquals("200\u00B0 SSW", home.txtBearing.getText().toString());
        assertEquals("52\u00B030'0 N", home.txtLatitude.getText().toString());
        assertEquals("0\u00B015'0 W", home.txtLongitude.getText().toString());
        assertEquals("120 m", home.txtAltCompass.getText().toString());

        Address place = new Address(Locale.UK);
        place.setLocality("Berlin");
        // The geocoder answers with one Berlin address, and the place tab reads its position from
        // CUR_LAT and CUR_LNG.
        shadowOf(fragment.geocoder).setFromLocation(Collections.singletonList(place));
        utils.setString(Utils.CUR_LAT, "52.5");
        utils.setString(Utils.CUR_LNG, "13.4");
        home.btnWeather.performClick();
        assertEquals(View.VISIBLE, home.lytWeather.getVisibility());
        assertEquals(View.GONE, home.lytCompass.getVisibility());
        assertEquals("Berlin", home.txtPlacename.getText().toString());
        assertTrue(home.txtDateTime.getText().length() > 0);

        utils.setLong(Utils.PREF_TRACK_ID, 5);
        Utils.getDBInstance(app).insertTripLocation(5, 52.5, 13.4, 10f);
        Utils.getDBInstance(app).insertTripLocation(5, 52.6, 13.4, 20f);
        // The chart plots the locations stored for track 5. The second one, at 20 m/s, becomes 72
        // km/h, and the left axis tops out at 260.
        home.btnChart.performClick();
        assertEquals(View.VISIBLE, home.lytChart.getVisibility());
        // The chart's data is read through its private field.
        LineData data = stateOf(home.chart, "data");
        assertEquals(2, data.getDataSetByIndex(0).getYVals().size());
        assertEquals(72f, data.getDataSetByIndex(0).getYVals().get(1).getVal(), 0.01);
        assertEquals(260f, home.chart.getAxisLeft().getAxisMaximum(), 0f);
    }
}
