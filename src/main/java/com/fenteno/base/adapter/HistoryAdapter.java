/*
 * Shows each History item as one list row, reusing row bindings and reformatting distance and
 * speeds for display. The list is kept by reference, so later changes to it appear once the list
 * view refreshes.
 */
package com.fenteno.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenteno.base.R;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.ItemHistoryBinding;
import com.fenteno.base.model.History;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the history list: date, duration, distance in km and the speeds in km/h.
 */
public class HistoryAdapter extends BaseAdapter {

    Context context;
    ArrayList<History> history;

    public HistoryAdapter(Context context, ArrayList<History> history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the History ids, not list positions.
        return history.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its binding back through DataBindingUtil.getBinding, which finds the
        // binding ItemHistoryBinding stored on its root. Otherwise a new row is inflated against
        // parent without attaching.
        ItemHistoryBinding binding = convertView == null
                ? ItemHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
                : (ItemHistoryBinding) DataBindingUtil.getBinding(convertView);
        History item = history.get(position);
        String kmph = " " + context.getString(R.string.lbl_kmph);
        binding.txtDate.setText(item.getDate());
        binding.txtDuration.setText(context.getString(R.string.lbl_duration) + " " + item.getDuration());
        // Distance is printed to two decimals with the km label and no conversion, so 3.14159
        // shows "3.14".
        binding.txtDistance.setText(context.getString(R.string.lbl_distance) + " "
                + new DecimalFormat("##.##").format(item.getDistance()) + " " + context.getString(R.string.lbl_km));
        // All three speeds are multiplied by Utils.kmph and rounded to whole numbers, so they
        // always read in km/h whatever unit the home screen uses.
        binding.txtSpeed.setText(context.getString(R.string.lbl_speed) + " "
                + new DecimalFormat("##").format(item.getSpeed() * Utils.kmph) + kmph);
        binding.txtAvgSpeed.setText(context.getString(R.string.lbl_avg_speed) + " "
                + new DecimalFormat("##").format(item.getAvgspeed() * Utils.kmph) + kmph);
        binding.txtMaxSpeed.setText(context.getString(R.string.lbl_max_speed) + " "
                + new DecimalFormat("##").format(item.getMaxspeed() * Utils.kmph) + kmph);
        return binding.getRoot();
    }
}
