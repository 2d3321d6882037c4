/*
 * Holds shared Picasso image transformations and pulls accent colors out of bitmaps with the
 * AndroidX Palette library. The static block builds the two transformations once.
 * getTransformations puts them into one shared list on first use, and getSwatchColor turns a
 * bitmap into one RGB int, with a fallback supplied by the caller.
 */
package com.soltator.helpers;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.squareup.picasso.Transformation;

import transform.ImageTransformation;
import transform.TransformOptions;

import java.util.ArrayList;

/**
 * Helper methods for colors
 */
public final class BitmapColorHelper
{

	public static final Transformation paletteConfig;
	public static final GreyBackgroundTransform greyBackgroundTransform;

	/**
	 * Raw list shared by every caller; it is filled on the first getTransformations call, not in
	 * the static block.
	 */
	public static final ArrayList transformations;

	static {
		TransformOptions builder = new TransformOptions();
		builder.setCornerRadius(4f);
		builder.setBorderWidth(.65f);
		builder.setBorderColor(android.R.color.transparent);
		paletteConfig = new ImageTransformation(builder);

		greyBackgroundTransform = new GreyBackgroundTransform();

		transformations = new ArrayList();
	}

	/**
	 * A which of 1 reads the light vibrant swatch; any other value reads the dark vibrant one. If either swatch is
	 * missing or palette generation throws, defaultColor is returned.
	 */
	public static int getSwatchColor(Bitmap bitmap, int defaultColor, int which)
	{
		// Any exception thrown while the palette is generated is logged and falls through to
		// return the unchanged defaultColor.
		try
		{
			switch (which)
			{
				case 1:
				{
					Palette palette = new Palette.Builder(bitmap).generate();
					Palette.Swatch swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
					if (swatch != null)
					{
						defaultColor = swatch.getRgb();
					}
					return defaultColor;
				}
				default:
				{
					Palette palette = new Palette.Builder(bitmap).generate();
					Palette.Swatch swatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
					return swatch != null ? swatch.getRgb() : defaultColor;
				}
			}
		}
		catch (Exception e)
		{
			Log.e("ViewHelper", String.valueOf(e.getMessage()), e);
		}


		return defaultColor;
	}

	public static ArrayList getTransformations()
	{
		// Filling only when empty stops repeated calls from adding the pair again; the grey fill
		// runs before the rounded-border transformation.
		if(transformations.isEmpty())
		{
			transformations.add(greyBackgroundTransform);
			transformations.add(paletteConfig);
		}
		return transformations;
	}
}
