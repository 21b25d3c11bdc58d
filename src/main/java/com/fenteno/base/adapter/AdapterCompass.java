/*
 * Lists the compass dials for a picker. Each position pairs one dial drawable with the name at the
 * same index of the compass_themes string array, and other screens use that position to look the
 * dial up again.
 */
package com.fenteno.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenteno.base.R;

/**
 * The compass themes: one dial and one name each. A theme's position is what the Themes screen
 * stores as "user_compass" and what the home screen's compass reads back.
 */
public class AdapterCompass extends BaseAdapter {

    public static final int[] COMPASS_DIALS = {R.drawable.compass1, R.drawable.compass2, R.drawable.compass3};

    Context context;
    String[] names;

    public AdapterCompass(Context context) {
        this.context = context;
        // getCount follows COMPASS_DIALS, so this array needs at least as many names as there are
        // dials, or getItem and getView throw.
        names = context.getResources().getStringArray(R.array.compass_themes);
    }

    @Override
    public int getCount() {
        return COMPASS_DIALS.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the image as child 0 and the text as child 1, so only their
        // contents are reset below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 64 dp in pixels, so 128 px at density 2; the name is indented by a quarter of that,
            // 32 px.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new ImageView(context), size, size);
            TextView name = new TextView(context);
            name.setTextSize(18);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        ((ImageView) row.getChildAt(0)).setImageResource(COMPASS_DIALS[position]);
        ((TextView) row.getChildAt(1)).setText(names[position]);
        return row;
    }
}
