/*
 * Binds the history map screen's views to typed fields: map container, zoom and map-switch
 * buttons, a row of duration, distance, speed and max-speed values with their labels, and an
 * included toolbar binding. The static tables give each view a slot in a 17-entry array filled by
 * mapBindings, and the constructor casts each slot to its field. No expressions are bound here, so
 * the dirty-flag methods only track invalidation and toolbar changes and pass execution on to the
 * toolbar binding. Instances are built through inflate or bind, which insists on the layout's root
 * tag.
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

import com.fenteno.base.R;

public class HistoryMapLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView lblAvgSpeedMap;
    public final TextView lblDistanceMap;
    public final TextView lblDurationMap;
    public final TextView lblMaxSpeedMap;
    public final RelativeLayout lytMap;
    public final RelativeLayout lytMapContent;
    public final LinearLayout lytRow;
    public final ImageView mapChange;
    private final RelativeLayout mboundView0;
    public final ToolbarBinding toolbar;
    public final TextView txtAvgSpeedMap;
    public final TextView txtDistanceMap;
    public final TextView txtDurationMap;
    public final TextView txtMaxSpeedMap;
    public final TextView txtSpeedMap;
    public final ImageView zoomin;
    public final ImageView zoomout;

    static {
        // Slot 0 is the root, holding the include named toolbar, whose binding is stored in slot
        // 1. The 17 must equal the slot count given to mapBindings.
        sIncludes = new IncludedLayouts(17);
        sIncludes.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        // Id views fill slots 2 to 16 in order. For example, txt_duration_map maps to 8 and its
        // label lbl_duration_map to 9, and the constructor reads bindings[8] and bindings[9] for
        // them. Reordering these entries without matching the casts would cause ClassCastException
        // or swapped views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyt_map, 2);
        sViewsWithIds.put(R.id.map_change, 3);
        sViewsWithIds.put(R.id.zoomin, 4);
        sViewsWithIds.put(R.id.zoomout, 5);
        sViewsWithIds.put(R.id.lyt_map_content, 6);
        sViewsWithIds.put(R.id.lyt_row, 7);
        sViewsWithIds.put(R.id.txt_duration_map, 8);
        sViewsWithIds.put(R.id.lbl_duration_map, 9);
        sViewsWithIds.put(R.id.txt_distance_map, 10);
        sViewsWithIds.put(R.id.lbl_distance_map, 11);
        sViewsWithIds.put(R.id.txt_speed_map, 12);
        sViewsWithIds.put(R.id.txt_avg_speed_map, 13);
        sViewsWithIds.put(R.id.lbl_avg_speed_map, 14);
        sViewsWithIds.put(R.id.txt_max_speed_map, 15);
        sViewsWithIds.put(R.id.lbl_max_speed_map, 16);
    }

    /**
     * Bit 1 is set by invalidateAll and bit 0 by a toolbar field change. The initial -1 keeps
     * hasPendingBindings true until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public HistoryMapLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One local-field slot is reserved; onFieldChange handles it as id 0, the toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.lblAvgSpeedMap = (TextView) bindings[14];
        this.lblDistanceMap = (TextView) bindings[11];
        this.lblDurationMap = (TextView) bindings[9];
        this.lblMaxSpeedMap = (TextView) bindings[16];
        this.lytMap = (RelativeLayout) bindings[2];
        this.lytMapContent = (RelativeLayout) bindings[6];
        this.lytRow = (LinearLayout) bindings[7];
        this.mapChange = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removing the layout tag from the root makes any later bind on this view fail its tag
        // comparison.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarBinding) bindings[1];
        this.txtAvgSpeedMap = (TextView) bindings[13];
        this.txtDistanceMap = (TextView) bindings[10];
        this.txtDurationMap = (TextView) bindings[8];
        this.txtMaxSpeedMap = (TextView) bindings[15];
        this.txtSpeedMap = (TextView) bindings[12];
        this.zoomin = (ImageView) bindings[4];
        this.zoomout = (ImageView) bindings[5];
        setRootTag(root);
        // Placed last because invalidateAll calls toolbar.invalidateAll, which needs the field
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Cascades the invalidation so the toolbar's own bindings also rerun on the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when mDirtyFlags is zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every variableId is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding ToolbarObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only field 0 of the toolbar marks bit 0 and returns true; any other fieldId
                    // returns false.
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
            // The snapshot and reset happen together under the lock, so a flag set concurrently is
            // kept for the next run rather than cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        toolbar.executePendingBindings();
    }

    public static HistoryMapLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryMapLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HistoryMapLayoutBinding) DataBindingUtil.<HistoryMapLayoutBinding>inflate(inflater, R.layout.history_map_layout, root, attachToRoot, bindingComponent);
    }

    public static HistoryMapLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryMapLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent with no attach, and routes the result through bind so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.history_map_layout, null, false), bindingComponent);
    }

    public static HistoryMapLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryMapLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged layout/history_map_layout_0 passes. Any other tag, including null, throws
        // with the actual tag in the message.
        if (!"layout/history_map_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistoryMapLayoutBinding(bindingComponent, view);
    }
}
