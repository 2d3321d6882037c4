/*
 * Holds a layout rooted in a CardView, with a coordinator, a bottom-sheet frame, a close button, a
 * progress bar, a WineListView and a fragment container, all passed in by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.soltator.views.WineListView;

import androidx.viewbinding.ViewBinding;

public final class WineListSheetBinding
implements ViewBinding {
    public final CardView rootView;
    public final FrameLayout bottomSheet;
    public final ImageButton closeButton;
    public final CoordinatorLayout coordinator;
    public final FragmentContainerView fragmentContainer;
    public final ProgressBar progress;
    public final WineListView wineList;

    /**
     * The arguments follow a different order from the field declarations (coordinator second,
     * fragment container last), so callers must follow this parameter list; none is checked for
     * null.
     */
    public WineListSheetBinding(CardView cardView, CoordinatorLayout coordinatorLayout, ImageButton imageButton, FrameLayout frameLayout, ProgressBar progressBar, WineListView wineListView, FragmentContainerView fragmentContainerView) {
        this.rootView = cardView;
        this.coordinator = coordinatorLayout;
        this.closeButton = imageButton;
        this.bottomSheet = frameLayout;
        this.progress = progressBar;
        this.wineList = wineListView;
        this.fragmentContainer = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
