/*
 * Wraps the speed_layout view tree. Once the layout is inflated, each view with an id is looked up
 * once and exposed as a typed public final field, so callers reach views without findViewById. The
 * static id table tells mapBindings which array slot each id fills, and the constructor casts each
 * slot into its field. The layout binds no variables or expressions, so the dirty-flag methods
 * only track whether a rebind was requested, and executeBindings clears that state. Instances come
 * from the static inflate and bind factories, which all end in the constructor.
 */
package com.fenteno.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.fenteno.base.R;

public class SpeedLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts need their own bindings, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids use
     * 1 to 57 and the array is sized 58.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a fresh binding reports pending work. It is read and written
     * only under this object's lock, because rebinds can be requested from any thread.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each slot number must match the index the constructor reads. For example, R.id.chart
        // goes to 52 and the constructor casts bindings[52] to LineChart, so renumbering one side
        // alone hands a field the wrong view.
        sViewsWithIds.put(R.id.lyt_img_track, 1);
        sViewsWithIds.put(R.id.img_track, 2);
        sViewsWithIds.put(R.id.txt_time_date, 3);
        sViewsWithIds.put(R.id.txt_speed, 4);
        sViewsWithIds.put(R.id.lyt_speedometer, 5);
        sViewsWithIds.put(R.id.btn_loc, 6);
        sViewsWithIds.put(R.id.btn_reset, 7);
        sViewsWithIds.put(R.id.tester, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.needle, 10);
        sViewsWithIds.put(R.id.heart, 11);
        sViewsWithIds.put(R.id.btn_car, 12);
        sViewsWithIds.put(R.id.btn_bicycle, 13);
        sViewsWithIds.put(R.id.lyt_mode, 14);
        sViewsWithIds.put(R.id.btn_mph, 15);
        sViewsWithIds.put(R.id.btn_knot, 16);
        sViewsWithIds.put(R.id.btn_kmph, 17);
        sViewsWithIds.put(R.id.lyt_track, 18);
        sViewsWithIds.put(R.id.dur_icon, 19);
        sViewsWithIds.put(R.id.txt_duration, 20);
        sViewsWithIds.put(R.id.lbl_duration, 21);
        sViewsWithIds.put(R.id.dist_icon, 22);
        sViewsWithIds.put(R.id.txt_distance, 23);
        sViewsWithIds.put(R.id.lbl_distance, 24);
        sViewsWithIds.put(R.id.txt_lbl_start_time, 25);
        sViewsWithIds.put(R.id.txt_start_time, 26);
        sViewsWithIds.put(R.id.txt_lbl_avg_speed, 27);
        sViewsWithIds.put(R.id.txt_avg_speed, 28);
        sViewsWithIds.put(R.id.txt_lbl_max_speed, 29);
        sViewsWithIds.put(R.id.txt_max_speed, 30);
        sViewsWithIds.put(R.id.txt_lbl_altitude, 31);
        sViewsWithIds.put(R.id.txt_altitude, 32);
        sViewsWithIds.put(R.id.txt_lbl_heading, 33);
        sViewsWithIds.put(R.id.txt_heading, 34);
        sViewsWithIds.put(R.id.lyt_compass, 35);
        sViewsWithIds.put(R.id.txt_bearing, 36);
        sViewsWithIds.put(R.id.compass_sm, 37);
        sViewsWithIds.put(R.id.compass_needle, 38);
        sViewsWithIds.put(R.id.txt_latitude, 39);
        sViewsWithIds.put(R.id.txt_longitude, 40);
        sViewsWithIds.put(R.id.txt_alt_compass, 41);
        sViewsWithIds.put(R.id.lyt_weather, 42);
        sViewsWithIds.put(R.id.txt_placename, 43);
        sViewsWithIds.put(R.id.txt_date_time, 44);
        sViewsWithIds.put(R.id.load_prog, 45);
        sViewsWithIds.put(R.id.txt_celcius, 46);
        sViewsWithIds.put(R.id.txt_weather_report, 47);
        sViewsWithIds.put(R.id.txt_wind, 48);
        sViewsWithIds.put(R.id.txt_dir, 49);
        sViewsWithIds.put(R.id.txt_visibility, 50);
        sViewsWithIds.put(R.id.lyt_chart, 51);
        sViewsWithIds.put(R.id.chart, 52);
        sViewsWithIds.put(R.id.lyt_bottom, 53);
        sViewsWithIds.put(R.id.btn_track, 54);
        sViewsWithIds.put(R.id.btn_compass, 55);
        sViewsWithIds.put(R.id.btn_weather, 56);
        sViewsWithIds.put(R.id.btn_chart, 57);
    }
    public final ImageView btnBicycle;
    public final ImageView btnCar;
    public final TextView btnChart;
    public final TextView btnCompass;
    public final TextView btnKmph;
    public final TextView btnKnot;
    public final ImageView btnLoc;
    public final TextView btnMph;
    public final ImageView btnReset;
    public final TextView btnTrack;
    public final TextView btnWeather;
    public final LineChart chart;
    public final ImageView compassNeedle;
    public final ImageView compassSm;
    public final ImageView distIcon;
    public final ImageView durIcon;
    public final ImageView heart;
    public final ImageView imageView;
    public final ImageView imgTrack;
    public final TextView lblDistance;
    public final TextView lblDuration;
    public final ProgressBar loadProg;
    public final LinearLayout lytBottom;
    public final LinearLayout lytChart;
    public final LinearLayout lytCompass;
    public final LinearLayout lytImgTrack;
    public final LinearLayout lytMode;
    public final RelativeLayout lytSpeedometer;
    public final LinearLayout lytTrack;
    public final LinearLayout lytWeather;
    /**
     * The layout's root view, slot 0 of the bindings array; it is kept private and used here only
     * to clear its tag.
     */
    private final RelativeLayout mboundView0;
    public final ImageView needle;
    public final ImageView tester;
    public final TextView txtAltCompass;
    public final TextView txtAltitude;
    public final TextView txtAvgSpeed;
    public final TextView txtBearing;
    public final TextView txtCelcius;
    public final TextView txtDateTime;
    public final TextView txtDir;
    public final TextView txtDistance;
    public final TextView txtDuration;
    public final TextView txtHeading;
    public final TextView txtLatitude;
    public final TextView txtLblAltitude;
    public final TextView txtLblAvgSpeed;
    public final TextView txtLblHeading;
    public final TextView txtLblMaxSpeed;
    public final TextView txtLblStartTime;
    public final TextView txtLongitude;
    public final TextView txtMaxSpeed;
    public final TextView txtPlacename;
    public final TextView txtSpeed;
    public final TextView txtStartTime;
    public final TextView txtTimeDate;
    public final TextView txtVisibility;
    public final TextView txtWeatherReport;
    public final TextView txtWind;

    /**
     * Builds a binding over an already inflated view whose root carries the layout tag, which bind
     * checks before calling here.
     */
    public SpeedLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, in line with
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns one array of 58 views, placed by sViewsWithIds,
        // with the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        // Each cast must match the view class declared in the layout for that id; otherwise
        // construction throws ClassCastException.
        this.btnBicycle = (ImageView) bindings[13];
        this.btnCar = (ImageView) bindings[12];
        this.btnChart = (TextView) bindings[57];
        this.btnCompass = (TextView) bindings[55];
        this.btnKmph = (TextView) bindings[17];
        this.btnKnot = (TextView) bindings[16];
        this.btnLoc = (ImageView) bindings[6];
        this.btnMph = (TextView) bindings[15];
        this.btnReset = (ImageView) bindings[7];
        this.btnTrack = (TextView) bindings[54];
        this.btnWeather = (TextView) bindings[56];
        this.chart = (LineChart) bindings[52];
        this.compassNeedle = (ImageView) bindings[38];
        this.compassSm = (ImageView) bindings[37];
        this.distIcon = (ImageView) bindings[22];
        this.durIcon = (ImageView) bindings[19];
        this.heart = (ImageView) bindings[11];
        this.imageView = (ImageView) bindings[9];
        this.imgTrack = (ImageView) bindings[2];
        this.lblDistance = (TextView) bindings[24];
        this.lblDuration = (TextView) bindings[21];
        this.loadProg = (ProgressBar) bindings[45];
        this.lytBottom = (LinearLayout) bindings[53];
        this.lytChart = (LinearLayout) bindings[51];
        this.lytCompass = (LinearLayout) bindings[35];
        this.lytImgTrack = (LinearLayout) bindings[1];
        this.lytMode = (LinearLayout) bindings[14];
        this.lytSpeedometer = (RelativeLayout) bindings[5];
        this.lytTrack = (LinearLayout) bindings[18];
        this.lytWeather = (LinearLayout) bindings[42];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag on the root so the view no longer reads as an unbound layout;
        // setRootTag below then attaches this binding to it.
        this.mboundView0.setTag(null);
        this.needle = (ImageView) bindings[10];
        this.tester = (ImageView) bindings[8];
        this.txtAltCompass = (TextView) bindings[41];
        this.txtAltitude = (TextView) bindings[32];
        this.txtAvgSpeed = (TextView) bindings[28];
        this.txtBearing = (TextView) bindings[36];
        this.txtCelcius = (TextView) bindings[46];
        this.txtDateTime = (TextView) bindings[44];
        this.txtDir = (TextView) bindings[49];
        this.txtDistance = (TextView) bindings[23];
        this.txtDuration = (TextView) bindings[20];
        this.txtHeading = (TextView) bindings[34];
        this.txtLatitude = (TextView) bindings[39];
        this.txtLblAltitude = (TextView) bindings[31];
        this.txtLblAvgSpeed = (TextView) bindings[27];
        this.txtLblHeading = (TextView) bindings[33];
        this.txtLblMaxSpeed = (TextView) bindings[29];
        this.txtLblStartTime = (TextView) bindings[25];
        this.txtLongitude = (TextView) bindings[40];
        this.txtMaxSpeed = (TextView) bindings[30];
        this.txtPlacename = (TextView) bindings[43];
        this.txtSpeed = (TextView) bindings[4];
        this.txtStartTime = (TextView) bindings[26];
        this.txtTimeDate = (TextView) bindings[3];
        this.txtVisibility = (TextView) bindings[50];
        this.txtWeatherReport = (TextView) bindings[47];
        this.txtWind = (TextView) bindings[48];
        setRootTag(root);
        // Requests a first binding pass, which with no expressions only clears the dirty flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the whole layout as stale; with no variables there are no other bits to
            // set.
            mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released; executeBindings later takes the same lock
        // to read and clear the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still due; there are no included bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected and false tells the caller
        // nothing was stored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so a request arriving after this point
        // sets them again rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the app-wide default binding component when none is given.
     */
    public static SpeedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is true,
     * and returns this binding type for it.
     */
    public static SpeedLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SpeedLayoutBinding)DataBindingUtil.<SpeedLayoutBinding>inflate(inflater, R.layout.speed_layout, root, attachToRoot, bindingComponent);
    }
    public static SpeedLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so layout parameters declared on the XML root are not applied.
     * The tag is then checked through bind.
     */
    public static SpeedLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.speed_layout, null, false), bindingComponent);
    }
    public static SpeedLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SpeedLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/speed_layout_0. Any other view, including
        // one with no tag, is refused with a RuntimeException here instead of failing later on a
        // cast.
        if (!"layout/speed_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpeedLayoutBinding(bindingComponent, view);
    }
}
