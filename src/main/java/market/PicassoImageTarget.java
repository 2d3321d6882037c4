/*
 * Receives a Picasso image load for one ImageView. On success it fills the view's background with
 * a color taken from the loaded bitmap; while loading and on failure it shows placeholders.
 * Picasso keeps only a weak reference to a Target, so whoever starts the load must hold on to this
 * object.
 */
package market;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.soltator.helpers.BitmapColorHelper;
import com.soltator.elbevik.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class PicassoImageTarget implements Target {
	public final ImageView imageView;

	public PicassoImageTarget(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		Context context = imageView.getContext();
		// ruby_bold is the fallback color when no swatch is found.
		final int swatchColor = BitmapColorHelper.getSwatchColor(bitmap, androidx.core.content.ContextCompat.getColor(context, R.color.ruby_bold), 2);

		imageView.setBackgroundColor(swatchColor);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable) {
		Log.e("m0", "Exception while loading mood image:" + e.getMessage());
		imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
		imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
	}
}
