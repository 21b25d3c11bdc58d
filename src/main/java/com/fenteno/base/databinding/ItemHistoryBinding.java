/*
 * Gives typed access to the six text views of one history row. The constructor maps the inflated
 * row into seven slots, with slot 0 the root LinearLayout and the rest set by the id table. It
 * then stores itself on the root, which HistoryAdapter relies on to get the binding back from a
 * recycled row. Every inflate and bind path ends in the constructor. Since the layout has no
 * variables, binding only clears a dirty flag.
 */
package com.fenteno.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenteno.base.R;

/**
 * Binding for item_history. The layout declares no variables, so it only resolves views by id.
 */
public class ItemHistoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 6 set here are the indexes the constructor reads below, so a change to one
        // must be matched there.
        sViewsWithIds.put(R.id.txt_date, 1);
        sViewsWithIds.put(R.id.txt_duration, 2);
        sViewsWithIds.put(R.id.txt_distance, 3);
        sViewsWithIds.put(R.id.txt_speed, 4);
        sViewsWithIds.put(R.id.txt_avg_speed, 5);
        sViewsWithIds.put(R.id.txt_max_speed, 6);
    }
    public final TextView txtDate;
    public final TextView txtDuration;
    public final TextView txtDistance;
    public final TextView txtSpeed;
    public final TextView txtAvgSpeed;
    public final TextView txtMaxSpeed;
    private final LinearLayout mboundView0;

    public ItemHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.txtDate = (TextView) bindings[1];
        this.txtDuration = (TextView) bindings[2];
        this.txtDistance = (TextView) bindings[3];
        this.txtSpeed = (TextView) bindings[4];
        this.txtAvgSpeed = (TextView) bindings[5];
        this.txtMaxSpeed = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root before setRootTag records this binding there, which
        // is what DataBindingUtil.getBinding reads for a recycled row.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks for a rebind; executeBindings has nothing to set and only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which picks this class for the layout and attaches to root
        // only when attachToRoot is true.
        return (ItemHistoryBinding) DataBindingUtil.<ItemHistoryBinding>inflate(inflater, R.layout.item_history, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_history, null, false), bindingComponent);
    }

    public static ItemHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from item_history lacks this tag and is rejected with a
        // RuntimeException showing the tag it found.
        if (!"layout/item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryBinding(bindingComponent, view);
    }
}
