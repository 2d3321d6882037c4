package image;

import android.graphics.Bitmap;

/**
 * Contains data about an image.
 */
public final class ImageData {

    /**
     * Stays null until assigned, and every getter below throws IllegalStateException while it is.
     */
    public ArgbBitmap image = null;
    /**
     * Always UINT8, one byte per channel, matching the 8 bits per channel of ARGB_8888.
     */
    public final org.tensorflow.lite.DataType format = org.tensorflow.lite.DataType.UINT8;

    public ImageData(int unused) {
    }

    public ImageData() {
        this(0);
    }

    /**
     * Returns the width of the image. Throws if no image has been loaded yet.
     */
    public final int getWidth() {
        if (image != null) {
            return image.bitmap.getWidth();
        } else {
            throw new IllegalStateException("No image has been loaded yet.");
        }
    }

    /**
     * Returns the height of the image. Throws if no image has been loaded yet.
     */
    public final int getHeight() {
        if (image != null) {
            return image.bitmap.getHeight();
        } else {
            throw new IllegalStateException("No image has been loaded yet.");
        }
    }

    /**
     * Returns the color type of the image. Will throw an exception if no
     * image has been input.
     */
    public final org.tensorflow.lite.support.image.ColorSpaceType getColorType() {
        if (image != null) {
            Bitmap.Config config = image.bitmap.getConfig();

            switch(config) {
                case ARGB_8888:
                    return org.tensorflow.lite.support.image.ColorSpaceType.RGB;
                case ALPHA_8:
                    return org.tensorflow.lite.support.image.ColorSpaceType.GRAYSCALE;
                default:
                    // Reading a config calls for a change here and in the ArgbBitmap constructor,
                    // which only accepts ARGB_8888.
                    throw new IllegalArgumentException("Bitmap configuration: "
                            + config + ", is not supported yet.");
            }
        } else {
            throw new IllegalStateException("No image has been loaded yet.");
        }
    }

}
