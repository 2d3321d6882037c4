/*
 * Lets the user pick or take a new profile picture. onCreate asks for the camera permission when
 * it is not held and shows the picture options once the request is answered or the permission is
 * already granted. A successful result for request 11 opens a progress dialog and hands the
 * returned intent to a u_2 task on a background thread; EventBus events then close the dialog and
 * finish, directly on success and after an error alert on failure.
 */
package com.soltator.camera;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.u_2;
import androidx.core.app.ActivityCompat;

import events.PictureImportedEvent;
import events.PictureUploadFailedEvent;

import org.greenrobot.eventbus.Subscribe;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class ImportProfilePictureActivity extends ImportPictureActivity {

    public static final int RESULT_CANCELLED = Activity.RESULT_CANCELED;

    @Override
    public final void init() {

    }

    @Override
    public final String getInstructionText() {
        return getString(R.string.select_or_take_picture) + "\n" + getString(R.string.choosePhotoNoteText);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero is PackageManager.PERMISSION_GRANTED, so any other value means the camera
        // permission is still missing.
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != 0) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            showPictureOptions();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Options are shown whatever grantResults holds, so a denied camera permission still
        // reaches the chooser.
        showPictureOptions();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result for any request code cancels and closes the screen; OK results other
        // than request 11 fall through to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.show();
                // Any dismissal sets RESULT_CANCELED and finishes; the upload outcome handlers
                // remove this listener before they dismiss.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new u_2(14, this, data));
                // shutdown() only stops new submissions; the queued task still runs and the thread
                // ends afterwards.
                executor.shutdown();
                return;
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureImportedEvent event) {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureUploadFailedEvent event) {
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }

        // Unlike the success path, the screen stays open until the user taps OK on this alert.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.error);
        alertBuilder.setMessage(R.string.upload_failed);
        alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertBuilder.show();
    }
}
