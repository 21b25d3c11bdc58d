/*
 * Shows the stored trip history as a swipeable list and lets the user open, share or delete a
 * trip. The LoadData task reads the history rows off the main thread into the shared history list,
 * then builds a new HistoryAdapter over it and shows or hides the empty-state text. A row tap
 * passes the trip's values as string extras to HistoryMapActivity. The swipe buttons either build
 * a plain-text summary to share or delete the trip's database rows and load the list again.
 */
package com.fenteno.base;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.adapter.HistoryAdapter;
import com.fenteno.base.databinding.HistoryLayoutBinding;
import com.fenteno.base.model.History;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * onCreateView has to run before onActivityCreated, because onActivityCreated and LoadData use the
 * binding it sets.
 */
public class HistoryActivity extends Fragment {

    /**
     * Binding for history_layout. It gives access to the toolbar, the list and the empty-state
     * text.
     */
    HistoryLayoutBinding binding;
    /**
     * After every load this is replaced by a new adapter, not refreshed.
     */
    HistoryAdapter adapter;

    /**
     * Backing list for the adapter; it is filled on a background thread, read by the click
     * handlers, and cleared before the first load and replaced before each reload.
     */
    ArrayList<History> history = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*-----------Set Layout XML-----------*/
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.history_layout, null, false);

        // Sends the history analytics label through Utils each time the view is built.
        new Utils(getActivity()).Analytics(getString(R.string.analytics_history));
        View v = binding.getRoot();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*----------- Set Tool Bar -----------*/
        binding.lyttoolbar.toolbar.setTitle(R.string.lbl_history);
        binding.lyttoolbar.toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        binding.lyttoolbar.toolbar.setNavigationIcon(R.drawable.navigation_back);
        // The icon is a back arrow, but a tap opens the host activity's left drawer. So the host
        // layout has to contain a view with id drawer_layout that is a DrawerLayout.
        binding.lyttoolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
            }
        });

        // Clearing before the load stops rows being appended twice when the view is created again,
        // because LoadData only adds to the list.
        history.clear();
        new LoadData().execute();

        binding.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each value is turned into a string with "" + value. HistoryMapActivity reads
                // these keys back with Double.parseDouble and Integer.parseInt, so the key names
                // and the numeric formats must match on both sides.
                Intent historymap = new Intent(getActivity(), HistoryMapActivity.class);
                historymap.putExtra("Avgspeed", "" + history.get(position).getAvgspeed());
                historymap.putExtra("Maxspeed", "" + history.get(position).getMaxspeed());
                historymap.putExtra("Duration", "" + history.get(position).getDuration());
                historymap.putExtra("Distance", "" + history.get(position).getDistance());
                historymap.putExtra("Speed", "" + history.get(position).getSpeed());
                historymap.putExtra("Trackid", "" + history.get(position).getTrackid());
                startActivity(historymap);

            }
        });

        binding.historyList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the button's place in the order the creator below adds them: 0 is share
                // and 1 is delete.
                switch (index) {
                    case 0: {
                        LogUtils.i("Position " + position);

                        // Speeds are multiplied by Utils.kmph and rounded to whole numbers by the
                        // "##" pattern. Distance is shown as stored, with up to two decimals:
                        // 3.14159 gives "3.14" and 2.5 gives "2.5".
                        String share = getString(R.string.lbl_speed) + " " +
                                new DecimalFormat("##").format(history.get(position).getSpeed() * Utils.kmph) + " " + getString(R.string.lbl_kmph) + " \n" +
                                getString(R.string.lbl_avg_speed) + " " + new DecimalFormat("##").format(history.get(position).getAvgspeed() * Utils.kmph) + " " + getString(R.string.lbl_kmph) + " \n" +
                                getString(R.string.lbl_max_speed) + " " + new DecimalFormat("##").format(history.get(position).getMaxspeed() * Utils.kmph) + " " + getString(R.string.lbl_kmph) + " \n" +
                                getString(R.string.lbl_distance) + " " + new DecimalFormat("##.##").format(history.get(position).getDistance()) + " " + getString(R.string.lbl_km) + " \n" +
                                getString(R.string.lbl_duration) + " " + history.get(position).getDuration();

                        final Intent sharedetails = new Intent(Intent.ACTION_SEND);
                        sharedetails.setType("text/plain");
                        sharedetails.putExtra(Intent.EXTRA_TEXT, share);

                        // The chooser, titled with the app name, offers every app that accepts
                        // plain text.
                        startActivity(Intent.createChooser(sharedetails, getString(R.string.app_name)));
                        break;
                    }

                    case 1: {

                        // The history row is removed by its own id and the trip's distance rows by
                        // its track id, so both tables drop the trip.
                        int delid = history.get(position).getId();
                        int deltrackid = history.get(position).getTrackid();

                        Utils.getDBInstance(getActivity()).deleteHistory(delid);
                        Utils.getDBInstance(getActivity()).deleteDistance(deltrackid);

                        LogUtils.i("Position " + position + " " + delid);

                        // The list is rebuilt from the database instead of removing one row, so
                        // positions always match what is stored. A new list is filled, so the
                        // shown adapter keeps its rows until the reload hands it a new one.
                        history = new ArrayList<>();
                        new LoadData().execute();
                        break;
                    }

                }
                // Returning false lets the swipe menu close itself after either action.
                return false;
            }
        });


        // Every row gets the same two buttons, each 100 wide with the same background. The order
        // they are added in sets the indexes handled above.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "share" item
                SwipeMenuItem shareItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                shareItem.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_reflect)));
                // set item width
                shareItem.setWidth(100);
                // set a icon
                shareItem.setIcon(R.drawable.share);
                // add to menu
                menu.addMenuItem(shareItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_reflect)));
                // set item width
                deleteItem.setWidth(100);
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        binding.historyList.setMenuCreator(creator);

    }


    /**
     * The toolbar home item goes back through the host activity. true is returned for every item,
     * so any selection counts as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }
        return true;
    }

    /*----------- load data from database -----------*/
    public class LoadData extends AsyncTask<Integer, Void, Void> {

        /**
         * Reads every history row and appends it to history. It never clears the list, so callers
         * empty or replace it first. The fourteen columns are passed by position to the History
         * constructor, so the column order of getHistory must match that constructor.
         */
        @Override
        protected Void doInBackground(Integer... integers) {
            Cursor cursor = Utils.getDBInstance(getActivity()).getHistory();
            LogUtils.e("CursorCount ", " " + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    history.add(new History(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getDouble(3), cursor.getString(4),
                            cursor.getDouble(5), cursor.getDouble(6), cursor.getDouble(7), cursor.getDouble(8),
                            cursor.getDouble(9), cursor.getDouble(10), cursor.getDouble(11), cursor.getDouble(12), cursor.getInt(13)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after loading. It shows the no-history text when no rows
            // were read and otherwise hides it.
            if (history.size() == 0) {
                binding.txtNoHistoty.setVisibility(View.VISIBLE);
            } else {
                binding.txtNoHistoty.setVisibility(View.GONE);
            }
            // The new adapter wraps the same list the click handlers index into, so tapped
            // positions map to the rows that were loaded.
            adapter = new HistoryAdapter(getActivity(), history);
            binding.historyList.setAdapter(adapter);
            super.onPostExecute(aVoid);
        }
    }

}
