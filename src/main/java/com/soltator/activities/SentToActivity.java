/*
 * Receives images shared from other apps through ACTION_SEND and hands them to
 * SmartCameraScannerActivity as a saved file. When the initialization status is "0", it only shows
 * an error dialog, and a share that is not an image just finishes. Otherwise a progress dialog is
 * shown while a worker thread loads the image with Picasso and rotates it by its orientation. The
 * thread then scales the image, saves it to a new camera file, and starts the scanner in single
 * mode with that file.
 */
package com.soltator.activities;

import app.callbacks.PriceFormatter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.useranalysis.ViewMode;

import java.io.File;
import java.io.IOException;

import soltator.web.app.R;

public class SentToActivity extends BaseActivity {
    /**
     * Result code set when the progress dialog is dismissed, and also the first argument passed to
     * NotificationDialogFragment.newInstance.
     */
    public static final int DEFAULT_RESULT = 0;
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if ("0".equals(CoreApplication.getInitializationStatus())) {
            final FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction localFragmentTransaction = PriceFormatter.newTransaction(fm, fm);
            
            // Any earlier dialog with the same tag is removed in the same transaction before the
            // new one is shown, so two are not stacked.
            Fragment preFragment = getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
            if (preFragment != null)
                localFragmentTransaction.remove(preFragment);
            // Putting the transaction on the back stack lets a back press remove the dialog.
            localFragmentTransaction.addToBackStack(null);
            
            NotificationDialogFragment localNotificationDialogFragment = NotificationDialogFragment.newInstance(DEFAULT_RESULT, getString(R.string.error), getString(R.string.soltator_has_not_been_initialized));
            localNotificationDialogFragment.show(localFragmentTransaction, "commonnotificationDialog");
        } else {
            Intent intent = getIntent();
            final String action = intent.getAction();
            String type = intent.getType();

            // Only an ACTION_SEND with an image MIME type is handled. For example, "image/png"
            // passes, and "text/plain" falls to the finish below.
            if (Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
                final Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    final ProgressDialog pDialog = new ProgressDialog(this);
                    pDialog.setMessage(getString(R.string.please_wait));
                    pDialog.show();

                    // Dismissing the progress dialog also ends the activity with DEFAULT_RESULT.
                    pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            setResult(DEFAULT_RESULT);
                            finish();
                        }
                    });

                    // A separate thread is used because Picasso's get() is synchronous and must
                    // not run on the main thread.
                    new Thread() {
                        @Override public void run() {
                            Bitmap imageBitmap = null;
                            try {
                                RequestCreator requestCreator = Picasso.get().load(imageUri);
                                // NO_STORE keeps this one-off bitmap out of Picasso's memory
                                // cache.
                                requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                                requestCreator.onlyScaleDown();
                                imageBitmap = requestCreator.get();
                                int angle = 0;
                                // Document uris use getDocumentOrientation only when the app holds
                                // READ_MEDIA_IMAGES or READ_EXTERNAL_STORAGE. Any other uri, or a
                                // document uri without either permission, goes to getOrientation.
                                if (DocumentsContract.isDocumentUri(SentToActivity.this, imageUri) && (androidx.core.content.ContextCompat.checkSelfPermission(SentToActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(SentToActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                    angle = ImportPictureActivity.getDocumentOrientation(SentToActivity.this, imageUri);
                                } else {
                                    angle = ImportPictureActivity.getOrientation(SentToActivity.this, imageUri);
                                }
                                Matrix matrix = new Matrix();
                                matrix.preRotate(angle);
                                // createBitmap can return the source itself when the matrix
                                // changes nothing, such as an angle of 0, so the source is
                                // recycled only when a new bitmap came back.
                                Bitmap fixedBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                                if (imageBitmap != fixedBitmap) {
                                    imageBitmap.recycle();
                                    imageBitmap = fixedBitmap;
                                }

                            } catch (IOException e) {
                                // An IOException from Picasso falls back to
                                // BitmapFromFile.getBitmapFromUri, which skips the rotation step.
                                imageBitmap = BitmapFromFile.getBitmapFromUri(imageUri);
                            }
                            if (imageBitmap != null) {
                                // The unscaled bitmap is recycled right after scaleBitmap is
                                // called with 640 and 480.
                                Bitmap bitmap = ImportPictureActivity.scaleBitmap(imageBitmap, 640, 480);
                                imageBitmap.recycle();
                                // saving bitmap to file
                                try {
                                    // The scaled image goes to a new file from
                                    // ImageFileHelper.createCameraFile, and the scanner receives
                                    // that File under "GalleryFile" with ViewMode.SINGLE as
                                    // arg_mode. An IOException here skips the hand-off.
                                    File file = ImageFileHelper.createCameraFile();
                                    ImageFileHelper.saveBitmap(bitmap, file);
                                    // navigate to extracting data activity
                                    final Intent newIntent = new Intent();
                                    newIntent.putExtra("GalleryFile", file);
                                    newIntent.setClass(SentToActivity.this, SmartCameraScannerActivity.class);
                                    newIntent.putExtra("arg_mode", ViewMode.SINGLE);
                                    SentToActivity.this.startActivity(newIntent);
                                    SentToActivity.this.finish();
                                } catch (IOException e) {
                                }

                            } else {
                                // When no bitmap could be decoded, the uri and an "Unable to scale
                                // bitmap" error are reported to Crashlytics.
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("imageUri", imageUri.toString());
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Unable to scale bitmap"));
                            }
                        }
                    }.start();
                }
            } else {
                // not a shared image
                finish();
            }
        }
    }
}
