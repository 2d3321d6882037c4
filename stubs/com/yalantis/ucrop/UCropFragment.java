// Stand-in for the uCrop fragment API (com.github.yalantis:ucrop 2.2.6+, not served; the served
// com.yalantis:ucrop:2.2.0 has the crop views but not the fragment): crops the image of the
// arguments' UCrop.EXTRA_INPUT_URI into UCrop.EXTRA_OUTPUT_URI with the served crop view.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * Shows only the crop view, without the controls and layout that uCrop's fragment inflates.
 */
public class UCropFragment extends Fragment {
    private UCropFragmentCallback callback;
    private GestureCropImageView cropImageView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof UCropFragmentCallback)) {
            // A host without the callback gets IllegalArgumentException here, where uCrop throws
            // ClassCastException.
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
        callback = (UCropFragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cropImageView = new GestureCropImageView(requireContext());
        Bundle arguments = requireArguments();
        Uri inputUri = arguments.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = arguments.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        float aspectX = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float aspectY = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        if (aspectX > 0f && aspectY > 0f) {
            cropImageView.setTargetAspectRatio(aspectX / aspectY);
        }
        int maxSizeX = arguments.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxSizeY = arguments.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
        try {
            cropImageView.setImageUri(inputUri, outputUri);
        } catch (Exception e) {
            finishWithError(e);
        }
        return cropImageView;
    }

    /** Crops, saves to the output URI and reports the result to the host. */
    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        // Always JPEG here, where uCrop takes the format from its compression format option.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, requireArguments().getInt("com.yalantis.ucrop.CompressionQuality", 90),
                new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                        // uCrop's result also carries the crop aspect ratio and offsets, which are
                        // left out here.
                        Intent data = new Intent()
                                .putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth)
                                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight);
                        callback.loadingProgress(false);
                        callback.onCropFinish(new UCropResult(Activity.RESULT_OK, data));
                    }

                    @Override
                    public void onCropFailure(Throwable throwable) {
                        callback.loadingProgress(false);
                        finishWithError(throwable);
                    }
                });
    }

    private void finishWithError(Throwable throwable) {
        callback.onCropFinish(new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable)));
    }

    public static class UCropResult {
        public final int mResultCode;
        public final Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            this.mResultCode = resultCode;
            this.mResultData = data;
        }
    }
}
