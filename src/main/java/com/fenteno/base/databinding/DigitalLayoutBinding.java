/*
 * Binds the digital_layout layout to typed fields. These are an included toolbar binding, the root
 * relative layout and thirteen views found by id: two layouts, two images, five labels and six
 * value text views. mapBindings fills fifteen slots from the include table, where the toolbar
 * lives inside the root, and from the id table. The constructor then casts each slot and triggers
 * a first full invalidate. The toolbar binding shares this binding's lifecycle: invalidating,
 * executing and checking for pending work all pass through to it. mDirtyFlags keeps bit 0 for a
 * toolbar change and bit 1 for a full invalidate, and it is only touched while holding the
 * instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenteno.base.R;

public class DigitalLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView digitalHeadBottom;
    public final ImageView digitalHeadTop;
    public final TextView lblDigiAvgspeed;
    public final TextView lblDigiMaxspeed;
    public final TextView lblDigiSpeed;
    public final RelativeLayout lytDigital;
    public final RelativeLayout lytHeading;
    public final ToolbarBinding lyttoolbar;
    private final RelativeLayout mboundView0;
    public final TextView txtDigiAvgspeed;
    public final TextView txtDigiDist;
    public final TextView txtDigiHead;
    public final TextView txtDigiMaxspeed;
    public final TextView txtDigiSpeed;
    public final TextView txtDigiTime;
    private long mDirtyFlags = -1L;

    static
    {
        // There are fifteen slots: the root at 0, the toolbar binding at 1 for the include placed
        // in the root, then 2 to 14 from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {
            "toolbar"
        }, new int[] {
            1
        }, new int[] {
            R.layout.toolbar
        });
        // Slots follow the order of this listing, so txt_digi_time gets 3 and txt_digi_avgspeed
        // gets 14. The constructor's indices rely on these numbers, so adding a view needs a new
        // entry here and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyt_digital, 2);
        sViewsWithIds.put(R.id.txt_digi_time, 3);
        sViewsWithIds.put(R.id.txt_digi_dist, 4);
        sViewsWithIds.put(R.id.digital_head_top, 5);
        sViewsWithIds.put(R.id.txt_digi_head, 6);
        sViewsWithIds.put(R.id.digital_head_bottom, 7);
        sViewsWithIds.put(R.id.lyt_heading, 8);
        sViewsWithIds.put(R.id.txt_digi_speed, 9);
        sViewsWithIds.put(R.id.lbl_digi_speed, 10);
        sViewsWithIds.put(R.id.lbl_digi_maxspeed, 11);
        sViewsWithIds.put(R.id.txt_digi_maxspeed, 12);
        sViewsWithIds.put(R.id.lbl_digi_avgspeed, 13);
        sViewsWithIds.put(R.id.txt_digi_avgspeed, 14);
    }

    public DigitalLayoutBinding(DataBindingComponent bindingComponent, View view)
    {
        // One observed local field, id 0, stands for the toolbar include.
        super(bindingComponent, view, 1);
        Object bindings[] = mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds);
        digitalHeadBottom = (ImageView)bindings[7];
        digitalHeadTop = (ImageView)bindings[5];
        lblDigiAvgspeed = (TextView)bindings[13];
        lblDigiMaxspeed = (TextView)bindings[11];
        lblDigiSpeed = (TextView)bindings[10];
        lytDigital = (RelativeLayout)bindings[2];
        lytHeading = (RelativeLayout)bindings[8];
        lyttoolbar = (ToolbarBinding)bindings[1];
        mboundView0 = (RelativeLayout)bindings[0];
        // Once mapBindings has located the root, its marker tag is cleared, leaving the tag free.
        // setRootTag then records this binding on the root view.
        mboundView0.setTag(null);
        txtDigiAvgspeed = (TextView)bindings[14];
        txtDigiDist = (TextView)bindings[4];
        txtDigiHead = (TextView)bindings[6];
        txtDigiMaxspeed = (TextView)bindings[12];
        txtDigiSpeed = (TextView)bindings[9];
        txtDigiTime = (TextView)bindings[3];
        setRootTag(view);
        // Starting with a full invalidate means the first pass runs, and reaches the toolbar,
        // without the caller asking.
        invalidateAll();
    }

    public static DigitalLayoutBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DigitalLayoutBinding bind(View view, DataBindingComponent bindingComponent)
    {
        // A root whose tag differs from this layout's, a missing tag included, throws a
        // RuntimeException that names the tag found.
        if ("layout/digital_layout_0".equals(view.getTag()))
        {
            return new DigitalLayoutBinding(bindingComponent, view);
        } else
        {
            throw new RuntimeException((new StringBuilder("view tag isn't correct on view:")).append(view.getTag()).toString());
        }
    }

    public static DigitalLayoutBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DigitalLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
    {
        // The layout is inflated with a null parent and not attached, then checked and wrapped by
        // bind.
        return bind(inflater.inflate(R.layout.digital_layout, null, false), bindingComponent);
    }

    public static DigitalLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DigitalLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
    {
        // The caller's root and attach flag go to DataBindingUtil, and its result is cast to this
        // type.
        return (DigitalLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.digital_layout, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Flags are taken and zeroed in one locked step, so a toolbar change arriving during
            // the pass is not wiped out afterwards.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The toolbar's pending work is flushed together with this binding's.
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
        // Falls back to the toolbar's state when this binding itself is clean.
        return lyttoolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning 2 sets only the full-invalidate bit, replacing any earlier bits.
            mDirtyFlags = 2L;
        }
        // The toolbar is invalidated too, and a single rebind is then requested for the pair.
        lyttoolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
        default:
            return false;
        case 0:
            // Local field 0 is the toolbar include, and any other local field is ignored with
            // false.
            return onChangeLyttoolbar((ToolbarBinding)object, fieldId);
        }
    }

    private boolean onChangeLyttoolbar(ToolbarBinding toolbarBinding, int fieldId)
    {
        switch (fieldId) {
        default:
            break;

        // Field id 0 on the toolbar sets bit 0 and returns true so a rebind follows. Every other
        // field id returns false and leaves the flags as they are.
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
        // No variable id is recognised, so every call reports false.
        return false;
    }
}
