/*
 * Full-screen heads-up speed display that keeps the screen on and shows current, maximum and
 * average speed, trip distance, heading and time in digital fonts. onCreate styles the views
 * through setUI. When the tracking state preference is 2, it also fills them once from stored
 * preferences and the trip database via setDetails. While the activity is started, a receiver for
 * the BCLocationMessage broadcast recolors the display and updates the current speed on every
 * message; it refreshes the other figures only when the tracking state is 1 and GPS is flagged as
 * enabled.
 */
package com.fenteno.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.DigitalLayoutBinding;

import java.text.DecimalFormat;

public class DigitalActivity extends AppCompatActivity {

	DigitalLayoutBinding binding;
	/**
	 * Last speed extra as received, kept in its string form.
	 */
	String speed;
	Utils utils;
	/**
	 * Trip distance from the last tracking broadcast, already divided by 1000.
	 */
	double totaldistance;
	String fontPath = "fonts/digital_mono.ttf";
	String fontPathbold = "fonts/digi_bold.ttf";
	/**
	 * max_speed and avg_speed hold the last broadcast values. The three speed_ fields are
	 * recomputed from the raw speed on every update, and only the one matching the unit preference
	 * is shown.
	 */
	double max_speed = 0.0, prev_max = 0.0, avg_speed = 0.0, speed_kmph = 0.0,
			speed_mph = 0.0, speed_knot = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		binding = DataBindingUtil.setContentView(this, R.layout.digital_layout);
		new Utils(this).Analytics(getString(R.string.analytics_hud));
		// The time is set once here; after that it changes only when a tracking broadcast or
		// setDetails updates it.
		binding.txtDigiTime.setText(Utils.getCurrentTimewithoutsec());

		utils = new Utils(this);
		binding.lyttoolbar.toolbar.setTitle(R.string.lbl_hud);
		binding.lyttoolbar.toolbar.setNavigationIcon(R.drawable.navigation_back);
		binding.lyttoolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
			 
		 });
		// Tapping the speed mirrors the layout horizontally for windshield display
		binding.txtDigiSpeed.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN flips the sign of scaleX, so one tap mirrors the layout once.
				// Returning true claims the whole gesture, so later move and up events reach this
				// listener and do nothing.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (binding.lytDigital.getScaleX() == 1.0f) {
						binding.lytDigital.setScaleX(-1.0f);
					} else {
						binding.lytDigital.setScaleX(1.0f);
					}
					break;

				}

				return true;
			}
		});
		setUI();

		// State 2 gets a one-off fill from stored values, because the receiver below refreshes the
		// full set only in state 1.
		if (utils.getInt(Utils.PREF_TRACK_STATE) == 2) {
			setDetails();
		}

	}

	BroadcastReceiver locationmessage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			 // Recoloring on every message lets a color chosen elsewhere take effect on the next
			 // update without restarting.
			 setHUDColor();
			 speed = intent.getStringExtra(Utils.EXTRA_SPEED);
			 // The current speed is refreshed for every message, whatever the tracking state or
			 // GPS flag.
			 updateSpeed(Double.parseDouble(speed));
			boolean isgps_enabled = utils.getBoolean(Utils.IS_GPS_ENABLED);
			int track_state = utils.getInt(Utils.PREF_TRACK_STATE);

			if (track_state == 1 && isgps_enabled) {
				LogUtils.e("locationmessage", "locationmessage dig" + speed);
				max_speed = Double.parseDouble(intent
						.getStringExtra(Utils.EXTRA_MAXSPEED));
				avg_speed = Double.parseDouble(intent
						.getStringExtra(Utils.EXTRA_AVGSPEED));
				// The track id defaults to 0 when the extra is absent.
				long trackid = intent.getLongExtra(Utils.PREF_TRACK_ID, 0);
				binding.txtDigiTime.setText(Utils.getCurrentTimewithoutsec());
				double distance = Utils.getDBInstance(DigitalActivity.this)
						.fetchTotalTripDistance(trackid);
				// The fetched distance is divided by 1000 before it is labelled in km; for
				// example, 2500 shows as 2.5 with the ##.## pattern.
				if (distance != 0) {
					distance = distance / 1000;
				} else {
					distance = 0;
				}
				totaldistance = distance;
				binding.txtDigiDist.setText(getString(R.string.lbl_history_distance)
						+ ":" + new DecimalFormat("##.##").format(distance)
						+ " " + getString(R.string.lbl_km));

				// The max and average extras are formatted as received, with no unit factor
				// applied. They are rounded to whole numbers, so 12.6 shows as 13.
				binding.txtDigiMaxspeed.setText(new DecimalFormat("##")
						.format(max_speed) + " " + getString(R.string.lbl_kmph));
				binding.txtDigiAvgspeed.setText(new DecimalFormat("##")
						.format(avg_speed) + " " + getString(R.string.lbl_kmph));
				String strbearing = utils.getString(Utils.PREF_BEARING);
				if (!strbearing.equals("")) {
					double bearing = Double.parseDouble(strbearing);
					DecimalFormat df = new DecimalFormat("#");

					// Rounding to a whole number and reparsing it as a float makes a bearing of
					// 44.6 show as 45.0, followed by the degree sign and the compass direction.
					String strAngleFormatted = df.format(bearing);
					float angleFormatted = Float.parseFloat(strAngleFormatted);
					// A bearing of 0 or below leaves the previous heading text in place, which is
					// "-" until a positive bearing arrives.
					if (bearing > 0.0) {
						binding.txtDigiHead.setText(""+angleFormatted
										+ '\u00B0' + Utils.getDirection(bearing));
					}
				}

			}

		}
	};

	private void setUI() {
		// Both fonts are loaded from assets; the bold one is used only for the large speed digits.
		// The placeholder texts set at the end stay visible until setDetails or a broadcast
		// replaces them.
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		Typeface tfbold = Typeface.createFromAsset(getAssets(), fontPathbold);

		binding.txtDigiAvgspeed.setTypeface(tf);
		binding.txtDigiDist.setTypeface(tf);
		binding.txtDigiHead.setTypeface(tf);
		binding.txtDigiMaxspeed.setTypeface(tf);
		binding.txtDigiSpeed.setTypeface(tfbold);
		binding.txtDigiTime.setTypeface(tf);
		binding.lblDigiAvgspeed.setTypeface(tf);
		binding.lblDigiMaxspeed.setTypeface(tf);
		binding.lblDigiSpeed.setTypeface(tf);
		setHUDColor();
		
		binding.txtDigiAvgspeed.setText("0");
		binding.txtDigiDist.setText("0");
		binding.txtDigiHead.setText("-");
		binding.txtDigiMaxspeed.setText("0");
		binding.txtDigiSpeed.setText("0");
	}

	void setHUDColor(){
		// Every text view and both header drawables take the color string stored under PREF_COLOR,
		// parsed by Color.parseColor. SRC_IN keeps each drawable's shape and alpha but replaces
		// its color.
		binding.txtDigiAvgspeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.txtDigiDist.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.txtDigiHead.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.txtDigiMaxspeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.txtDigiSpeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.txtDigiTime.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.lblDigiAvgspeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.lblDigiMaxspeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		binding.lblDigiSpeed.setTextColor(Color.parseColor(utils.getString(Utils.PREF_COLOR)));
		Drawable digital_head_topDrawable = getResources().getDrawable(R.drawable.digital_head_top);
		digital_head_topDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(utils.getString(Utils.PREF_COLOR)), PorterDuff.Mode.SRC_IN));
		binding.digitalHeadTop.setBackground(digital_head_topDrawable);
		Drawable digital_head_bottomDrawable = getResources().getDrawable(R.drawable.digital_head_bottom);
		digital_head_bottomDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(utils.getString(Utils.PREF_COLOR)), PorterDuff.Mode.SRC_IN));
		binding.digitalHeadBottom.setBackground(digital_head_bottomDrawable);

	}
	public void updateSpeed(Double speed) {

		// Converts one raw speed into three units by multiplying by the factors from Utils, then
		// shows only the unit named by PREF_METER. A meter value that matches none of the three
		// leaves the speed text and label unchanged.
		speed_kmph = speed * Utils.kmph;
		speed_mph = speed * Utils.mph;
		speed_knot = speed * Utils.knot;
		if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_kmph));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_kmph));
		} else if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_knot));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_knot));
		} else if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_MPH)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_mph));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_mph));
		}
	}

	public void setDetails() {

		// Unlike the receiver, this method multiplies the stored maximum and average speeds by
		// Utils.kmph before display. It also reads the current speed from PREF_SPEED instead of a
		// broadcast extra. The unit selection at the end repeats the logic of updateSpeed.
		long track_id = utils.getLong(Utils.PREF_TRACK_ID);
		double distance = Utils.getDBInstance(this).fetchTotalTripDistance(
				track_id);
		if (distance != 0) {
			distance = distance / 1000;
		} else {
			distance = 0;
		}
		// These preferences are parsed as doubles, so each must hold a numeric string whenever the
		// tracking state is 2.
		double maxspeed = Double.parseDouble(utils.getString(Utils.PREF_MAX_SPEED));
		double avgspeed = Double.parseDouble(utils.getString(Utils.PREF_AVG_SPEED));
		double speed = Double.parseDouble(utils.getString(Utils.PREF_SPEED));

		binding.txtDigiDist.setText(getString(R.string.lbl_history_distance)
				+ ":" + new DecimalFormat("##.##").format(distance) + " "
				+ getString(R.string.lbl_km));
		binding.txtDigiTime.setText(Utils.getCurrentTimewithoutsec());
		binding.txtDigiMaxspeed.setText(new DecimalFormat("##").format(maxspeed
				* Utils.kmph) + " " + getString(R.string.lbl_kmph));
		binding.txtDigiAvgspeed.setText(new DecimalFormat("##").format(avgspeed
				* Utils.kmph) + " " + getString(R.string.lbl_kmph));
		String strbearing = utils.getString(Utils.PREF_BEARING);

		if (!strbearing.equals("")) {

			double bearing = Double.parseDouble(strbearing);
			DecimalFormat df = new DecimalFormat("#");

			String strAngleFormatted = df.format(bearing);
			float angleFormatted = Float.parseFloat(strAngleFormatted);
			if (bearing > 0.0) {
				binding.txtDigiHead.setText(""+angleFormatted
						+ '\u00B0' + Utils.getDirection(bearing));
			}
		}
		speed_kmph = speed * Utils.kmph;
		speed_mph = speed * Utils.mph;
		speed_knot = speed * Utils.knot;
		if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_KMPH)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_kmph));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_kmph));
		} else if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_KNOT)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_knot));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_knot));
		} else if (utils.getString(Utils.PREF_METER).equals(Utils.PREF_MPH)) {
			binding.txtDigiSpeed.setText(new DecimalFormat("##")
					.format(speed_mph));
			binding.lblDigiSpeed.setText(" " + getString(R.string.lbl_mph));
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// The receiver is registered in onStart and removed in onStop, so updates keep arriving
		// while the activity is paused but visible, and a pause and resume registers it once.
		registerReceiver(locationmessage, new IntentFilter(
				"BCLocationMessage"));
	}

	@Override
	public void onStop() {
		LogUtils.e("locationmessage",
				"locationmessage destroy " + locationmessage);
		// unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
		// catching it lets super.onStop still run.
		try {
			unregisterReceiver(locationmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
