/*
 * Handles the try-it-out tap by disabling the view to block repeat taps. It then has
 * RawImageCacheTask prepare the demo image file in the cache directory, and DemoFileReadyCallback
 * runs once that file is ready.
 */
package com.soltator.activities;

import android.view.View;

import app.cache.RawImageCacheTask;

import java.io.File;

public final class DemoWinelistClickListener implements View.OnClickListener
{
	public final AboutWineListScannerActivity activity;

	public DemoWinelistClickListener(AboutWineListScannerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		view.setEnabled(false);

		File tmpFile = new File(activity.getCacheDir(), "demoWinelistFull.webp");

		new RawImageCacheTask(activity, new DemoFileReadyCallback(this, view, tmpFile))
		        .execute(tmpFile);
	}
}
