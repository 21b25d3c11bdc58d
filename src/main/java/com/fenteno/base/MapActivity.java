/*
 * Shows the current track on a map and keeps it live while this screen is in view. When the map is
 * ready, the stored route is drawn from the database. Each "BCLocationMessage" broadcast then adds
 * a segment, refreshes the speed, distance, average and maximum figures, and moves the camera. A
 * one-second handler loop refreshes the duration while the tracking service runs. A speed chart is
 * built from stored entries and, while visible, grows by one point per broadcast. prelat and
 * prelong join the stored route to the live segments, and mMap stays null until onMapReady, so
 * every map path checks it first.
 */
package com.fenteno.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.MapLayoutBinding;
import com.fenteno.base.service.LocationUpdateService;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback,View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Last live fix taken from a broadcast. Both stay 0 until the first one arrives, and zoomMap
     * relies on that for its recentre guard.
     */
    double latitude,longitude;
    String speed;
    PolylineOptions rectLine;
    /**
     * End point of the line drawn so far. onMapReady seeds it from the last stored route row and
     * each broadcast advances it, so every new segment starts where the previous one ended. A
     * value of 0 means no point yet.
     */
    double prelat,prelong;
    private GoogleMap mMap;
    Polyline polyLine;
    Handler timerHandler;
    Runnable updater;
    /**
     * Seeded from the launching intent and then replaced by the values in each tracking broadcast.
     */
    double max_speed = 0, avg_speed = 0;
    Utils utils;
    long trackid;
    MapLayoutBinding binding;
    private GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    String fontPath = "fonts/digital_mono.ttf";
    /**
     * Button images for the three map types, indexed by mtype.
     */
    int []map_type={R.drawable.mapview1,R.drawable.mapview2,R.drawable.mapview3};
    /**
     * Index of the current map type. Between clicks it ranges from -1 to 1, because 2 is reset to
     * -1 at once.
     */
    int mtype =0;
    private boolean mStateBtnCompass=false;
    /**
     * Chart points and their x labels. initChart() replaces entries wholesale, and
     * initChart(double) appends one point at a time.
     */
    ArrayList<Entry>entries=new ArrayList<>();
    ArrayList<String>labels=new ArrayList<>();
    ArrayList<String>hlist=new ArrayList<>();
    /**
     * Zoom used by onClick to check the button limits while mMap is still null.
     */
    float defaultZoom=18;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display awake while the live map is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    binding = DataBindingUtil.setContentView(this,R.layout.map_layout);
    new Utils(this).Analytics(getString(R.string.analytics_map));
    utils=new Utils(this);
    //Toolbar Setup
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.lbl_trackmap));
    //Map Fragment Setup
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    // Created on the main thread, so the updater below runs on the UI thread and may touch views
    // directly.
    timerHandler=new Handler();

   // Runs once a second and reposts itself unconditionally. onStart starts it and onStop removes
   // it, so the pair must stay matched or the loop keeps running after the screen stops.
   updater =new Runnable() {
                    @Override
                    public void run() {
                        // Duration is saved and shown only while the location service runs and the
                        // track state preference is 1. Otherwise the displayed text is left
                        // unchanged.
                        boolean status=utils.isMyServiceRunning(LocationUpdateService.class);
                        int track_state=utils.getInt(Utils.PREF_TRACK_STATE);
                        if (status && track_state==1) {
                            utils.saveDuration();
                            // An empty stored duration is skipped, so the last shown value stays.
                            if(!utils.getString(Utils.PREF_DURATION).equals("")){
                                String str_duration=utils.getString(Utils.PREF_DURATION);

                                binding.txtDurationMap.setText(str_duration);
                                LogUtils.i("timerHandler "+str_duration);
                            }

                        }
                        timerHandler.postDelayed(updater, 1000);
                    }
                };
    // The map arrives asynchronously in onMapReady. Until then mMap is null, and the click, zoom
    // and broadcast paths test it.
    mapFragment.getMapAsync(this);
    // Both extras must be present as numeric strings. Double.parseDouble throws on null or on
    // unparsable text, and onCreate would then fail.
    avg_speed=Double.parseDouble(getIntent().getExtras().getString("Avgspeed"));
    max_speed=Double.parseDouble(getIntent().getExtras().getString("Maxspeed"));
    binding.mapChange.setOnClickListener(this);
    binding.zoomin.setOnClickListener(this);
    binding.zoomout.setOnClickListener(this);
    binding.currentLoc.setOnClickListener(this);
    binding.graph.setOnClickListener(this);

    setUI();
    // onMapReady and setDetails query the database with this id.
    trackid=utils.getLong(Utils.PREF_TRACK_ID);

    // The client is used only for a one-off camera placement in onConnected, and onDestroy
    // disconnects it.
    mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addApi(LocationServices.API)
            .build();
    mGoogleApiClient.connect();
    // Used only when onConnected finds no last known location.
    mLocationRequest =LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10 * 1000) // 10 seconds, in milliseconds
            .setFastestInterval(Utils.FAST_INTERVAL_CEILING_IN_MILLISECONDS);
    // Builds the chart from stored entries even while the chart layout is hidden.
    initChart();
}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. Every item is reported as handled, including ids not in the switch.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

                break;

        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(timerHandler !=null){
            timerHandler.post(updater);
        }
        // Registered in onStart and unregistered in onStop, so a pause and resume without a stop
        // neither registers it twice nor starts a second timer loop.
        registerReceiver(locationmessage, new IntentFilter("BCLocationMessage"));
    }

    BroadcastReceiver locationmessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("On Receiver",intent.getAction());
            // The speed extra must be a numeric string. It is scaled by Utils.kmph, the same
            // factor setDetails uses, and shown with no decimals.
            speed=intent.getStringExtra(Utils.EXTRA_SPEED);
            binding.txtSpeedMap.setText(new DecimalFormat("##").format((Double.parseDouble(speed)*Utils.kmph))+" ");
            binding.txtSpeedMeterMap.setText(getString(R.string.lbl_kmph));
            boolean isgps_enabled =utils.getBoolean(Utils.IS_GPS_ENABLED);
            // The speed is always updated. The route, stats and camera change only when the track
            // state preference is 1 and the stored GPS flag is true.
            if(utils.getInt(Utils.PREF_TRACK_STATE)==1 && isgps_enabled) {
                latitude = Double.parseDouble(intent.getStringExtra(Utils.EXTRA_LAT));
                longitude = Double.parseDouble(intent.getStringExtra(Utils.EXTRA_LNG));
                max_speed=Double.parseDouble(intent.getStringExtra(Utils.EXTRA_MAXSPEED));
                // Unlike setDetails, these broadcast values are formatted as received, with no
                // unit factor.
                avg_speed=Double.parseDouble(intent.getStringExtra(Utils.EXTRA_AVGSPEED));
                // A broadcast without a track id yields 0, and the distance query below then uses
                // that id.
                trackid = intent.getLongExtra(Utils.PREF_TRACK_ID, 0);
                // Each broadcast adds its own short polyline from the previous point to the new
                // one, instead of growing a single line. With prelat still 0, the first one holds
                // only the new point.
                rectLine = new PolylineOptions().width(5).color(ContextCompat.getColor(getApplicationContext(), R.color.polyline));
                if (prelat != 0) {
                    rectLine.add(new LatLng(prelat, prelong));
                }
                rectLine.add(new LatLng(latitude, longitude));
                if (mMap != null) {
                    polyLine = mMap.addPolyline(rectLine);
                }
                prelat = latitude;
                prelong = longitude;
                // The stored total is divided by 1000 for display in km, e.g. 2500 becomes 2.5,
                // shown as "2.5" by the "##.##" pattern.
                double distance =Utils.getDBInstance(MapActivity.this).fetchTotalTripDistance(trackid);
                if(distance!=0){
                    distance=distance/1000;
                }else distance=0;
                binding.txtAvgSpeedMap.setText(new DecimalFormat("##").format(avg_speed)+" "+getString(R.string.lbl_kmph));
                binding.txtDistanceMap.setText(new DecimalFormat("##.##").format(distance)+" "+getString(R.string.lbl_km));
                binding.txtMaxSpeedMap.setText(new DecimalFormat("##").format(max_speed)+" "+getString(R.string.lbl_kmph));

                //call this method for each location change
                if(mMap!=null){
                    // Recentres at once and then animates to the current zoom, so the user's zoom
                    // level is kept.
                    CameraUpdate cameraupdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(mMap.getCameraPosition().zoom);
                    mMap.moveCamera(cameraupdate);
                    mMap.animateCamera(zoom);
                }
                // Only a visible chart is appended to. A hidden chart is rebuilt from the database
                // by initChart() when the graph button shows it.
                if(binding.llChart.getVisibility()==View.VISIBLE){
                    initChart(Double.parseDouble(speed));

                }

            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the registration in onStart. Unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(locationmessage);
        if(timerHandler !=null){
            timerHandler.removeCallbacks(updater);
        }
    }

    @Override
    protected void onDestroy() {
        // Lets go of the updates that onConnected may have requested, and of the client.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Called when the map is ready: draws the stored route of the current track
     * and enables the location layer if permission is granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The stored route is collected into a single polyline before the map settings are
        // applied.
        rectLine = new PolylineOptions().width(5).color(ContextCompat.getColor(getApplicationContext(),R.color.polyline));
        LogUtils.e("trackid",""+trackid);
        // Columns 2 and 3 of each route row are read as latitude and longitude, in cursor order.
        Cursor cursor= Utils.getDBInstance(this).getroutefromid(trackid);
        LogUtils.e("CursorValue",""+cursor.getCount());
        // With an empty cursor no point is added and prelat and prelong keep their values.
        if(cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();
            double srclat=cursor.getDouble(2);
            double srclng=cursor.getDouble(3);
            LogUtils.e("CursorValue",srclat+" "+srclng);
            do{
                rectLine.add(new LatLng(cursor.getDouble(2), cursor.getDouble(3)));
                // After the loop these hold the last stored point, which is where the first live
                // segment will start.
                prelat=cursor.getDouble(2);
                prelong=cursor.getDouble(3);
            }while(cursor.moveToNext());
        }
        cursor.close();

        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The built-in button is off, and the current_loc button recentres through zoomMap
        // instead.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Only with fine or coarse location permission are the zoom, the location layer and the
        // stored route applied. Without it the stored route is not drawn.
        if (ActivityCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(20);
            mMap.animateCamera(zoom);
            mMap.setMyLocationEnabled(true);
            polyLine = mMap.addPolyline(rectLine);
            // Track state 2 fills the stats from stored preferences, since no live broadcast
            // updates them in that state.
            if(utils.getInt(Utils.PREF_TRACK_STATE)==2){
                setDetails();
            }
        }
    }

    private void setUI() {
        // The digital font is loaded once from assets and shared by all stat views.
        Typeface tf=Typeface.createFromAsset(getAssets(),fontPath);
        binding.txtDurationMap.setTypeface(tf);
        binding.lblDurationMap.setTypeface(tf);
        binding.txtDistanceMap.setTypeface(tf);
        binding.lblDistanceMap.setTypeface(tf);
        binding.txtAvgSpeedMap.setTypeface(tf);
        binding.lblAvgSpeedMap.setTypeface(tf);
        binding.txtMaxSpeedMap.setTypeface(tf);
        binding.lblMaxSpeedMap.setTypeface(tf);
        binding.txtSpeedMap.setTypeface(tf);
        binding.txtSpeedMeterMap.setTypeface(tf);

    }
    /**
     * id 0 zooms in by one level, 1 zooms out by one, and 2 recentres on the last fix at level 18.
     * For example, zoom 15.4 with id 0 animates to 16.4 over one second.
     */
    public void zoomMap(int id){
        // latitude stays 0 until a tracking broadcast arrives, so only recentring waits for the
        // first live fix.
        if(mMap!=null && (latitude!=0 || id!=2)){
            CameraUpdate newCamera;
            float zoomlevel=mMap.getCameraPosition().zoom;
            CameraUpdate cameraupdate;
            switch (id){
                case 0:
                    zoomlevel=zoomlevel+1;
                    break;
                case 1:
                    zoomlevel=zoomlevel-1;
                    break;
                case 2:
                    zoomlevel=18;
                    break;

            }
            // Built for every id but applied only when recentring.
            cameraupdate=CameraUpdateFactory.newLatLng(new LatLng(latitude,longitude));
            newCamera= CameraUpdateFactory.zoomTo(zoomlevel);

            // Recentring jumps to the fix at once and then zooms over five seconds. Plain zooming
            // keeps the current centre.
            if(id==2){
                mMap.moveCamera(cameraupdate);
                mMap.animateCamera(newCamera,5000,null);
            }else{
                mMap.animateCamera(newCamera,1000,null);
            }

            // Inside the 2 to 18 range these restore the normal button images that onClick swaps
            // for the _c images at the limits. For example, zoomlevel 17 restores both.
            if(zoomlevel > 2){
                binding.zoomout.setImageResource(R.drawable.zoomoutimagechange);
            }

            if(zoomlevel<18){
                binding.zoomin.setImageResource(R.drawable.zoominimagechange);

            }
        }
    }
    public void setDetails(){
        // Distance is converted to km as in the broadcast handler. The speed preferences below
        // must hold numeric strings, or parseDouble throws.
        double distance = Utils.getDBInstance(this).fetchTotalTripDistance(trackid);
        if (distance != 0) {
            distance = distance / 1000;
        } else
            distance = 0;


        double maxspeed=Double.parseDouble(utils.getString(Utils.PREF_MAX_SPEED));
        double avgspeed=Double.parseDouble(utils.getString(Utils.PREF_AVG_SPEED));
        double speed=Double.parseDouble(utils.getString(Utils.PREF_SPEED));
        if(!utils.getString(Utils.PREF_DURATION).equals("")){
            String str_duration=utils.getString(Utils.PREF_DURATION);
            binding.txtDurationMap.setText(str_duration);

        }
        // Utils.kmph turns metres per second into km/h, e.g. 10 becomes "36".
        binding.txtSpeedMap.setText(new DecimalFormat("##").format(speed*Utils.kmph)+" ");
        binding.txtSpeedMeterMap.setText(getString(R.string.lbl_kmph));
        binding.txtDistanceMap.setText(new DecimalFormat("##.##").format(distance)+" "+getString(R.string.lbl_km));
        binding.txtMaxSpeedMap.setText(new DecimalFormat("##").format(maxspeed*Utils.kmph)+" "+getString(R.string.lbl_kmph));
        binding.txtAvgSpeedMap.setText(new DecimalFormat("##").format(avgspeed*Utils.kmph)+" "+getString(R.string.lbl_kmph));

    }

    @Override
    public void onClick(View v) {
        // The camera zoom is rounded, so 17.6 counts as 18: zoom-in is then refused and the limit
        // image shown.
        int curzoom=Math.round(defaultZoom);
        if(mMap!=null){
            curzoom=Math.round(mMap.getCameraPosition().zoom);
        }
        switch (v.getId()){
            case R.id.map_change:
                // mtype is incremented before use, so it indexes both map_type and the map type.
                // After 2 it is set to -1, so the next click wraps to 0 (normal). The cycle runs
                // normal, hybrid, satellite. A tap before the map is ready changes nothing.
                if(mMap==null) break;
                mtype++;
                binding.mapChange.setImageResource(map_type[mtype]);
                if(mtype==0){
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }else if(mtype==1){
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }else if(mtype==2){
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                if(mtype==2){
                    mtype=-1;
                }

            break;
            case R.id.zoomin:
                // Zoom buttons act only inside levels 2 to 18. At a limit they show the _c image
                // instead.
                if(curzoom<18){
                    if(!mStateBtnCompass) {

                        zoomMap(0);
                    }
                }else{
                    binding.zoomin.setImageResource(R.drawable.zoomin_c);
                }
            break;
            case R.id.zoomout:
                if(curzoom>2){
                    if(!mStateBtnCompass) {

                        zoomMap(1);
                    }
                }else{
                    binding.zoomout.setImageResource(R.drawable.zoomout_c);
                }

            break;
            case R.id.graph:
                // Showing the chart always rebuilds it from the database, so points added while it
                // was hidden are picked up.
                if(binding.llChart.getVisibility()==View.VISIBLE) {
                    binding.llChart.setVisibility(View.GONE);
                }else{
                    binding.llChart.setVisibility(View.VISIBLE);
                    initChart();
                }
            break;
            case R.id.current_loc:
                // Does nothing until a live fix has set latitude or longitude.
                zoomMap(2);
            break;

        }
    }
    /**
     * Clears the chart and refetches all entries for the stored track id and speed unit. Each
     * entry gets a label "0", "1", ... so labels and entries stay the same length.
     */
    public  void initChart() {

        if(binding.chart!=null){

            binding.chart.clear();
        }
        labels.clear();
        entries.clear();
        // Uses the track id stored in preferences, not the trackid field that broadcasts update.
        long track_id=utils.getLong(Utils.PREF_TRACK_ID);
        entries= Utils.getDBInstance(MapActivity.this).fetchGraphEntries(track_id,utils.getString(Utils.PREF_METER));
        for (int count = 0; count < entries.size(); count++) {
            labels.add(count+"");
        }
        if (binding.chart != null) {
            XAxis xAxis = binding.chart.getXAxis();
            xAxis.removeAllLimitLines();
            YAxis leftAxis = binding.chart.getAxisLeft();
            // The y-axis maximum depends on the unit and vehicle preferences. For kmph it is 260
            // for "C" and 104 for "B". For knots it is 91 for "C" and 39 for "B". For mph it is
            // 130 for "C" and 52 for "B". An empty unit is stored as kmph, and with it an empty
            // vehicle is stored as "C". Any other vehicle code leaves the maximum unchanged.
            if(utils.getString(Utils.PREF_METER).equals("")|| utils.getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)){
                utils.setString(Utils.PREF_METER,Utils.PREF_KMPH);
                if(utils.getString(Utils.PREF_VEHICLE).equals("")){
                    utils.setString(Utils.PREF_VEHICLE,"C");
                    leftAxis.setAxisMaxValue(260f);
                }else{
                    if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                        leftAxis.setAxisMaxValue(260f);
                    }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                        leftAxis.setAxisMaxValue(104f);
                    }

                }
            }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)) {

                if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                    leftAxis.setAxisMaxValue(91f);
                }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                    leftAxis.setAxisMaxValue(39f);
                }

            }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_MPH)) {
                if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                    leftAxis.setAxisMaxValue(130f);
                }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                    leftAxis.setAxisMaxValue(52f);
                }

            }
            leftAxis.setAxisMinValue(0f);
            YAxis rightAxis = binding.chart.getAxisRight();

            leftAxis.removeAllLimitLines();
            rightAxis.removeAllLimitLines();
            LineDataSet dataset = new LineDataSet(entries, "" + utils.getString(Utils.PREF_METER) + " X - Sec Y- Speed");
            // Uses the LineData form that takes the x label list alongside the data set.
            LineData data = new LineData(labels, dataset);
            binding.chart.setGridBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent));
            binding.chart.getAxisLeft().setEnabled(true);
            binding.chart.getXAxis().setTextColor(Color.parseColor("#FFFFFF"));
            binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            binding.chart.getAxisRight().setEnabled(false);
            binding.chart.getAxisLeft().setTextColor(Color.parseColor("#FFFFFF"));
            binding.chart.getLegend().setTextColor(Color.parseColor("#FFFFFF"));
            binding.chart.setDescription(null);
            dataset.setValueTextColor(Color.WHITE);
            binding.chart.getLegend().setEnabled(true);
            dataset.setDrawCircles(false);
            binding.chart.setData(data);
            binding.chart.setDragEnabled(true);
            binding.chart.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Appends one live point. The speed is scaled by the factor for the stored unit. If the unit
     * matches none of the three, the value stays 0.
     */
    public  void initChart(double speed) {
        float value =0;
        if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)){
           value=Float.parseFloat(""+(speed*Utils.kmph));
        }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)){
            value=Float.parseFloat(""+(speed*Utils.knot));
        }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_MPH)){
            value=Float.parseFloat(""+(speed*Utils.mph));
        }
        // The x index and its label both come from the stored count preference, which must hold an
        // integer string, or parseInt throws.
        entries.add(new Entry(value,Integer.parseInt(utils.getString(Utils.PREF_COUNT_DIST))));
        labels.add(utils.getString(Utils.PREF_COUNT_DIST));
        if (binding.chart != null) {

            XAxis xAxis = binding.chart.getXAxis();
            xAxis.removeAllLimitLines();
            YAxis leftAxis = binding.chart.getAxisLeft();
            if(utils.getString(Utils.PREF_METER).equals("")|| utils.getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)){
                utils.setString(Utils.PREF_METER,Utils.PREF_KMPH);
                if(utils.getString(Utils.PREF_VEHICLE).equals("")){
                    utils.setString(Utils.PREF_VEHICLE,"C");
                    leftAxis.setAxisMaxValue(260f);
                }else{
                    if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                        leftAxis.setAxisMaxValue(260f);
                    }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                        leftAxis.setAxisMaxValue(104f);
                    }

                }
            }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)) {

                if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                    leftAxis.setAxisMaxValue(91f);
                }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                    leftAxis.setAxisMaxValue(39f);
                }

            }else if(utils.getString(Utils.PREF_METER).equals(Utils.PREF_MPH)) {
                if(utils.getString(Utils.PREF_VEHICLE).equals("C")){
                    leftAxis.setAxisMaxValue(130f);
                }else if(utils.getString(Utils.PREF_VEHICLE).equals("B")){
                    leftAxis.setAxisMaxValue(52f);
                }

            }
            leftAxis.setAxisMinValue(0f);
            YAxis rightAxis = binding.chart.getAxisRight();

            leftAxis.removeAllLimitLines();
            rightAxis.removeAllLimitLines();
            LineDataSet  dataset = new LineDataSet(entries, "" + utils.getString(Utils.PREF_METER));
            // Any exception while building or applying the chart data is swallowed, so the chart
            // keeps its previous state.
            try {
                LineData data = new LineData(labels, dataset);
                binding.chart.setGridBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                binding.chart.getAxisLeft().setEnabled(true);
                binding.chart.getXAxis().setTextColor(Color.parseColor("#FFFFFF"));
                binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                binding.chart.getAxisRight().setEnabled(false);
                binding.chart.setDescriptionColor(Color.parseColor("#FFFFFF"));
                binding.chart.getAxisLeft().setTextColor(Color.parseColor("#FFFFFF"));
                dataset.setValueTextColor(Color.WHITE);
                binding.chart.getLegend().setTextColor(Color.parseColor("#FFFFFF"));
                binding.chart.getLegend().setEnabled(true);
                dataset.setDrawCircles(false);
                binding.chart.setData(data);
                binding.chart.setDragEnabled(true);
                // A zero-length animation makes the chart redraw with the new point at once.
                binding.chart.animateXY(0, 0);
                binding.chart.setVisibility(View.VISIBLE);
            }catch (Exception e){

            }
        }
    }

    @Override

    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without location permission nothing is requested and the camera is not moved.
        if (ActivityCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // With a last known location, the camera is placed once. Otherwise updates are
            // requested, and onDestroy removes them.
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,this);
            } else {
                handleNewLocation(mLastLocation);
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Centres the camera on the given location at zoom level 15.
     */
    private void handleNewLocation(Location location) {
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
        // The client may connect before the map is ready; the camera is then left alone.
        if(mMap!=null){
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }

    }

}
