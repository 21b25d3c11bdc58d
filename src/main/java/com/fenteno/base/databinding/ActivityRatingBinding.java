/*
 * Gives typed fields for the views of the activity_rating layout: the root relative layout plus
 * nine views looked up by their ids. There are no included layouts and no variables. The static id
 * table gives each id a slot in the array that mapBindings returns, and the constructor casts each
 * slot into its field. The bind factories reach the constructor only after checking the root's
 * tag. Binding state is a single dirty bit in mDirtyFlags, set by invalidateAll and cleared by
 * executeBindings under the instance lock. No fields are observed, so nothing else sets that bit.
 */
package com.fenteno.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenteno.base.R;

public class ActivityRatingBinding extends ViewDataBinding {

    /**
     * There is no include table, so every slot after the root is filled from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout Relratinlg;
    public final RelativeLayout activityMyIp;
    public final Button btnCancel;
    public final Button btnLater;
    public final Button btnRate;
    public final ImageView imgclose;
    public final RatingBar ratingBar;
    public final TextView txtSupport;
    public final TextView txtVpn;
    public final TextView txtratespeed;
    private long mDirtyFlags;

    static
    {
        // Slot 0 is left for the root and the ids fill slots 1 to 9, which is why mapBindings is
        // asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Relratinlg, 1);
        sViewsWithIds.put(R.id.txtratespeed, 2);
        sViewsWithIds.put(R.id.imgclose, 3);
        sViewsWithIds.put(R.id.ratingBar, 4);
        sViewsWithIds.put(R.id.txtVpn, 5);
        sViewsWithIds.put(R.id.txtSupport, 6);
        sViewsWithIds.put(R.id.btnLater, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
        sViewsWithIds.put(R.id.btnRate, 9);
    }

    public ActivityRatingBinding(DataBindingComponent bindingComponent, View view)
    {
        // Passing 0 observed local fields means onFieldChange never has a case to handle.
        super(bindingComponent, view, 0);
        // The binding starts fully dirty, and the invalidateAll call below narrows this to the
        // single bit the class uses.
        mDirtyFlags = -1L;
        Object bindings[] = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        Relratinlg = (RelativeLayout)bindings[1];
        activityMyIp = (RelativeLayout)bindings[0];
        // Only the root has its marker tag cleared. The id-matched views are not touched here.
        activityMyIp.setTag(null);
        btnCancel = (Button)bindings[8];
        btnLater = (Button)bindings[7];
        btnRate = (Button)bindings[9];
        imgclose = (ImageView)bindings[3];
        ratingBar = (RatingBar)bindings[4];
        txtSupport = (TextView)bindings[6];
        txtVpn = (TextView)bindings[5];
        txtratespeed = (TextView)bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    public static ActivityRatingBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRatingBinding bind(View view, DataBindingComponent bindingComponent)
    {
        // The tag must match exactly. A view from another layout, or one with no tag, throws.
        if ("layout/activity_rating_0".equals(view.getTag()))
        {
            return new ActivityRatingBinding(bindingComponent, view);
        } else
        {
            throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
        }
    }

    public static ActivityRatingBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRatingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
    {
        // The layout is inflated detached, with a null parent, and the root then has to pass the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_rating, null, false), bindingComponent);
    }

    public static ActivityRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        return (ActivityRatingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_rating, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            long dirtyFlags = mDirtyFlags;
            // There is nothing to apply, so a pass only resets the flags to clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        boolean dirty;
        synchronized (this)
        {
            dirty = mDirtyFlags != 0L;
        }
        // There are no includes to ask, so pending state comes from this binding's own flag alone.
        return dirty;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0 (value 1) is the only flag this class ever sets.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Always returns false, so no field change triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // Every variable id is refused with false.
        return false;
    }
}
