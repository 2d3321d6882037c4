/*
 * Value key made of width, height and scale, where equality and hashing use all three fields. Two
 * keys built from the same three numbers are interchangeable as hash map keys.
 */
package imageutil;

public final class ImageSizeKey {
    public final int width;
    public final int height;
    public final int scale;

    public ImageSizeKey(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the exact class check, a null or any other type is never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageSizeKey imageSizeKey = (ImageSizeKey) obj;
        return this.width == imageSizeKey.width && this.height == imageSizeKey.height && this.scale == imageSizeKey.scale;
    }

    @Override
    public final int hashCode() {
        // Example: width 100, height 200, scale 2 gives (3100 + 200) * 31 + 2 = 102302. Large
        // values wrap on int overflow, which hashing tolerates.
        return ((this.width * 31) + this.height) * 31 + this.scale;
    }
}
