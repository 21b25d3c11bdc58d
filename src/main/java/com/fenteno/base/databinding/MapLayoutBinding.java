/*
 * Binds the live map screen's views to typed fields: map container, graph, current-location, zoom
 * and map-switch buttons, speed readouts, trip totals with labels, a LineChart area, and an
 * included toolbar binding. Static tables place each view in one slot of a 23-entry array that
 * mapBindings fills, and the constructor casts each slot to its field. With no expressions of its
 * own, the dirty-flag methods track only full invalidation and toolbar field changes, and delegate
 * execution to the toolbar binding. Instances come from inflate or bind, and bind accepts only a
 * root carrying this layout's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.fenteno.base.R;

public class MapLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LineChart chart;
    public final ImageView currentLoc;
    public final ImageView graph;
    public final TextView lblAvgSpeedMap;
    public final TextView lblDistanceMap;
    public final TextView lblDurationMap;
    public final TextView lblMaxSpeedMap;
    public final LinearLayout llChart;
    public final LinearLayout lytChart;
    public final RelativeLayout lytMap;
    public final RelativeLayout lytMapContent;
    public final LinearLayout lytSpeed;
    public final ImageView mapChange;
    private final RelativeLayout mboundView0;
    public final ToolbarBinding toolbar;
    public final TextView txtAvgSpeedMap;
    public final TextView txtDistanceMap;
    public final TextView txtDurationMap;
    public final TextView txtMaxSpeedMap;
    public final TextView txtSpeedMap;
    public final TextView txtSpeedMeterMap;
    public final ImageView zoomin;
    public final ImageView zoomout;

    static {
        // The root is slot 0 and contains the include named toolbar, whose binding occupies slot
        // 1. The array size 23 must match the count passed to mapBindings.
        sIncludes = new IncludedLayouts(23);
        sIncludes.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        // Id views fill slots 2 to 22 in this order. For example, lyt_chart is 20, ll_chart 21 and
        // the LineChart 22, and the constructor reads bindings[20], bindings[21] and bindings[22]
        // into lytChart, llChart and chart. Any change here must be mirrored in the casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyt_map, 2);
        sViewsWithIds.put(R.id.graph, 3);
        sViewsWithIds.put(R.id.map_change, 4);
        sViewsWithIds.put(R.id.current_loc, 5);
        sViewsWithIds.put(R.id.zoomin, 6);
        sViewsWithIds.put(R.id.zoomout, 7);
        sViewsWithIds.put(R.id.lyt_map_content, 8);
        sViewsWithIds.put(R.id.lyt_speed, 9);
        sViewsWithIds.put(R.id.txt_speed_map, 10);
        sViewsWithIds.put(R.id.txt_speed_meter_map, 11);
        sViewsWithIds.put(R.id.txt_duration_map, 12);
        sViewsWithIds.put(R.id.lbl_duration_map, 13);
        sViewsWithIds.put(R.id.txt_distance_map, 14);
        sViewsWithIds.put(R.id.lbl_distance_map, 15);
        sViewsWithIds.put(R.id.txt_avg_speed_map, 16);
        sViewsWithIds.put(R.id.lbl_avg_speed_map, 17);
        sViewsWithIds.put(R.id.txt_max_speed_map, 18);
        sViewsWithIds.put(R.id.lbl_max_speed_map, 19);
        sViewsWithIds.put(R.id.lyt_chart, 20);
        sViewsWithIds.put(R.id.ll_chart, 21);
        sViewsWithIds.put(R.id.chart, 22);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before its first run. Afterwards
     * bit 1 means invalidateAll and bit 0 means toolbar field 0 changed.
     */
    private long mDirtyFlags = -1L;

    public MapLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the local-field slot count; the only slot, id 0, is the toolbar handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.chart = (LineChart) bindings[22];
        this.currentLoc = (ImageView) bindings[5];
        this.graph = (ImageView) bindings[3];
        this.lblAvgSpeedMap = (TextView) bindings[17];
        this.lblDistanceMap = (TextView) bindings[15];
        this.lblDurationMap = (TextView) bindings[13];
        this.lblMaxSpeedMap = (TextView) bindings[19];
        this.llChart = (LinearLayout) bindings[21];
        this.lytChart = (LinearLayout) bindings[20];
        this.lytMap = (RelativeLayout) bindings[2];
        this.lytMapContent = (RelativeLayout) bindings[8];
        this.lytSpeed = (LinearLayout) bindings[9];
        this.mapChange = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After the tag is cleared, bind on this same view compares the expected string with null
        // and throws.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarBinding) bindings[1];
        this.txtAvgSpeedMap = (TextView) bindings[16];
        this.txtDistanceMap = (TextView) bindings[14];
        this.txtDurationMap = (TextView) bindings[12];
        this.txtMaxSpeedMap = (TextView) bindings[18];
        this.txtSpeedMap = (TextView) bindings[10];
        // txtSpeedMeterMap comes from slot 11, right after txtSpeedMap in slot 10, following the
        // order of sViewsWithIds.
        this.txtSpeedMeterMap = (TextView) bindings[11];
        this.zoomin = (ImageView) bindings[6];
        this.zoomout = (ImageView) bindings[7];
        setRootTag(root);
        // Must follow the field assignments, since invalidateAll reaches toolbar.invalidateAll and
        // requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // The toolbar is invalidated before the rebind is scheduled, so the scheduled pass finds
        // the toolbar dirty too.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no own bits set, a toolbar that still has work makes this binding report
        // pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the only observed field; any other id falls through to false.
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding ToolbarObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0 is ORed in under the lock, so it does not overwrite a concurrently set
                    // bit 1. Returning true tells the base class a rebind is needed.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one synchronized step keeps a change made during
            // execution for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is the only work done, since no view in this layout has a bound expression.
        toolbar.executePendingBindings();
    }

    public static MapLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MapLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MapLayoutBinding) DataBindingUtil.<MapLayoutBinding>inflate(inflater, R.layout.map_layout, root, attachToRoot, bindingComponent);
    }

    public static MapLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MapLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then uses bind so the same root tag check applies.
        return bind(inflater.inflate(R.layout.map_layout, null, false), bindingComponent);
    }

    public static MapLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MapLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged layout/map_layout_0 is accepted. Any other tag, or null, throws with the
        // actual tag shown.
        if (!"layout/map_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapLayoutBinding(bindingComponent, view);
    }
}
