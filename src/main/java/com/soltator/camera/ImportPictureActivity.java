package com.soltator.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.views.helpers.BitmapFromFile;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

import app.camera3.ImportDismissListener;
import app.useranalysis.ViewMode;
import soltator.web.app.R;

/**
 * Imports a picture for scanning: the user takes a photo or picks one from the gallery; the
 * picture is turned upright, scaled down and saved to a file, which is handed to
 * {@link SmartCameraScannerActivity} ("GalleryFile", with "arg_mode" from this screen's "mode"
 * extra). Subclasses ({@link ImportProfilePictureActivity}) override {@link #init()} and handle
 * the picture result (request {@link #REQUEST_PICTURE}) themselves.
 */
public class ImportPictureActivity extends BaseActivity {

    public static final int REQUEST_PICTURE = 11;
    private static final String TAG = "ImportPictureActivity";

    public ProgressDialog progressDialog;
    public ViewMode mode = ViewMode.SINGLE;
    /** Where the camera writes a photo taken from here. */
    public File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable m = getIntent().getSerializableExtra("mode");
        if (m instanceof ViewMode) {
            mode = (ViewMode) m;
        }
        if (savedInstanceState != null) {
            Serializable f = savedInstanceState.getSerializable("camera_file");
            if (f instanceof File) {
                cameraFile = (File) f;
            }
        } else {
            init();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putSerializable("camera_file", cameraFile);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (RuntimeException e) {
            // no @Subscribe methods in this class
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /** First step of the screen: the gallery opens straight away. */
    public void init() {
        openGallery();
    }

    /** The text above the options of {@link #showPictureOptions()}. */
    public String getInstructionText() {
        return getString(R.string.select_or_take_picture);
    }

    /** Take a photo or choose one; closing the dialog any other way cancels the screen. */
    public void showPictureOptions() {
        final boolean[] chosen = {false};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getInstructionText())
                .setItems(new CharSequence[]{getString(R.string.takePhoto), getString(R.string.choosePhoto)},
                        (d, which) -> {
                            chosen[0] = true;
                            if (which == 0) {
                                openCamera();
                            } else {
                                openGallery();
                            }
                        })
                .create();
        dialog.setOnDismissListener(d -> {
            if (!chosen[0]) {
                new ImportDismissListener(this).onDismiss(d);
            }
        });
        dialog.show();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.gallery)), REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public void openCamera() {
        cameraFile = ImageFileHelper.createCameraFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = androidx.core.content.FileProvider.getUriForFile(this, "soltator.web.app.files", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            openGallery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        final Uri uri;
        if (data != null && data.getData() != null) {
            uri = data.getData();
        } else if (cameraFile != null && cameraFile.exists()) {
            uri = Uri.fromFile(cameraFile);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(() -> importPicture(uri), TAG).start();
    }

    /** Off the main thread: upright, scaled copy of the picture saved to a file, then scanned. */
    private void importPicture(Uri uri) {
        File file = null;
        try {
            Bitmap bitmap = Picasso.get().load(uri).memoryPolicy(MemoryPolicy.NO_STORE).resize(2048, 2048)
                    .centerInside().onlyScaleDown().get();
            int angle = DocumentsContract.isDocumentUri(this, uri) ? getDocumentOrientation(this, uri)
                    : getOrientation(this, uri);
            if (angle != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(angle);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            file = ImageFileHelper.createCameraFile();
            ImageFileHelper.saveBitmap(bitmap, file);
            bitmap.recycle();
        } catch (Exception e) {
            Log.e(TAG, "import failed", e);
            try {
                Bitmap bitmap = BitmapFromFile.getBitmapFromUri(uri);
                if (bitmap != null) {
                    file = ImageFileHelper.createCameraFile();
                    ImageFileHelper.saveBitmap(bitmap, file);
                }
            } catch (Exception e2) {
                file = null;
            }
        }
        final File result = file;
        runOnUiThread(() -> onPictureImported(result));
    }

    /** Hands the saved picture to the scanner and closes; without a picture the screen cancels. */
    public void onPictureImported(File file) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setOnDismissListener(null);
            progressDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        if (file == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent(this, SmartCameraScannerActivity.class);
        intent.putExtra("GalleryFile", file);
        intent.putExtra("arg_mode", mode);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Rotation in degrees stored by the media store for a content uri; 0 when unknown, and for a
     * file uri, whose picture Picasso already turns by its EXIF orientation when it loads it.
     */
    public static int getOrientation(Context context, Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // no orientation column for this provider
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return getExifOrientation(context, uri);
    }

    /** Rotation in degrees of a document uri, read from the picture's EXIF data. */
    public static int getDocumentOrientation(Context context, Uri uri) {
        return getExifOrientation(context, uri);
    }

    private static int getExifOrientation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A copy of bitmap that fits in maxWidth x maxHeight (either way round), keeping its aspect
     * ratio. Always a new bitmap, so the caller may recycle the source.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int boxW = w >= h ? Math.max(maxWidth, maxHeight) : Math.min(maxWidth, maxHeight);
        int boxH = w >= h ? Math.min(maxWidth, maxHeight) : Math.max(maxWidth, maxHeight);
        float scale = Math.min(1f, Math.min(boxW / (float) w, boxH / (float) h));
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        if (nw == w && nh == h) {
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
    }
}
