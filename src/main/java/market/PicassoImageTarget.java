package market;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.soltator.helpers.BitmapColorHelper;
import com.soltator.elbevik.R;

import fm.Picasso;
import fm.f0_2;

/**
 * Picasso target that fills the ImageView background with a colour taken from the loaded bitmap.
 */
public final class PicassoImageTarget implements f0_2 {
	public final ImageView imageView;

	public PicassoImageTarget(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.e_2 from) {
		Context context = imageView.getContext();
		final int swatchColor = BitmapColorHelper.getSwatchColor(bitmap, e4.a_2.getColor(context, R.color.ruby_bold), 2);

		// The background is derived from the image itself, so any area the bitmap does not cover
		// matches its colours.
		imageView.setBackgroundColor(swatchColor);
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable) {
		Log.e("m0", "Exception while loading mood image:" + e.getMessage());
		// Both background and image are reset, so a colour left over from an earlier load does not
		// stay.
		imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
		imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		// Only the image is reset here; the background from an earlier load stays until this load
		// ends.
		imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
	}
}
