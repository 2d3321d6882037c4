/*
 * Pairs a FrameLayout root with a second FrameLayout, both stored as passed; getRoot returns the
 * first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding
implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout frameContainer;

    public FrameContainerBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.root = frameLayout;
        this.frameContainer = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
