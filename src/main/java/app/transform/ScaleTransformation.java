/*
 * Picasso transformation that scales a bitmap to targetWidth with its aspect ratio kept, then
 * returns a mutable copy and recycles the source.
 */
package app.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public final class ScaleTransformation implements Transformation {

    public final float targetWidth;

    public ScaleTransformation(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public String key() {
        return "scaled" + targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // For example, target 300 on a 600x400 source gives ratio 0.5 and a 300x200 result.
        float ratio = targetWidth / (float) source.getWidth();

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * ratio), Math.round(source.getHeight() * ratio), true);
        scaledBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        // The copy is a separate bitmap, so recycling source leaves the result intact even if
        // createScaledBitmap returned source unchanged.
        source.recycle();

        return scaledBitmap;
    }

}
