/*
 * Holds a LinearLayout root and a RecyclerView, both as passed to the constructor, and returns the
 * LinearLayout from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearListBinding
implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView list;

    public LinearListBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
