/*
 * Pairs a FragmentContainerView root with a second container view, both stored as passed; getRoot
 * returns the first, whichever view the caller supplies there.
 */
package app.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding
implements ViewBinding {
    public final FragmentContainerView root;
    public final FragmentContainerView secondContainer;

    public FragmentContainerBinding(FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
        this.root = fragmentContainerView;
        this.secondContainer = fragmentContainerView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
