package app.images;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Utility class for bitmap rotation operations
 */
public final class BitmapRotator {

    /**
     * Rotates a bitmap by the specified angle, recycling the source when a new bitmap was created
     * @param source The source bitmap to rotate
     * @param angle The rotation angle in degrees
     * @return Rotated bitmap or null if source is recycled
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        // Builds the rotation about the origin; createBitmap offsets the result so it starts at
        // zero, and a non-right angle widens the bitmap to fit the rotated corners.
        Matrix transformMatrix = new Matrix();

        // Set rotation angle
        transformMatrix.postRotate(angle);

        // Maintain scale
        transformMatrix.postScale(1, 1);

        Bitmap result = null;
        // A recycled bitmap cannot be read, so nothing is drawn and null is returned.
        if (!source.isRecycled()) {
            result = Bitmap.createBitmap(
                    source,
                    0,
                    0,
                    source.getWidth(),
                    source.getHeight(),
                    transformMatrix,
                    true
            );

            // createBitmap may return the source itself when nothing changes, and recycling it
            // then would destroy the result.
            if (result != source && !source.isRecycled()) {
                source.recycle();
            }
        }

        return result;
    }
}
