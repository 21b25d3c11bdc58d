/*
 * Exit confirmation screen that keeps the display on and reports the user's choice back to the
 * activity that started it.
 */
package com.fenteno.base;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.fenteno.base.databinding.ActivityExitBinding;

public class ExitActivity extends Activity {

	ActivityExitBinding binding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	binding=DataBindingUtil.setContentView(this, R.layout.activity_exit);
	binding.txtOk.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both buttons return RESULT_OK, so the caller has to read the boolean "finish" extra
			// to tell them apart: true here, false for cancel.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("finish", true);
			setResult(RESULT_OK,returnIntent);
			finish();
			// Zero enter and exit animations after finish close the screen without a transition.
			overridePendingTransition(0, 0);
			
		}
	});
	binding.txtCancel.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("finish", false);
			setResult(RESULT_OK,returnIntent);
			finish();
			overridePendingTransition(0, 0);
						
		}
	});
	}
}
