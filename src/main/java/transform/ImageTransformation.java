/*
 * Reshapes a Picasso bitmap by drawing the source through a shader into a new bitmap of the same
 * size, clipped to a rounded rectangle or an oval, then stroking an optional border over the same
 * shape.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** A Picasso transformation that rounds the corners (or crops to an oval) and draws a border. */
public final class ImageTransformation implements Transformation {
    private final float cornerRadius;
    private final float borderWidth;
    private final int borderColor;
    private final boolean oval;

    public ImageTransformation(TransformOptions options) {
        this.cornerRadius = options.cornerRadiusPx;
        this.borderWidth = options.borderWidthPx;
        this.borderColor = options.borderColor;
        this.oval = options.oval;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // With no oval, no radius and no border there is nothing to draw, so the source is
        // returned unchanged and not recycled.
        if (!oval && cornerRadius <= 0f && borderWidth <= 0f) {
            return source;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shading paints the source pixels wherever the shape is filled, so the shape works
        // as a mask.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF bounds = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        drawShape(canvas, bounds, paint);
        if (borderWidth > 0f) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on the shape's edge; insetting by half the width keeps it inside
            // the bitmap, e.g. width 4 insets by 2 and the stroke covers pixels 0 to 4.
            float inset = borderWidth / 2f;
            bounds.inset(inset, inset);
            drawShape(canvas, bounds, border);
        }
        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return output;
    }

    private void drawShape(Canvas canvas, RectF bounds, Paint paint) {
        if (oval) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public String key() {
        // The key names every field, so Picasso caches differently shaped results apart.
        return "shape(r=" + cornerRadius + ", b=" + borderWidth + ", c=" + borderColor + ", oval=" + oval + ")";
    }
}
