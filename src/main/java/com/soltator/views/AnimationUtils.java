package com.soltator.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Short fades for showing and hiding views and for swapping a text or an image in place.
 */
public final class AnimationUtils {

    /** How long to wait after a view gains focus before the soft keyboard is asked for. */
    public static final long KEYBOARD_SHOW_DELAY = 200L;

    private static final long FADE_DURATION = 200L;

    private AnimationUtils() {
    }

    /** Fades the views in; views that are already fully visible are left alone. */
    public static void showView(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null || (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f)) {
                continue;
            }
            view.animate().cancel();
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
        }
    }

    /** Fades the views out and then sets them GONE. */
    public static void hideView(View... views) {
        if (views == null) {
            return;
        }
        for (final View view : views) {
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            view.animate().cancel();
            view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                }
            });
        }
    }

    /** Fades the view out and then gives it the visibility passed (GONE or INVISIBLE). */
    public static void hideView(final View view, final int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            }
        });
    }

    public static void changeText(final TextView textView, final int textResId) {
        changeText(textView, textView.getContext().getText(textResId));
    }

    /** Fades the old text out and the new one in. */
    public static void changeText(final TextView textView, final CharSequence text) {
        crossFade(textView, new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    public static void changeImage(final ImageView imageView, final int imageResId) {
        crossFade(imageView, new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(imageResId);
            }
        });
    }

    private static void crossFade(final View view, final Runnable swap) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION / 2).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                swap.run();
                view.animate().alpha(1f).setDuration(FADE_DURATION / 2).setListener(null);
            }
        });
    }
}
