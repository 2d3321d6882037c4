/*
 * Completes the demo started from the scanner's about screen. Once the demo image file is ready,
 * it re-enables the tapped view and opens the camera scanner with that file as its high-res image.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callbacks5.OnFileReadyListener;

import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;

import java.io.File;

public final class DemoFileReadyCallback implements OnFileReadyListener
{
	public final DemoWinelistClickListener clickListener;
	public final View view;
	public final File file;

	public DemoFileReadyCallback(DemoWinelistClickListener clickListener, View view, File file)
	{
		this.clickListener = clickListener;
		this.view = view;
		this.file = file;
	}

	@Override
	public final void onFileReady()
	{
		view.setEnabled(true);

		AboutWineListScannerActivity activity = clickListener.activity;
		Intent intent = new Intent(activity, SmartCameraScannerActivity.class);
		// Marking the about screen's own intent makes its finish override skip the slide
		// animation, which matches the zero transition set below.
		activity.getIntent().putExtra("from", "AboutWineListScannerActivity");
		intent.putExtra("from", "AboutWineListScannerActivity");
		intent.putExtra("high_res_image", file);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
