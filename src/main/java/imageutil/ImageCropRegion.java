/*
 * Immutable holder that pairs a crop rectangle and an image rectangle with horizontal and vertical
 * scale factors.
 */
package imageutil;

import android.graphics.RectF;

public final class ImageCropRegion {
    public final RectF cropRect;
    public final RectF imageRect;
    public final float scaleX;
    public final float scaleY;

    public ImageCropRegion(RectF cropRect, RectF imageRect, float scaleX, float scaleY) {
        this.cropRect = cropRect;
        this.imageRect = imageRect;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
