package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * Blur helper of the app for API 31 and later (not an ads class); older releases use
 * BlurImageTask instead.
 */
@RequiresApi(31)
public final class w_2 {

    private w_2() {
    }

    /** Removes the render effect (the blur set behind a dialog) from the view. */
    public static void e(View view) {
        view.setRenderEffect(null);
    }
}
