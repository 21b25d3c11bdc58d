/*
 * Drives the home screen from stored preferences and location broadcasts. onCreateView fills in a
 * default unit and vehicle, wires every button to onClick and opens the trip panel. onClick does
 * one of four things: it writes a preference, hands trip start, pause or end to the host, opens
 * the map, or switches panels. It always ends in setUI, so the button marks match the stored
 * values. While the view exists, a broadcast receiver turns each fix into dial, compass, position
 * and trip readings, and redraws the chart when its panel is visible. The Utils preferences are
 * the state these paths share.
 */
package com.fenteno.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.adapter.AdapterCompass;
import com.fenteno.base.databinding.SpeedLayoutBinding;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: live speed on a dial in the chosen unit, unit and vehicle choice, trip start,
 * pause and end, and four panels for the trip figures, the compass, the place and the speed chart.
 */
public class SpeedActivity extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read by every view update, including the receiver, which is
     * registered only while this view exists.
     */
    SpeedLayoutBinding binding;
    Utils utils;
    Geocoder geocoder;
    /**
     * Set in onAttach; onClick needs it for the track and reset buttons.
     */
    OnFragmentInteractionListener mListener;

    /**
     * MainActivity implements this: 0 ends the trip, any other value starts or pauses it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionHome(int pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // OnFragmentInteractionListener, so any activity hosting this fragment must implement it.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the root is returned at the end for the
        // fragment to place.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.speed_layout, null, false);
        utils = new Utils(getActivity());
        geocoder = new Geocoder(getActivity());
        // Until the user chooses, the home screen, the HUD and the widget all use km/h and a car.
        if (utils.getString(Utils.PREF_METER).equals("")) {
            utils.setString(Utils.PREF_METER, Utils.PREF_KMPH);
        }
        if (utils.getString(Utils.PREF_VEHICLE).equals("")) {
            utils.setString(Utils.PREF_VEHICLE, "C");
        }
        binding.txtTimeDate.setText(Utils.getCurrentTime());
        // The stored compass theme index picks the dial, so it must lie between 0 and
        // COMPASS_DIALS.length - 1 or the array lookup throws.
        binding.compassSm.setImageResource(AdapterCompass.COMPASS_DIALS[utils.getInt(Utils.USER_COMPASS)]);
        // All twelve clickable views share onClick, which tells them apart by id; a view added
        // here without its own case falls to showPanel.
        View[] buttons = {binding.imgTrack, binding.btnReset, binding.btnLoc, binding.btnCar, binding.btnBicycle,
                binding.btnKmph, binding.btnMph, binding.btnKnot, binding.btnTrack, binding.btnCompass,
                binding.btnWeather, binding.btnChart};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        // Starts on the trip panel; since that is neither the place nor the chart tab, no
        // geocoding or database read happens here.
        showPanel(binding.btnTrack);
        setUI();
        return binding.getRoot();
    }

    /**
     * Fixes are followed while the view exists, also behind the HUD, which reads the heading
     * stored here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so onReceive only runs while the bound
        // views exist; the two calls must stay paired, as unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().registerReceiver(locationmessage, new IntentFilter("BCLocationMessage"));
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(locationmessage);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Start or pause goes to the host as 1; setUI below then re-reads PREF_TRACK_STATE for
            // the play or pause icon.
            case R.id.img_track:
                mListener.onFragmentInteractionHome(1);
                break;
            case R.id.btn_reset:
                mListener.onFragmentInteractionHome(0);
                break;
            case R.id.btn_loc:
                // The map receives the stored average and maximum as strings, or "0" for either
                // when nothing is stored yet.
                Intent map = new Intent(getActivity(), MapActivity.class);
                map.putExtra("Avgspeed", storedNumber(Utils.PREF_AVG_SPEED));
                map.putExtra("Maxspeed", storedNumber(Utils.PREF_MAX_SPEED));
                startActivity(map);
                break;
            case R.id.btn_car:
                utils.setString(Utils.PREF_VEHICLE, "C");
                break;
            case R.id.btn_bicycle:
                utils.setString(Utils.PREF_VEHICLE, "B");
                break;
            case R.id.btn_kmph:
                utils.setString(Utils.PREF_METER, Utils.PREF_KMPH);
                break;
            case R.id.btn_mph:
                utils.setString(Utils.PREF_METER, Utils.PREF_MPH);
                break;
            case R.id.btn_knot:
                utils.setString(Utils.PREF_METER, Utils.PREF_KNOT);
                break;
            // Only the four bottom tabs reach here, since the other eight clickable views have
            // their own case.
            default:
                showPanel(v);
        }
        // Runs after every click, so the unit, vehicle and play or pause marks follow the
        // preferences just written.
        setUI();
    }

    /**
     * Marks the chosen unit and vehicle, and shows pause while a trip runs and play otherwise.
     */
    private void setUI() {
        String meter = utils.getString(Utils.PREF_METER);
        // Exactly one unit button is selected when PREF_METER holds one of the three unit values,
        // which onCreateView ensures by never leaving it empty.
        binding.btnKmph.setSelected(meter.equals(Utils.PREF_KMPH));
        binding.btnMph.setSelected(meter.equals(Utils.PREF_MPH));
        binding.btnKnot.setSelected(meter.equals(Utils.PREF_KNOT));
        binding.btnBicycle.setSelected(utils.getString(Utils.PREF_VEHICLE).equals("B"));
        binding.btnCar.setSelected(utils.getString(Utils.PREF_VEHICLE).equals("C"));
        // Track state 1 means a trip is running; any other value shows play.
        binding.imgTrack.setImageResource(utils.getInt(Utils.PREF_TRACK_STATE) == 1 ? R.drawable.pause : R.drawable.play);
    }

    /**
     * Shows the panel of the tapped bottom tab and hides the other three.
     */
    private void showPanel(View tab) {
        View[] tabs = {binding.btnTrack, binding.btnCompass, binding.btnWeather, binding.btnChart};
        View[] panels = {binding.lytTrack, binding.lytCompass, binding.lytWeather, binding.lytChart};
        for (int i = 0; i < tabs.length; i++) {
            // Views are compared by reference, so tab must be one of these four; any other view
            // leaves every panel hidden.
            tabs[i].setSelected(tabs[i] == tab);
            panels[i].setVisibility(tabs[i] == tab ? View.VISIBLE : View.GONE);
        }
        // The place and chart panels load their content each time they are shown; the trip and
        // compass panels are filled by the receiver.
        if (tab == binding.btnWeather) {
            showPlace();
        } else if (tab == binding.btnChart) {
            initChart();
        }
    }

    /**
     * Returns the stored string, or "0" for an unset key; for example, an empty PREF_MAX_SPEED
     * becomes "0".
     */
    private String storedNumber(String key) {
        return utils.getString(key).equals("") ? "0" : utils.getString(key);
    }


    /**
     * Multiplier from m/s to the chosen unit: mph and knot get their own factor, and any other
     * value, including km/h, gets Utils.kmph.
     */
    private double factor(String meter) {
        return meter.equals(Utils.PREF_MPH) ? Utils.mph : meter.equals(Utils.PREF_KNOT) ? Utils.knot : Utils.kmph;
    }

    /**
     * The top of the dial and of the chart: km/h 260/104, mph 130/52, knots 91/39 for car/bicycle.
     */
    private float maxSpeed(String meter) {
        // Only "B" counts as bicycle; any other vehicle value gets the car scale.
        boolean bicycle = utils.getString(Utils.PREF_VEHICLE).equals("B");
        if (meter.equals(Utils.PREF_MPH)) {
            return bicycle ? 52f : 130f;
        } else if (meter.equals(Utils.PREF_KNOT)) {
            return bicycle ? 39f : 91f;
        }
        return bicycle ? 104f : 260f;
    }

    /**
     * Each "BCLocationMessage" carries the speed in m/s, the position, altitude and heading, and
     * the trip's average and maximum in km/h.
     */
    BroadcastReceiver locationmessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String meter = utils.getString(Utils.PREF_METER);
            double speed = Double.parseDouble(intent.getStringExtra(Utils.EXTRA_SPEED)) * factor(meter);
            double heading = Double.parseDouble(intent.getStringExtra(Utils.EXTRA_HEADING));
            String altitude = new DecimalFormat("##").format(Double.parseDouble(intent.getStringExtra(Utils.EXTRA_ALTITUDE))) + " m";
            String direction = new DecimalFormat("#").format(heading) + "\u00B0 " + Utils.getDirection(heading);
            // The speed text is rounded to a whole number, so 47.6 shows "48". For the needle, the
            // speed is first clamped to the dial top and then scaled. For a car in km/h, 130 gives
            // -120 + 240 * 130 / 260 = 0 degrees, and 300 is clamped to 260, giving +120.
            binding.txtSpeed.setText(new DecimalFormat("##").format(speed));
            // The needle runs from -120 degrees at 0 to +120 degrees at the top of the dial.
            binding.needle.setRotation((float) (-120 + 240 * Math.min(speed, maxSpeed(meter)) / maxSpeed(meter)));
            binding.txtTimeDate.setText(Utils.getCurrentTime());
            // Stored as a plain decimal string, so 87.5 becomes "87.5", for the HUD to read back.
            utils.setString(Utils.PREF_BEARING, heading + "");

            binding.compassNeedle.setRotation((float) heading);
            binding.txtBearing.setText(direction);
            // The formatted text is split on its comma; part 0 is shown as latitude and part 1 as
            // longitude.
            String[] position = utils.toDegreesMinutesSeconds(Double.parseDouble(intent.getStringExtra(Utils.EXTRA_LAT)),
                    Double.parseDouble(intent.getStringExtra(Utils.EXTRA_LNG))).split(",");
            binding.txtLatitude.setText(position[0]);
            binding.txtLongitude.setText(position[1]);
            binding.txtAltCompass.setText(altitude);

            // Trip figures update only while a trip runs (state 1) and GPS is flagged as enabled;
            // otherwise they keep their last shown values.
            if (utils.getInt(Utils.PREF_TRACK_STATE) == 1 && utils.getBoolean(Utils.IS_GPS_ENABLED)) {
                // saveDuration runs before the duration is read back, so the text shows the value
                // just saved.
                utils.saveDuration();
                binding.txtDuration.setText(utils.getString(Utils.PREF_DURATION));
                // The route table sums metres, and dividing by 1000 gives km: 1234.5 m becomes
                // 1.2345 and shows "1.23". The track id comes from the intent and is 0 when the
                // extra is absent.
                double distance = Utils.getDBInstance(getActivity()).fetchTotalTripDistance(intent.getLongExtra(Utils.PREF_TRACK_ID, 0)) / 1000;
                binding.txtDistance.setText(new DecimalFormat("##.##").format(distance) + " " + getString(R.string.lbl_km));
                binding.txtStartTime.setText(utils.getString(Utils.PUT_STARTDATE));
                // Average and maximum arrive in km/h and are not passed through factor, so they
                // keep the km/h label whatever unit is chosen.
                binding.txtAvgSpeed.setText(new DecimalFormat("##").format(Double.parseDouble(intent.getStringExtra(Utils.EXTRA_AVGSPEED)))
                        + " " + getString(R.string.lbl_kmph));
                binding.txtMaxSpeed.setText(new DecimalFormat("##").format(Double.parseDouble(intent.getStringExtra(Utils.EXTRA_MAXSPEED)))
                        + " " + getString(R.string.lbl_kmph));
                binding.txtAltitude.setText(altitude);
                binding.txtHeading.setText(direction);
            }
            // The chart is rebuilt from the database on a fix only while its panel is shown, so a
            // hidden chart costs no query.
            if (binding.lytChart.getVisibility() == View.VISIBLE) {
                initChart();
            }
        }
    };

    /**
     * Names the place of the last fix and shows the date. The project holds no weather service, so
     * the weather readings stay empty.
     */
    private void showPlace() {
        binding.txtDateTime.setText(Utils.getCurrentTime());
        // An empty stored latitude means no fix yet, so only the date is shown.
        if (utils.getString(Utils.CUR_LAT).equals("")) {
            return;
        }
        try {
            // Asks for at most one address and shows its locality; with no result, the previous
            // place name stays.
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(utils.getString(Utils.CUR_LAT)),
                    Double.parseDouble(utils.getString(Utils.CUR_LNG)), 1);
            if (addresses != null && !addresses.isEmpty()) {
                binding.txtPlacename.setText(addresses.get(0).getLocality());
            }
        } catch (IOException e) {
            // An IOException, such as one raised with no network, is only logged and the place
            // name is left as it was.
            LogUtils.e("Geocoder " + e.getMessage());
        }
    }

    /**
     * Draws the current trip's stored speeds in the chosen unit, one entry per point.
     */
    private void initChart() {
        String meter = utils.getString(Utils.PREF_METER);
        // Uses the track id stored in preferences; fetchGraphEntries converts each stored speed to
        // the chosen unit.
        ArrayList<Entry> entries = Utils.getDBInstance(getActivity()).fetchGraphEntries(utils.getLong(Utils.PREF_TRACK_ID), meter);
        ArrayList<String> labels = new ArrayList<>();
        // One x label per entry ("0", "1", and so on), matching the index fetchGraphEntries gives
        // each point.
        for (int count = 0; count < entries.size(); count++) {
            labels.add(count + "");
        }
        YAxis leftAxis = binding.chart.getAxisLeft();
        // The y range tops out at the same value as the dial for this unit and vehicle, so both
        // share one scale.
        leftAxis.setAxisMaxValue(maxSpeed(meter));
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(Color.WHITE);
        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.chart.getXAxis().setTextColor(Color.WHITE);
        binding.chart.getLegend().setTextColor(Color.WHITE);
        binding.chart.setDescription(null);
        LineDataSet dataset = new LineDataSet(entries, meter + " X - Sec Y- Speed");
        dataset.setDrawCircles(false);
        // Replaces any earlier data, so each call shows only the current query's points.
        binding.chart.setData(new LineData(labels, dataset));
    }
}
