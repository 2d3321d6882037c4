/*
 * Picasso transformation that draws an image over a solid smoke_bright fill, so transparent areas
 * come out as that color.
 */
package com.soltator.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.views.R;

public final class GreyBackgroundTransform implements Transformation
{
	@Override
	public Bitmap transform(Bitmap bitmap)
	{
		// RGB_565 has no alpha channel; the source is drawn unscaled at the top-left into a bitmap
		// of the same size.
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
		scaledBitmap.eraseColor(ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright));
		Canvas can = new Canvas(scaledBitmap);
		can.drawBitmap(bitmap, new Matrix(), null);
		// Picasso requires the input bitmap to be recycled when a new one is returned.
		bitmap.recycle();
		return scaledBitmap;
	}

	@Override
	public String key()
	{
		return "grey_background";
	}
}
