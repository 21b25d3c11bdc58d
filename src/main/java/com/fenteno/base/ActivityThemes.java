/*
 * Fragment that lists compass themes and saves the user's pick. onCreateView inflates the themes
 * layout, records an analytics event and wires the toolbar's navigation icon to open the host
 * activity's left drawer, then fills the list from AdapterCompass. Tapping a row stores its
 * position as the chosen compass, shows a confirmation toast and backs out of the screen.
 */
package com.fenteno.base;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenteno.base.Util.LogUtils;
import com.fenteno.base.Util.Utils;
import com.fenteno.base.adapter.AdapterCompass;
import com.fenteno.base.databinding.ActivityCompassThemesBinding;

public class ActivityThemes extends Fragment{
	ActivityCompassThemesBinding binding;
	AdapterCompass compassadapter;
	
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Inflated with no parent and attachToParent false; the root is returned so the framework
	// attaches it to the container itself.
	binding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.activity_compass_themes,null,false);
	Utils utils = new Utils(getActivity());
	utils.Analytics(getString(R.string.analytics_themes));
	View v=binding.getRoot();

	binding.lyttoolbar.toolbar.setTitle(R.string.action_theme);
	binding.lyttoolbar.toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
	binding.lyttoolbar.toolbar.setNavigationIcon(R.drawable.navigation_back);
	binding.lyttoolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Relies on the host activity having a view with id drawer_layout that is a
			// DrawerLayout.
			DrawerLayout drawer = (DrawerLayout)  getActivity().findViewById(R.id.drawer_layout);

			drawer.openDrawer(Gravity.LEFT); 
		}
	});
	
	 binding.compasslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								LogUtils.i("Compass Position"+arg2);
								// The raw list index is stored, so the adapter's item order
								// defines what each saved value means.
								Utils.getInstance(getActivity()).setInt(Utils.USER_COMPASS, arg2);
								Toast.makeText(getActivity(),
										getResources().getString(R.string.lbl_theme), Toast.LENGTH_SHORT).show();
								getActivity().onBackPressed();


						}
					});
	
	 compassadapter = new AdapterCompass(getActivity());
	 binding.compasslistview.setAdapter(compassadapter);
	 
return v; 	 
}

}
