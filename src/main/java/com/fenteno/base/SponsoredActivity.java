/*
 * Fragment that inflates a data-bound sponsored screen and logs an analytics select-content event
 * with its title. Image buttons open social page URLs from string resources, a share button builds
 * a Google+ share intent, and a +1 button is set up for the app's store URL. The toolbar title is
 * set in onCreateView and again in onActivityCreated, which also sets a back-style navigation
 * icon. That icon opens the host's left drawer, so the host activity must contain a DrawerLayout
 * with id drawer_layout.
 */
package com.fenteno.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.plus.PlusShare;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.databinding.ActivitySponsoredBinding;

/**
 * {@link Fragment} subclass. Shows the sponsored section with social links
 * and sharing options.
 */
public class SponsoredActivity extends Fragment{

	ActivitySponsoredBinding binding;

	/**
	 * Request code handed to the +1 button each time it is initialized in onResume.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent and without attaching; the root returned from onCreateView
		// is what the framework adds to the container.
		binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
				R.layout.activity_sponsored, null, false);
		// A fresh Utils is built on every view creation instead of the shared getInstance one; it
		// is only used to log this event.
		new Utils(getActivity()).Analytics(getString(R.string.analytics_sponsored));
		View v = binding.getRoot();

		binding.toolbar.toolbar.setTitle(R.string.action_sponsored);
		binding.toolbar.toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));

		binding.imgFb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getString(R.string.faceook_url));
				Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToPage);
			}
		});
		binding.imgTwt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getString(R.string.twitter_url));
				Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToPage);
			}
		});
		binding.imgUtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getString(R.string.youtube_url));
				Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToPage);
			}
		});
		binding.shareplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new PlusShare.Builder(getActivity())
						.setType("text/plain")
						.setText(getString(R.string.app_name))
						.setContentUrl(Uri.parse(getString(R.string.play_rate_url)+getActivity().getPackageName()))
						.getIntent();
				startActivity(shareIntent);
			}
		});
		// LinkMovementMethod makes links inside this text view respond to taps.
		binding.linkappsource.setMovementMethod(LinkMovementMethod.getInstance());

		return v;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		binding.toolbar.toolbar.setTitle(R.string.action_sponsored);
		binding.toolbar.toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
		binding.toolbar.toolbar.setNavigationIcon(R.drawable.navigation_back);
		binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		String urlToRate = getString(R.string.play_rate_url) + getActivity().getPackageName();
		// Re-initializing on every resume refreshes the button's state whenever the fragment
		// becomes visible again.
		binding.plusOneButton.initialize(urlToRate,PLUS_ONE_REQUEST_CODE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Whatever the super call returns is ignored: every item is reported as handled, and only
		// home triggers a back press.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().onBackPressed();
				break;
		}
		return true;
	}
}
