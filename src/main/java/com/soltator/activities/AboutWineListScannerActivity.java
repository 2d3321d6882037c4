/*
 * Describes the wine list scanner and offers a try-it-out text that starts a demo scan through
 * DemoWinelistClickListener. The up and back buttons close the screen with RESULT_OK.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.soltator.helpers.Common;
import com.soltator.views.ViewUtils;

import java.text.SimpleDateFormat;

import soltator.web.app.R;

public class AboutWineListScannerActivity extends BaseFragmentActivity {

	@Override
	public final void finish() {
		super.finish();

		// DemoFileReadyCallback sets from=AboutWineListScannerActivity on this screen's own intent
		// before finishing, so leaving into the scanner closes without animation, while any other
		// exit slides out to the right.
		String drawerItem = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(drawerItem) && drawerItem.equals("AboutWineListScannerActivity")) {
			overridePendingTransition(0, 0);
		} else {
			SimpleDateFormat dateFormat = Common.dateFormat;
			overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
		}
	}

	@Override
	public final void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_winelist_scanner);

		TextView tryItOutNowText = (TextView) findViewById(R.id.txtTryItOutNow);
		tryItOutNowText.setOnClickListener(new DemoWinelistClickListener(this));

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Up ends the screen with RESULT_OK, the same result that back gives.
		if (item.getItemId() == android.R.id.home) {
			setResult(RESULT_OK);
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item); // We handle everything not handled on the parent class
		}
	}
}
