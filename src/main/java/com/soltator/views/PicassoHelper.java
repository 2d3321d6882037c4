/*
 * Provides Picasso transformations shared by the screens, built once when the class loads with
 * sizes converted to pixels using the system display density. It also loads images through a
 * blurred preview: loadBlurredImage blurs and shows the low-resolution URL, and once that request
 * ends, successfully or not, loadFull requests the high-resolution URL. The full-size request uses
 * whatever the view then shows as its placeholder. Requests are tagged with the owner when one is
 * given, so Picasso can cancel them by that tag. Each transformation recycles its source bitmap
 * after producing a different one, and returns a key built from its parameters, so results with
 * different settings are cached separately.
 */
package com.soltator.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * The image transformations the screens share (round profile pictures, rounded cards, trimmed
 * bottle shots), and loading of an image through a blurred low-resolution preview.
 */
public final class PicassoHelper {

    /** Owner of blurred image loads; its requests are tagged with it so they can be cancelled. */
    public interface BlurCallback {
    }

    /**
     * Has no border, so the picture fills the whole circle; a transparent colour also means no
     * ring is drawn.
     */
    public static final Transformation profileImageTransformation = new CircleTransformation(0, Color.TRANSPARENT);
    /**
     * The picture circle shrinks by 2 dp, and that margin is stroked white.
     */
    public static final Transformation borderedProfileImageTransformation = new CircleTransformation(dp(2), Color.WHITE);
    /**
     * Shrinks the picture by 2 dp like the bordered circle, but a zero-alpha colour skips the
     * ring, which leaves a clear margin around the picture.
     */
    public static final Transformation transparentBorderedCircleTransformation = new CircleTransformation(dp(2), Color.TRANSPARENT);
    public static final Transformation whiteBorderTransformation = new FrameTransformation(dp(2), Color.WHITE);
    public static final Transformation transformationCornerRadiusFive = new RoundedCornersTransformation(dp(5));
    public static final Transformation transformationCornerRadiusFourteen = new RoundedCornersTransformation(dp(14));
    public static final Transformation transformationCornerRadiusSixteen = new RoundedCornersTransformation(dp(16));
    public static final Transformation wineryImageTransformation = new RoundedCornersTransformation(dp(4));
    public static final Transformation selneNiaImageTransformation = new RoundedCornersTransformation(dp(8));
    public static final Transformation wineImageTransformation = new TrimTransparentTransformation();

    private PicassoHelper() {
    }

    /**
     * Rounds dp to whole pixels using the system density; for example, 2 dp at density 2.625 is
     * 5.25, which becomes 5 px.
     */
    private static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Drawable getUserPlaceholderImage() {
        // Uses the application instance as the context, so no activity is needed.
        return ContextCompat.getDrawable(CoreApplication.instance, R.drawable.ic_user_placeholder_round);
    }

    /** The drawable drawableRes, shown while an image loads. */
    public static Drawable getUserPlaceholderImage(int drawableRes) {
        return ContextCompat.getDrawable(CoreApplication.instance, drawableRes);
    }

    public static Bitmap getBitmap(int drawableRes) {
        return ViewUtils.getBitmapDrawableFromVectorDrawable(CoreApplication.instance, drawableRes).getBitmap();
    }

    /** Downloads the image into Picasso's caches so that it shows at once later. */
    public static void fetch(Uri uri) {
        if (uri != null) {
            // Loads the image with no target, only to fill Picasso's caches.
            Picasso.get().load(uri).fetch();
        }
    }

    /**
     * Shows the low-resolution image blurred at once, then replaces it with the full image, which
     * loads with the blurred one as its placeholder.
     */
    public static void loadBlurredImage(String lowResUrl, final String hiResUrl, final ImageView imageView, final BlurCallback owner) {
        // Without a preview URL, only the full image is loaded, unblurred; if both URLs are
        // missing, the view is left untouched.
        if (lowResUrl == null || lowResUrl.isEmpty()) {
            if (hiResUrl != null && !hiResUrl.isEmpty()) {
                tagged(Picasso.get().load(hiResUrl), owner).fit().centerCrop().into(imageView);
            }
            return;
        }
        // Scales the preview down by 8 to blur it; fit() waits until the view has been measured.
        tagged(Picasso.get().load(lowResUrl), owner).transform(new BlurTransformation(8)).fit().centerCrop().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadFull(hiResUrl, imageView, owner);
            }

            @Override
            public void onError(Exception e) {
                // A failed preview still goes on to the full image, so the failure costs only the
                // blurred step.
                loadFull(hiResUrl, imageView, owner);
            }
        });
    }

    private static RequestCreator tagged(RequestCreator request, BlurCallback owner) {
        // With no owner, the request goes out untagged.
        return owner != null ? request.tag(owner) : request;
    }

    private static void loadFull(String hiResUrl, ImageView imageView, BlurCallback owner) {
        if (hiResUrl == null || hiResUrl.isEmpty()) {
            return;
        }
        // The drawable is read when the preview request ends, so after a successful preview it is
        // the blurred image; passing it as the placeholder keeps it on screen until the full image
        // arrives.
        Drawable preview = imageView.getDrawable();
        RequestCreator request = tagged(Picasso.get().load(hiResUrl), owner).fit().centerCrop();
        if (preview != null) {
            request.placeholder(preview);
        }
        request.into(imageView);
    }

    /** Crops to a centred square and draws it as a circle, with an optional ring inside the edge. */
    private static final class CircleTransformation implements Transformation {
        private final int borderWidth;
        private final int borderColor;

        CircleTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The crop is the shorter side. For example, a 300 by 200 source gives a 200 px
            // square, shifted by -50 and 0 so that the middle of the image shows.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            float radius = size / 2f;
            // The picture circle is inset by the border width, which leaves room for the ring or,
            // with a transparent colour, a clear margin.
            canvas.drawCircle(radius, radius, radius - borderWidth, paint);
            if (borderWidth > 0 && Color.alpha(borderColor) > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(borderWidth);
                border.setColor(borderColor);
                // A stroke is centred on its path, so a radius of radius minus half the border
                // puts the ring exactly between the inset picture and the bitmap's edge.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
            }
            // Picasso expects a transformation that returns a new bitmap to recycle its source.
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // The border width and colour are part of the key, so the three circle variants are
            // cached separately.
            return "circle(" + borderWidth + "," + Integer.toHexString(borderColor) + ")";
        }
    }

    private static final class RoundedCornersTransformation implements Transformation {
        private final int radius;

        RoundedCornersTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The output is the same size as the source; the corners outside the rounded rectangle
            // stay transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "rounded(" + radius + ")";
        }
    }

    /** Draws a solid frame of the given width over the image's edges. */
    private static final class FrameTransformation implements Transformation {
        private final int width;
        private final int color;

        FrameTransformation(int width, int color) {
            this.width = width;
            this.color = color;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // A mutable copy is made because a Canvas can only draw into a mutable bitmap, and the
            // decoded source may not be mutable.
            Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            float half = width / 2f;
            // The rectangle is inset by half the stroke width, so the stroke covers exactly width
            // pixels at each edge; with a width of 4, the path runs at 2 and the stroke spans 0 to
            // 4.
            canvas.drawRect(half, half, output.getWidth() - half, output.getHeight() - half, paint);
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "frame(" + width + "," + Integer.toHexString(color) + ")";
        }
    }

    /** Cuts away the fully transparent margins around a bottle shot. */
    private static final class TrimTransparentTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Every pixel is read at once, which takes width times height ints of memory.
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            // The bounds start inverted, so the first non-transparent pixel sets all four of them;
            // right stays -1 only if every pixel is transparent.
            int left = width;
            int top = height;
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (Color.alpha(pixels[y * width + x]) != 0) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // A fully transparent image, or one with no transparent margin, is returned as it is
            // and is not recycled.
            if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
                return source;
            }
            // right and bottom are inclusive, hence the + 1; opaque columns 10 to 89 give a width
            // of 80.
            Bitmap output = Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "trimTransparent";
        }
    }

    /** Blurs by scaling down by the factor and back up with filtering. */
    private static final class BlurTransformation implements Transformation {
        private final int factor;

        BlurTransformation(int factor) {
            this.factor = factor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // For example, with a factor of 8, a 400 by 300 source shrinks to 50 by 37; the
            // minimum of 1 keeps tiny images from giving a zero size.
            int smallWidth = Math.max(source.getWidth() / factor, 1);
            int smallHeight = Math.max(source.getHeight() / factor, 1);
            Bitmap small = Bitmap.createScaledBitmap(source, smallWidth, smallHeight, true);
            // Scaling back up with filtering spreads each small pixel over an area of about factor
            // by factor pixels, which produces the blur.
            Bitmap output = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            // createScaledBitmap may return its input, so the intermediate bitmap is recycled only
            // when it is neither the output nor the source.
            if (small != output && small != source) {
                small.recycle();
            }
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            return "blur(" + factor + ")";
        }
    }
}
