package app.colorspace;

public final class ColorSpaces {
    /** Linear light of each 8-bit sRGB component value (index 0..255). */
    public static final float[] LINEAR_TABLE = new float[256];

    static {
        for (int i = 0; i < 256; i++) {
            double c = i / 255.0;
            LINEAR_TABLE[i] = (float) (c >= 0.04045 ? Math.pow((c + 0.055) / 1.055, 2.4) : c / 12.92);
        }
    }

    private ColorSpaces() {
    }
}
