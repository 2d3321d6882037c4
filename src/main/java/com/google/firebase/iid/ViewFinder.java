package com.google.firebase.iid;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Child-view lookup for the generated bindings: the id comes first, then the root. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
