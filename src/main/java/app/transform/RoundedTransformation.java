/*
 * Picasso transformation that copies a bitmap into a new one of the same size, painting it through
 * a clamped shader so only a rounded rectangle or an oval inside its bounds is filled. The corners
 * are left unpainted. The options are read once at construction, and key() folds both into
 * Picasso's cache key.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Draws the source with rounded corners (radius RoundedTransformationOptions.cornerRadius in px),
 * or as an oval when RoundedTransformationOptions.oval is set.
 */
public final class RoundedTransformation implements Transformation {

    private final float radius;
    private final boolean oval;

    public RoundedTransformation(RoundedTransformationOptions options) {
        this.radius = options.cornerRadius;
        this.oval = options.oval;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // getConfig can return null; the copy then uses ARGB_8888, which has an alpha channel for
        // the cut-away corners.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(result);
        if (oval) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        // Picasso expects a transformation that returns a new bitmap to recycle the source itself.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Results are cached under this key, so it must change with radius and shape; e.g. radius
        // 12.0 without oval gives rounded(r=12.0, oval=false).
        return "rounded(r=" + radius + ", oval=" + oval + ")";
    }
}
