package image;

import android.graphics.Bitmap;

/**
 * This class provides a wrapper around Android's bitmap class. It requires
 * all images to be loaded in ARGB_8888 format.
 */
public final class ArgbBitmap {
    public final Bitmap bitmap;

    public ArgbBitmap(Bitmap source) {
        // Checked before getConfig so a null source fails with this message.
        if (source == null) {
            throw new NullPointerException("Cannot load null bitmap.");
        }
        // Clone relies on this check passing again, which it does because the copy keeps
        // ARGB_8888.
        org.tensorflow.lite.support.common.internal.SupportPreconditions.checkArgument(
                source.getConfig().equals(Bitmap.Config.ARGB_8888), "Only supports loading ARGB_8888 bitmaps.");
        this.bitmap = source;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        return new ArgbBitmap(newBitmap);
    }
}
