/*
 * Picasso target that puts a loaded bitmap on the wine-club band's set-preferences button,
 * wrapping it in a BitmapDrawable built from the band activity's resources. The failure and
 * prepare callbacks do nothing, so on failure the button keeps the drawable it already had.
 */
package app.market.bands;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class BandBitmapTarget implements Target {
    public final WineClubPreferenceBand band;
    public final WineClubPreferenceBand.PreferencesViewHolder holder;

    public BandBitmapTarget(WineClubPreferenceBand wineClubPreferenceBand, WineClubPreferenceBand.PreferencesViewHolder preferencesViewHolder) {
        this.band = wineClubPreferenceBand;
        this.holder = preferencesViewHolder;
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The bitmap goes in the left slot; passing null for top, right and bottom clears those
        // three slots.
        this.holder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(this.band.activity.getResources(), bitmap), null, null, null);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }
}
