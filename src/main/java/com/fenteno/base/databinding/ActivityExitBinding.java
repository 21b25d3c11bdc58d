/*
 * Gives typed access to the views of the activity_exit layout. The constructor maps the inflated
 * tree once into a slot array, where slot 0 is the root and the id table fixes the other slots. It
 * then stores itself on the root. Every static inflate and bind method ends in that constructor,
 * either through DataBindingUtil or after bind's tag check. With no variables, the dirty flag only
 * moves from pending to clear.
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
 * Binding for activity_exit. The layout declares no variables, so it only resolves views by id.
 */
public class ActivityExitBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set so a new binding counts as pending; invalidateAll narrows it to
     * one bit and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.txt_cancel, 1);
        sViewsWithIds.put(R.id.txt_ok, 2);
    }
    public final TextView txtCancel;
    public final TextView txtOk;
    private final LinearLayout mboundView0;

    public ActivityExitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids in sViewsWithIds, read by index just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.txtCancel = (TextView) bindings[1];
        this.txtOk = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root; setRootTag then records this binding on the root so
        // DataBindingUtil.getBinding can find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // The layout has no variables, so every id is refused.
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

    public static ActivityExitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityExitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityExitBinding) DataBindingUtil.<ActivityExitBinding>inflate(inflater, R.layout.activity_exit, root, attachToRoot, bindingComponent);
    }

    public static ActivityExitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityExitBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_exit, null, false), bindingComponent);
    }

    public static ActivityExitBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityExitBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_exit carries this tag. Binding any other view, or one
        // with no tag, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_exit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExitBinding(bindingComponent, view);
    }
}
