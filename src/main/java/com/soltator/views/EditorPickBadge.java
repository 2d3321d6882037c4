package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/** The "editor's pick" label of a deal: its content on a rounded barrel-coloured badge. */
public class EditorPickBadge extends FrameLayout {

    public EditorPickBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(ContextCompat.getColor(context, R.color.barrel_bright));
        badge.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(badge);
        setClipToOutline(true);
    }
}
