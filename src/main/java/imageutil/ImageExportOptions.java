/*
 * Immutable bundle of export settings: size limits, compression format and quality, and an output
 * path and URI.
 */
package imageutil;

import android.graphics.Bitmap;

public final class ImageExportOptions {
    public final int maxWidth;
    public final int maxHeight;
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;
    public final String outputPath;
    public final String outputUri;

    /**
     * The trailing ImageSizeKey argument is accepted but not stored in any field.
     */
    public ImageExportOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String outputPath, String outputUri, ImageSizeKey ignored) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.compressFormat = compressFormat;
        this.quality = quality;
        this.outputPath = outputPath;
        this.outputUri = outputUri;
    }
}
