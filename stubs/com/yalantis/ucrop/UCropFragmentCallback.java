// Stand-in for the uCrop fragment API (com.github.yalantis:ucrop 2.2.6+, not served; the served
// com.yalantis:ucrop:2.2.0 has the crop views but not the fragment).
package com.yalantis.ucrop;

/** The host of a UCropFragment. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
