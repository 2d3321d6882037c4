/*
 * Click listener that sends every click to the details fragment's openTasteProfile, whichever view
 * was clicked.
 */
package app.callbacks4;

import android.view.View;

import com.soltator.fragments.WineObjectTypeDetailsFragment;

import app.callbacks5.ViewClickListener;

public final class WineObjectTypeClickListener implements ViewClickListener
{
    public final WineObjectTypeDetailsFragment fragment;

    public WineObjectTypeClickListener(WineObjectTypeDetailsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is not used, so one instance can serve several views.
        this.fragment.openTasteProfile();
    }
}
