/*
 * Picasso target that shows a loaded bitmap over a background tinted from the image itself, and
 * square placeholders while loading or after a failure.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.helpers.BitmapColorHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import soltator.web.app.R;

public final class PicassoImageCallback implements Target {
    public final ImageView imageView;

    public PicassoImageCallback(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The background colour comes from BitmapColorHelper, with ruby_bold passed as the
        // fallback, and it is set before the bitmap.
        this.imageView.setBackgroundColor(BitmapColorHelper.getSwatchColor(bitmap, ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold), 2));
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The log tag is fixed, whichever screen uses this target.
        Log.e("VintageDetailsActivity", "Exception while loading moodimage:" + e.getMessage());
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        this.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Uses the same square placeholder that onBitmapFailed sets; the red card background is
        // added only on failure.
        this.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
    }
}
