/*
 * Picasso transformation that crops a bitmap to its centred square and draws it as an anti-aliased
 * circle inset by the border width. It then strokes a circular border of the given colour around
 * it. The key holds both width and colour, so different borders are cached apart.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class BorderedCircleTransformation implements Transformation {

    public final int borderWidth;
    public final int borderColor;

    public BorderedCircleTransformation(int borderWidth) {
        this(borderWidth, Color.WHITE);
    }

    public BorderedCircleTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public String key() {
        return "BorderedCircleTransformation(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // For example, a 300x200 source gives size 200, x 50 and y 0, so the shader below shifts
        // the image 50 px left to centre the crop.
        int size = Math.min(source.getWidth(), source.getHeight() );
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        float radius = size / 2f;

        // With size 200 and border 10 the image circle has radius 90 and the stroke, centred at 95
        // and 10 wide, covers 90 to 100, meeting the image edge.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        // output is a newly created bitmap, so the source is recycled, as Picasso expects when a
        // transformation returns a new bitmap.
        if (source != output) {
            source.recycle();
        }

        paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        // borderWidth / 2 is integer division, so an odd width such as 5 centres the stroke at
        // radius - 2.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, paint);

        return output;
    }

}
