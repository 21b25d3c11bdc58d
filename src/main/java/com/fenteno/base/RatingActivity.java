/*
 * Shows a rating prompt that keeps the screen on and has four controls: rate, later, cancel and
 * close. Each one ends the activity with RESULT_OK and a boolean "finish" extra, and only "later"
 * sets that extra to true. The rate control also opens the app's rating page and records in the
 * singleton Utils preferences, under IS_RATE, that the user has rated.
 */
package com.fenteno.base;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.ActivityRatingBinding;

/**
 * Activity asking the user to rate the application, returning whether the
 * caller should finish
 */
public class RatingActivity extends Activity {
    ActivityRatingBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rating);

        binding.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate_url string resource is formatted with the package name as its argument
                // to build the page address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_url , getPackageName())));
                startActivity(browserIntent);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // This runs after finish(), which only schedules teardown, so the activity is
                // still usable as a Context here.
                Utils.getInstance(RatingActivity.this).setBoolean(Utils.IS_RATE, true);
            }
        });
        binding.btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // This is the only path that reports true, telling the caller it should finish as
                // well.
                returnIntent.putExtra("finish", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                // Passing 0, 0 suppresses the exit animation.
                overridePendingTransition(0, 0);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Same result as cancel, but with no overridePendingTransition call, so the default exit
        // animation plays.
        binding.imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("finish", false);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
