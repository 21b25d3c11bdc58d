/*
 * Binds the activity_sponsored layout. It covers the root relative layout that holds an included
 * toolbar, the toolbar's own binding, and nine views found by id, one of them a PlusOneButton from
 * Google Play services. mapBindings fills eleven slots from the include and id tables, and the
 * constructor casts each slot into a final field. The toolbar binding is tied in throughout:
 * invalidateAll and executeBindings forward to it, hasPendingBindings asks it, and its field
 * changes arrive at onFieldChange as local field 0. mDirtyFlags uses bit 0 for a toolbar change
 * and bit 1 for a full invalidate, both guarded by the instance lock.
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

import com.google.android.gms.plus.PlusOneButton;
import com.fenteno.base.R;

public class ActivitySponsoredBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout adLayout;
    public final ImageView imgFb;
    public final ImageView imgTwt;
    public final ImageView imgUtube;
    public final TextView linkappsource;
    public final ImageView logo;
    public final PlusOneButton plusOneButton;
    public final LinearLayout shareplus;
    public final LinearLayout sponLayout;
    public final ToolbarBinding toolbar;
    public final RelativeLayout topLayout;
    private long mDirtyFlags = -1L;

    static
    {
        // The include sits directly in the root (slot 0), and its binding lands in slot 1, which
        // becomes the toolbar field.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {
            "toolbar"
        }, new int[] {
            1
        }, new int[] {
            R.layout.toolbar
        });
        // Id-matched views take slots 2 to 10 in the order listed. The casts in the constructor
        // depend on these numbers, so a new view needs both an entry here and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.plus_one_button, 3);
        sViewsWithIds.put(R.id.shareplus, 4);
        sViewsWithIds.put(R.id.spon_layout, 5);
        sViewsWithIds.put(R.id.img_fb, 6);
        sViewsWithIds.put(R.id.img_twt, 7);
        sViewsWithIds.put(R.id.img_utube, 8);
        sViewsWithIds.put(R.id.logo, 9);
        sViewsWithIds.put(R.id.linkappsource, 10);
    }

    public ActivitySponsoredBinding(DataBindingComponent bindingComponent, View view)
    {
        // Declares one observed local field, id 0, which is the toolbar include.
        super(bindingComponent, view, 1);
        Object bindings[] = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        adLayout = (LinearLayout)bindings[2];
        imgFb = (ImageView)bindings[6];
        imgTwt = (ImageView)bindings[7];
        imgUtube = (ImageView)bindings[8];
        linkappsource = (TextView)bindings[10];
        logo = (ImageView)bindings[9];
        // The cast requires the view under plus_one_button to be a PlusOneButton. A view of any
        // other type throws ClassCastException here.
        plusOneButton = (PlusOneButton)bindings[3];
        shareplus = (LinearLayout)bindings[4];
        sponLayout = (LinearLayout)bindings[5];
        toolbar = (ToolbarBinding)bindings[1];
        topLayout = (RelativeLayout)bindings[0];
        // The root's marker tag is cleared once mapBindings has used it, and setRootTag then
        // stores this binding on the root.
        topLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ActivitySponsoredBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySponsoredBinding bind(View view, DataBindingComponent bindingComponent)
    {
        // Rejects any root whose tag is not this layout's; the exception message carries the tag
        // it found, null included.
        if ("layout/activity_sponsored_0".equals(view.getTag()))
        {
            return new ActivitySponsoredBinding(bindingComponent, view);
        } else
        {
            throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
        }
    }

    public static ActivitySponsoredBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySponsoredBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
    {
        // Inflates without a parent or attaching, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_sponsored, null, false), bindingComponent);
    }

    public static ActivitySponsoredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySponsoredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        return (ActivitySponsoredBinding)DataBindingUtil.inflate(inflater, R.layout.activity_sponsored, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            long dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under one lock means a toolbar change that arrives
            // after this point sets bit 0 again for the next pass.
            mDirtyFlags = 0L;
        }
        // Applies the toolbar's own pending bindings within the same pass.
        toolbar.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings()
    {
        boolean dirty;
        synchronized (this)
        {
            dirty = mDirtyFlags != 0L;
        }
        if (dirty)
        {
            return true;
        }
        // A clean result here still depends on the toolbar having nothing pending.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Writing 2 sets only the full-invalidate bit and discards any pending toolbar bit,
            // since a full pass covers that bit too.
            mDirtyFlags = 2L;
        }
        // Invalidating the toolbar as well makes its next pass reapply everything, not only this
        // binding's work.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
        default:
            return false;
        case 0:
            // Only local field 0, the toolbar, is observed. Any other id returns false.
            return onChangeToolbar((ToolbarBinding)object, fieldId);
        }
    }

    private boolean onChangeToolbar(ToolbarBinding toolbarBinding, int fieldId)
    {
        switch (fieldId) {
        default:
            break;

        // For field id 0 the method sets bit 0 and returns true, so the base class schedules a
        // rebind. Any other field id returns false with no flag change.
        case 0:
            synchronized (this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // This binding takes no variables, so every id is refused with false.
        return false;
    }
}
