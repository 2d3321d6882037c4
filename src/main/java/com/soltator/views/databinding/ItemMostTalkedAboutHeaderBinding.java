/*
 * Wraps a layout whose root is a single SpannableTextView, exposing that one view both as the
 * binding root and as the header field. Both inflate overloads inflate the layout and end in bind.
 * Callers may also call bind on a view they already have.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the item_most_talked_about_header.xml view.
 */
public final class ItemMostTalkedAboutHeaderBinding implements ViewBinding {
    private final SpannableTextView rootView;

    /**
     * Holds the same object as rootView, because bind passes the one view for both.
     */
    public final SpannableTextView header;

    private ItemMostTalkedAboutHeaderBinding(SpannableTextView rootView,
                                             SpannableTextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    @NonNull
    public static ItemMostTalkedAboutHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a SpannableTextView; there is no id lookup,
        // so no missing-view message is produced.
        SpannableTextView spannableTextView = (SpannableTextView) rootView;

        return new ItemMostTalkedAboutHeaderBinding(spannableTextView, spannableTextView);
    }

    @NonNull
    public static ItemMostTalkedAboutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }
    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ItemMostTalkedAboutHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout params; attaching happens
        // below, so root must be non-null when attachToRoot is true.
        View view = inflater.inflate(R.layout.item_most_talked_about_header, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public SpannableTextView getRoot() {
        return rootView;
    }
}
