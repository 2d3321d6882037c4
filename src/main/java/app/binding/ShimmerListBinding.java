package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.camera.presentation.views.ScrollUpDisabledRecyclerView;
import com.soltator.views.ShimmerView;

import androidx.viewbinding.ViewBinding;

/**
 * Groups a ConstraintLayout root with image, header, list, shimmer, divider and text views.
 */
public final class ShimmerListBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout container;
    public final ImageView image;
    public final DefaultItem header;
    public final ScrollUpDisabledRecyclerView recyclerView;
    public final View divider;
    public final TextView footer;
    public final TextView statusText;
    public final TextView subtitle;
    public final ShimmerView shimmerView;

    /**
     * Arguments come in a different order from the fields. The fourth is container and the fifth
     * statusText, so callers must follow this parameter list.
     */
    public ShimmerListBinding(ConstraintLayout constraintLayout, ImageView imageView, DefaultItem defaultItem, FrameLayout frameLayout, TextView textView, ShimmerView shimmerView, TextView textView2, ScrollUpDisabledRecyclerView recyclerView, TextView textView3, View view) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.header = defaultItem;
        this.container = frameLayout;
        this.statusText = textView;
        this.shimmerView = shimmerView;
        this.subtitle = textView2;
        this.recyclerView = recyclerView;
        this.footer = textView3;
        this.divider = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
