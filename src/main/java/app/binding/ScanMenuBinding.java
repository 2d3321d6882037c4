/*
 * Binds a menu made of a Chip and a ChipGroup under a ConstraintLayout root, and lets other
 * layouts reuse the class through a variant number and loosely typed fields. inflate builds
 * variant 0 through the four-argument constructor, which fills the menu fields only. The
 * five-argument constructor takes any variant and also copies its views into the alias fields
 * recyclerView, buttonView and button. getRoot chooses a cast from the variant and goes through
 * getRootLayout for variants 0 to 3.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.camera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanMenuBinding
implements ViewBinding {
    public final int variant;
    public final ViewGroup rootView;
    public final Object contentLayout;
    public final View menuChip;
    public final View scanTypeMenu;
    // The same views under the names the wine club presentation (variant 1) reads: its list is
    // menuChip and its next button contentLayout
    public View recyclerView;
    public Object buttonView;
    public Object button;

    /**
     * view becomes both menuChip and recyclerView, and object becomes contentLayout and both
     * button aliases, so each alias names the same instance as its source field.
     */
    public ScanMenuBinding(ViewGroup viewGroup, Object object, View view, View view2, int variant) {
        this.variant = variant;
        this.rootView = viewGroup;
        this.contentLayout = object;
        this.menuChip = view;
        this.scanTypeMenu = view2;
        this.recyclerView = view;
        this.buttonView = object;
        this.button = object;
    }

    public static ScanMenuBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.scan_menu_view, null, false);
        int id = R.id.menuChip;
        Chip chip = (Chip)ViewBindings.findChildViewById(view, id);
        if (chip != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout)view;
            id = R.id.scan_type_menu;
            ChipGroup chipGroup = (ChipGroup)ViewBindings.findChildViewById(view, id);
            if (chipGroup != null) {
                // The root ConstraintLayout is passed twice, so it becomes both rootView and
                // contentLayout.
                return new ScanMenuBinding(constraintLayout, chip, constraintLayout, chipGroup);
            }
        }
        // id holds the ID of the view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every branch performs the same cast, so calling this for a variant whose root is not a
     * ConstraintLayout throws ClassCastException.
     */
    public final ConstraintLayout getRootLayout() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (ConstraintLayout)rootView;
            case 1:
                return (ConstraintLayout)rootView;
            case 2:
                return (ConstraintLayout)rootView;
            default:
                return (ConstraintLayout)rootView;
        }
    }

    // Variants 0 to 3 have a ConstraintLayout root, the others a MaterialCardView.
    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return getRootLayout();
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getRootLayout();
            default:
                return (MaterialCardView)rootView;
        }
    }

    /**
     * Leaves the non-final alias fields unassigned, so they stay null for every binding made here,
     * including each one returned by inflate.
     */
    public ScanMenuBinding(ConstraintLayout constraintLayout, Chip chip, ConstraintLayout constraintLayout2, ChipGroup chipGroup) {
        this.variant = 0;
        this.rootView = constraintLayout;
        this.menuChip = chip;
        this.contentLayout = constraintLayout2;
        this.scanTypeMenu = chipGroup;
    }
}
