/*
 * Shows one recorded trip: its summary figures and its route drawn on a Google map. onCreate
 * parses the trip's values from the string extras sent by the history list and fills the text
 * views. onMapReady later uses the parsed track id to read the route points from the database. It
 * draws them as a polyline, marks the start and the end, and saves the start as the centre for the
 * default zoom. The zoom buttons and the map-type button act only after onMapReady has set mMap.
 */
package com.fenteno.base;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.HistoryMapLayoutBinding;

import java.text.DecimalFormat;

public class HistoryMapActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    /*---------- Define Layout Binding ----------*/
    HistoryMapLayoutBinding binding;

    Utils utils;

    /*---------- Define variable ----------*/
    float defaultZoom = 18;
    /**
     * Asset path of the typeface that setUI applies to the figures and labels.
     */
    String fontPath = "fonts/digital_mono.ttf";
    Polyline polyLine;
    /**
     * latitude and longitude are the centre used by the default zoom in zoomMap. They stay 0 until
     * onMapReady sets them.
     */
    double speed, max_speed, avg_speed, distance, latitude, longitude;
    String duration;
    int trackid;

    private GoogleMap mMap;
    /**
     * The zoom buttons act only while this is false.
     */
    private boolean mStateBtnCompass = false;
    PolylineOptions rectLine;

    /**
     * Button image for each map type, indexed by mtype: 0 is normal, 1 is hybrid and 2 is
     * satellite.
     */
    int[] map_type = {R.drawable.mapview1, R.drawable.mapview2, R.drawable.mapview3};
    /**
     * Index of the current map type. It holds -1 between a switch to satellite and the next tap.
     */
    int mtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*----------- Set Layout XML -----------*/
        binding = DataBindingUtil.setContentView(HistoryMapActivity.this, R.layout.history_map_layout);
        new Utils(this).Analytics(getString(R.string.analytics_history_map));
        utils = new Utils(HistoryMapActivity.this);

        /*----------- Set Tool Bar -----------*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lbl_history_track));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        binding.zoomin.setOnClickListener(this);
        binding.zoomout.setOnClickListener(this);
        binding.mapChange.setOnClickListener(this);
        // onMapReady reads trackid, which the lines below fill from the extras.
        mapFragment.getMapAsync(this);

        // A missing key or a non-numeric value makes these parses throw, so the sender must supply
        // all six keys.
        avg_speed = Double.parseDouble(getIntent().getExtras().getString("Avgspeed"));
        max_speed = Double.parseDouble(getIntent().getExtras().getString("Maxspeed"));
        duration = getIntent().getExtras().getString("Duration");
        distance = Double.parseDouble(getIntent().getExtras().getString("Distance"));
        speed = Double.parseDouble(getIntent().getExtras().getString("Speed"));
        trackid = Integer.parseInt(getIntent().getExtras().getString("Trackid"));

        /*----------- Set data to view ------------*/
        binding.txtDistanceMap.setText(new DecimalFormat("##.##").format(distance) + getString(R.string.lbl_km));
        binding.txtDurationMap.setText("" + duration);
        binding.txtSpeedMap.setText(" " + new DecimalFormat("##").format((speed * Utils.kmph)) + getString(R.string.lbl_kmph));
        binding.txtAvgSpeedMap.setText(new DecimalFormat("##").format((avg_speed * Utils.kmph)) + getString(R.string.lbl_kmph));
        binding.txtMaxSpeedMap.setText(new DecimalFormat("##").format((max_speed * Utils.kmph)) + getString(R.string.lbl_kmph));

        /*----------- call Method for set font -----------*/
        setUI();

    }

    /*----------- set ui -----------*/
    private void setUI() {
        // The typeface is loaded from assets on each call and set on the duration, distance and
        // speed views listed here.
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        binding.txtDurationMap.setTypeface(tf);
        binding.lblDurationMap.setTypeface(tf);
        binding.txtDistanceMap.setTypeface(tf);
        binding.lblDistanceMap.setTypeface(tf);
        binding.txtAvgSpeedMap.setTypeface(tf);
        binding.lblAvgSpeedMap.setTypeface(tf);
        binding.txtMaxSpeedMap.setTypeface(tf);
        binding.lblMaxSpeedMap.setTypeface(tf);
        binding.txtSpeedMap.setTypeface(tf);
    }

    /*----------- Method for Zoom the Map -----------*/
    public void zoomMap(int i) {
        if (null != mMap) {
            float zoom = mMap.getCameraPosition().zoom;
            switch (i) {
                case 0:
                    zoom++;
                    break;// Zoom in- 0
                case 1:
                    zoom--;
                    break; // Zoom Out- 1
                case 2:
                    zoom = 18;
                    break;  // Zoom Default- 2
            }
            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            CameraUpdate zoomcam = CameraUpdateFactory.zoomTo(zoom);
            if (i == 2) {
                mMap.moveCamera(center);
                mMap.animateCamera(zoomcam, 5000, null);
            } else {
                mMap.animateCamera(zoomcam, 1000, null);
            }

            // Restores the normal image of the opposite button once there is room to zoom that way
            // again. For example, zooming out from 18 to 17 restores the zoom-in image because 17
            // < 18.
            if (zoom > 2) {
                binding.zoomout.setImageResource(R.drawable.zoomoutimagechange);
            }
            if (zoom < 18) {
                binding.zoomin.setImageResource(R.drawable.zoominimagechange);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The zoom is rounded, so a camera at 17.6 counts as 18 and blocks further zoom-in.
        // Without a map the default 18 is used, and zoomMap then does nothing.
        int curzoom = Math.round(defaultZoom);
        if (mMap != null) {
            curzoom = Math.round(mMap.getCameraPosition().zoom);
        }

        switch (view.getId()) {
            case R.id.zoomin:
                // At a limit the button shows its zoomin_c or zoomout_c image instead of zooming.
                // The limits are 18 and 2, the same ones zoomMap uses to restore the images.
                if (curzoom < 18) {
                    if (!mStateBtnCompass) {
                        zoomMap(0);
                    }
                } else {
                    binding.zoomin.setImageResource(R.drawable.zoomin_c);
                }
                break;

            case R.id.zoomout:
                if (curzoom > 2) {
                    if (!mStateBtnCompass) {
                        zoomMap(1);
                    }
                } else {
                    binding.zoomout.setImageResource(R.drawable.zoomout_c);
                }
                break;
            case R.id.map_change:
                // Incrementing first means the first tap moves to hybrid, because the map starts
                // as normal. After satellite, mtype becomes -1 so the next tap gives 0, normal.
                // The sequence runs 1, 2, 0, 1 and so on. A tap before the map is ready changes
                // nothing, as on the zoom path.
                if (mMap == null) break;
                mtype++;
                binding.mapChange.setImageResource(map_type[mtype]);

                if (mtype == 0) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (mtype == 1) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else if (mtype == 2) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                if (mtype == 2) {
                    mtype = -1;
                }
                break;
        }
    }

    /*----------- call Method for use google map ----------*/
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Style for the route line: width 5 in the polyline colour.
        rectLine = new PolylineOptions().width(5).color(ContextCompat.getColor(getApplicationContext(), R.color.polyline));

        double srclat = 0, srclng = 0, destlat = 0, destlng = 0;
        // Columns 2 and 3 of the route rows are read as latitude and longitude, in the order the
        // rows come back. The first row gives the start and the last row gives the end.
        Cursor c = Utils.getDBInstance(this).getroutefromid(trackid);

        // With no rows, the start and the end stay at 0, 0. Both markers and the camera then sit
        // there and the polyline has no points.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();

            srclat = c.getDouble(2);
            srclng = c.getDouble(3);

            do {
                rectLine.add(new LatLng(c.getDouble(2), c.getDouble(3)));
                destlat = c.getDouble(2);
                destlng = c.getDouble(3);
            } while (c.moveToNext());
        }
        c.close();

        // The default-zoom centre is the trip's start.
        latitude = srclat;
        longitude = srclng;
        polyLine = mMap.addPolyline(rectLine);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
        mMap.addMarker(new MarkerOptions().position(new LatLng(srclat, srclng)).title(getString(R.string.srclocation)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
        mMap.addMarker(new MarkerOptions().position(new LatLng(destlat, destlng)).title(getString(R.string.destlocation)));
        // The camera jumps to the start first and then animates to zoom level 12 around it.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(srclat, srclng)));
        mMap.animateCamera(zoom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back. Every item returns true, so it counts as handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
