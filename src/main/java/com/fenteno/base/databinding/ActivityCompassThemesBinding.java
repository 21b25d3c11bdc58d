/*
 * Gives typed access to the views of the activity_compass_themes layout and keeps the binding of
 * an included toolbar layout in step with this one. The static tables tell mapBindings which slot
 * each view fills. Slot 0 is the root, slot 1 is the linear layout that holds the include, slot 2
 * is the toolbar binding and slot 3 is the list view found by its id. The constructor casts the
 * slots into final fields and calls invalidateAll, and the rebind that call requests reaches the
 * toolbar through executeBindings. Dirty state lives in mDirtyFlags, which is read and written
 * only under the instance lock.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenteno.base.R;

public class ActivityCompassThemesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ListView compasslistview;
    public final ToolbarBinding lyttoolbar;
    private final RelativeLayout mboundView0;
    public final LinearLayout topLayout;
    private long mDirtyFlags = -1L;

    static
    {
        // There are four slots. The one include sits inside the view in slot 1, and its binding,
        // inflated from R.layout.toolbar, goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {
            "toolbar"
        }, new int[] {
            2
        }, new int[] {
            R.layout.toolbar
        });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compasslistview, 3);
    }

    public ActivityCompassThemesBinding(DataBindingComponent bindingComponent, View view)
    {
        // The 1 reserves one observed local field, id 0, which onFieldChange treats as the toolbar
        // binding.
        super(bindingComponent, view, 1);
        Object bindings[] = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        compasslistview = (ListView)bindings[3];
        lyttoolbar = (ToolbarBinding)bindings[2];
        mboundView0 = (RelativeLayout)bindings[0];
        // Clearing the root's and topLayout's marker tags after mapBindings has used them leaves
        // those tags free. setRootTag then records this binding on the root.
        mboundView0.setTag(null);
        topLayout = (LinearLayout)bindings[1];
        topLayout.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules a rebind, so the first pass runs without the caller
        // asking for it.
        invalidateAll();
    }

    public static ActivityCompassThemesBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompassThemesBinding bind(View view, DataBindingComponent bindingComponent)
    {
        // Only a root carrying this layout's tag is accepted. Any other tag, null included, throws
        // with the tag appended, e.g. "view tag isn't correct on view:null".
        if ("layout/activity_compass_themes_0".equals(view.getTag()))
        {
            return new ActivityCompassThemesBinding(bindingComponent, view);
        } else
        {
            throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
        }
    }

    public static ActivityCompassThemesBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompassThemesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
    {
        // Inflates with no parent and no attaching, then sends the root through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_compass_themes, null, false), bindingComponent);
    }

    public static ActivityCompassThemesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompassThemesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        return (ActivityCompassThemesBinding)DataBindingUtil.inflate(inflater, R.layout.activity_compass_themes, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // The flags are cleared inside the lock, so a change recorded after this point marks
            // the binding dirty again instead of being lost.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Pending work in the included toolbar runs as part of this binding's pass.
        lyttoolbar.executePendingBindings();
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
        // The binding counts as clean only when both it and the toolbar have nothing pending.
        return lyttoolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 1 (value 2) stands for a full invalidate, separate from bit 0, which a toolbar
            // change sets. Assigning the value replaces any earlier bits instead of adding to
            // them.
            mDirtyFlags = 2L;
        }
        lyttoolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
        default:
            return false;
        // Local field 0 is the toolbar include. Any other id reports no change.
        case 0:
            return onChangeLyttoolbar((ToolbarBinding)object, fieldId);
        }
    }

    private boolean onChangeLyttoolbar(ToolbarBinding toolbarBinding, int fieldId)
    {
        switch (fieldId) {
        default:
            break;

        // Field id 0 sets bit 0 and returns true, so the base class requests a rebind. Other field
        // ids leave the flags as they are and return false.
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
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
