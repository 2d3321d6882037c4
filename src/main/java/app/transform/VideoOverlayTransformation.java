/*
 * Picasso transformation that scales a bitmap to targetWidth keeping its aspect ratio and makes a
 * mutable copy. It draws a play icon at the centre, then recycles the icon and the source.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import com.squareup.picasso.Transformation;

public final class VideoOverlayTransformation implements Transformation {

    public final float targetWidth;

    public VideoOverlayTransformation(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public String key() {
        return "video_overlay" + targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        float ratio = targetWidth / (float) source.getWidth();

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * ratio), Math.round(source.getHeight() * ratio), true);
        // A Canvas needs a mutable bitmap, which is why the scaled image is copied before drawing.
        scaledBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);

        Canvas canvas = new Canvas(scaledBitmap);

        Bitmap playButton = PicassoHelper.getBitmap(R.drawable.ic_play_48dp);

        // Integer halves centre the icon: a 300x200 canvas with a 48x48 icon puts its top-left
        // corner at (126, 76).
        canvas.drawBitmap(playButton, canvas.getWidth() / 2 - playButton.getWidth() / 2, canvas.getHeight() / 2 - playButton.getHeight() / 2, null);

        playButton.recycle();
        source.recycle();

        return scaledBitmap;
    }

}
