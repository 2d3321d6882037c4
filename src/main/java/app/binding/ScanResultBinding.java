/*
 * Holds the views of a screen that combines a camera PreviewView and a GraphicOverlay with chips,
 * checkboxes, images, a progress bar and a result list, plus two nested bindings. It does no
 * lookup of its own: the caller finds each view and passes it to the single constructor in the
 * order of the fields. getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.camera.presentation.views.GraphicOverlay;
import com.soltator.views.SpannableTextView;

import androidx.viewbinding.ViewBinding;

public final class ScanResultBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox firstCheckBox;
    /**
     * This is a ToggleRootBinding, whose own variant decides whether its root is a
     * ConstraintLayout or a FrameLayout.
     */
    public final ToggleRootBinding topLayout;
    public final CoordinatorLayout coordinator;
    public final ImageButton imageButton;
    public final ProgressBar progress;
    public final CheckBox secondCheckBox;
    public final MaterialButton materialButton;
    public final GraphicOverlay graphicOverlay;
    public final SpannableTextView spannableTextView;
    public final ConstraintLayout contentLayout;
    public final ShapeableImageView firstImage;
    public final Chip firstChip;
    public final Chip secondChip;
    public final ChipGroup chipGroup;
    public final ShapeableImageView secondImage;
    public final PreviewView previewView;
    /**
     * A nested binding kept as given; its views are reached through it, not through fields of this
     * class.
     */
    public final IncludedBinding includedLayout;
    public final RecyclerView resultList;
    /**
     * firstView and secondView are typed as plain View, so callers cast them before using anything
     * beyond View methods.
     */
    public final View firstView;
    public final ShapeableImageView thirdImage;
    public final View secondView;
    public final CheckBox thirdCheckBox;

    /**
     * The twenty-three arguments map one to one onto the fields in declaration order; none is
     * checked for null, so a null argument shows up only when that field is used.
     */
    public ScanResultBinding(ConstraintLayout constraintLayout, CheckBox checkBox, ToggleRootBinding toggleRootBinding, CoordinatorLayout coordinatorLayout, ImageButton imageButton, ProgressBar progressBar, CheckBox checkBox2, MaterialButton materialButton, GraphicOverlay graphicOverlay, SpannableTextView spannableTextView, ConstraintLayout constraintLayout2, ShapeableImageView shapeableImageView, Chip chip, Chip chip2, ChipGroup chipGroup, ShapeableImageView shapeableImageView2, PreviewView previewView, IncludedBinding includedBinding, RecyclerView recyclerView, View view, ShapeableImageView shapeableImageView3, View view2, CheckBox checkBox3) {
        this.rootView = constraintLayout;
        this.firstCheckBox = checkBox;
        this.topLayout = toggleRootBinding;
        this.coordinator = coordinatorLayout;
        this.imageButton = imageButton;
        this.progress = progressBar;
        this.secondCheckBox = checkBox2;
        this.materialButton = materialButton;
        this.graphicOverlay = graphicOverlay;
        this.spannableTextView = spannableTextView;
        this.contentLayout = constraintLayout2;
        this.firstImage = shapeableImageView;
        this.firstChip = chip;
        this.secondChip = chip2;
        this.chipGroup = chipGroup;
        this.secondImage = shapeableImageView2;
        this.previewView = previewView;
        this.includedLayout = includedBinding;
        this.resultList = recyclerView;
        this.firstView = view;
        this.thirdImage = shapeableImageView3;
        this.secondView = view2;
        this.thirdCheckBox = checkBox3;
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout root, not the coordinator and not either nested binding's
        // root.
        return this.rootView;
    }
}
