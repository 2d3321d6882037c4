/*
 * Global layout listener that fits the review notes input to the free space. It subtracts the
 * scroll section's height and the input's top margin from the notes section's height. When more
 * than 100 pixels remain, it sets the input's height and max height to that value through a
 * ConstraintSet.
 */
package app.callbacks4;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintSet;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.helpers.StickyNestedScrollView;

public final class ReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final DecimalReviewFragment fragment;

    public ReviewLayoutListener(DecimalReviewFragment reviewFragment)
    {
        fragment = reviewFragment;
    }

    @Override
    public void onGlobalLayout()
    {
        DecimalReviewFragment reviewFragment = fragment;
        // Heights come from getHeight, so they are in pixels and are 0 before the first layout.
        int height = reviewFragment.binding.notesSection.rootView.getHeight();
        StickyNestedScrollView scrollView = (StickyNestedScrollView) reviewFragment.binding.scrollSection.scrollView;
        int scrollHeight = scrollView.getHeight();
        ViewGroup.LayoutParams layoutParams = reviewFragment.binding.notesSection.notesInput.getLayoutParams();
        int topMargin = 0;
        // Layout params without margins add nothing, so topMargin stays 0.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applyTo changes only the notes
        // input's height values.
        constraintSet.clone(reviewFragment.binding.notesSection.notesLayout);
        // Example: notes section 1200, scroll view 800 and margin 50 give 350, which passes the
        // check. A result of 80 would leave the layout untouched.
        int remainingHeight = height - scrollHeight - topMargin;
        // Stretch the notes input over the free space once it is large enough
        if (remainingHeight > 100)
        {
            constraintSet.constrainHeight(reviewFragment.binding.notesSection.notesInput.getId(), remainingHeight);
            constraintSet.constrainMaxHeight(reviewFragment.binding.notesSection.notesInput.getId(), remainingHeight);
            constraintSet.applyTo(reviewFragment.binding.notesSection.notesLayout);
        }
    }
}
