/*
 * Binds the trip-history screen's view tree to typed fields: a swipe-menu list, an empty-state
 * text view and an included toolbar binding. The static tables tell mapBindings where each view
 * sits in a four-slot array, and the constructor casts those slots into fields. This layout binds
 * no expressions of its own, so invalidation, pending checks and execution are all forwarded to
 * the toolbar binding. Instances come from inflate or bind.
 */
package com.fenteno.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenteno.base.R;

public class HistoryLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SwipeMenuListView historyList;
    public final ToolbarBinding lyttoolbar;
    private final RelativeLayout mboundView0;
    public final TextView txtNoHistoty;

    static {
        // Slot 0 is the root RelativeLayout, which contains the include named toolbar; that
        // include's binding lands in slot 1. The size 4 must match the count passed to mapBindings
        // in the constructor.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        // Views found by plain id take the slots after the include: the list goes in 2 and the
        // empty-state text in 3. The constructor's casts depend on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_list, 2);
        sViewsWithIds.put(R.id.txt_no_histoty, 3);
    }

    /**
     * Bit 0 marks a toolbar change and bit 1 a full invalidation. Starting at -1 sets every bit,
     * so hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public HistoryLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local-field slot, matching the single case 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.historyList = (SwipeMenuListView) bindings[2];
        this.lyttoolbar = (ToolbarBinding) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // With the tag cleared, a second bind on this same view throws, because a null tag never
        // equals the expected string.
        this.mboundView0.setTag(null);
        this.txtNoHistoty = (TextView) bindings[3];
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll dereferences lyttoolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar here means that when executeBindings later calls its
        // executePendingBindings, the toolbar is refreshed as well.
        lyttoolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lyttoolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLyttoolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyttoolbar(ToolbarBinding LyttoolbarObject, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only toolbar field 0 sets bit 0; any other field id returns false, so no
                    // rebind follows from it.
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
            // Reading and resetting the flags under one lock means a change that arrives during
            // the run sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lyttoolbar.executePendingBindings();
    }

    public static HistoryLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HistoryLayoutBinding) DataBindingUtil.<HistoryLayoutBinding>inflate(inflater, R.layout.history_layout, root, attachToRoot, bindingComponent);
    }

    public static HistoryLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.history_layout, null, false), bindingComponent);
    }

    public static HistoryLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HistoryLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/history_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistoryLayoutBinding(bindingComponent, view);
    }
}
