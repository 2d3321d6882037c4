/*
 * Drives an animated zoom: each frame scales imageView.f about a fixed pivot so that the image
 * reaches the animated scale, then calls imageView.c().
 */
package app.media;

import android.animation.ValueAnimator;

import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final MultiTouchImageView imageView;
    public final float pivotX;
    public final float pivotY;

    public ZoomAnimationListener(MultiTouchImageView imageView, float pivotX, float pivotY) {

        this.imageView = imageView;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        MultiTouchImageView imageView = this.imageView;
        // scale relative to the current scale so the animated value is the target scale
        float scale = (Float) animation.getAnimatedValue() / imageView.getScale();
        // Example: a current scale of 2 and an animated value of 3 give a factor of 1.5, and 2 ×
        // 1.5 = 3; the pivot point stays fixed on screen.
        imageView.f.postScale(scale, scale, pivotX, pivotY);
        imageView.c();
    }
}
