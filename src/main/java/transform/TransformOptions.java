package transform;

import android.content.res.Resources;

/** How {@link ImageTransformation} shapes a picture: corner radius, border, or an oval crop. */
public final class TransformOptions {
    public float cornerRadiusPx;
    public float borderWidthPx;
    public int borderColor;
    public boolean oval;

    /** The corner radius in dp. */
    public void setCornerRadius(float dp) {
        cornerRadiusPx = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The border width in dp; 0 draws no border. */
    public void setBorderWidth(float dp) {
        borderWidthPx = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }
}
