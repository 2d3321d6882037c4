/*
 * Binds a list layout with a header binding, a drag handle, a shimmer-backed title, a count, a
 * show-more toggle and a RecyclerView. Ten views come from the constructor and four more from ID
 * lookups under the root. The loading FrameLayout is stored twice, as progressBar and as
 * loadingIndicator. The nested Content and RecentListCard classes each wrap one looked-up view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.camera.presentation.views.ScrollUpDisabledRecyclerView;
import com.soltator.views.ShimmerView;

import androidx.viewbinding.ViewBinding;

import databinding.PremiumLayoutBinding;

public final class ShimmerListBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout progressBar;
    public final ImageView ivDrag;
    public final PremiumLayoutBinding header;
    public final ScrollUpDisabledRecyclerView recyclerView;
    public final View divider;
    public final TextView showMoreOrLess;
    public final TextView recentScanTitle;
    public final TextView recentScansCount;
    public final ShimmerView recentScanTitleShimmer;
    /** The progress overlay shown while the scans load (the same view as progressBar). */
    public final FrameLayout loadingIndicator;
    public final View newScanButton;
    public final View bottomList;
    public final RecentListCard recentListCard;
    public final Content content;

    /** The area over the list: the view shown when there are no scans. */
    public static final class Content {
        public final View emptyState;

        /**
         * Package-private, so only code in app.binding can build it, as the constructor below
         * does.
         */
        Content(View emptyState) {
            this.emptyState = emptyState;
        }
    }

    /** The list card's own controls. */
    public static final class RecentListCard {
        public final View sortByButton;

        RecentListCard(View sortByButton) {
            this.sortByButton = sortByButton;
        }
    }

    /**
     * Arguments come in a different order from the fields. The fourth is progressBar and the fifth
     * recentScanTitle, so callers must follow this parameter list.
     */
    public ShimmerListBinding(ConstraintLayout constraintLayout, ImageView imageView, PremiumLayoutBinding defaultItem, FrameLayout frameLayout, TextView textView, ShimmerView shimmerView, TextView textView2, ScrollUpDisabledRecyclerView recyclerView, TextView textView3, View view) {
        this.rootView = constraintLayout;
        this.ivDrag = imageView;
        this.header = defaultItem;
        this.progressBar = frameLayout;
        this.recentScanTitle = textView;
        this.recentScanTitleShimmer = shimmerView;
        this.recentScansCount = textView2;
        this.recyclerView = recyclerView;
        this.showMoreOrLess = textView3;
        this.divider = view;
        this.loadingIndicator = frameLayout;
        // These lookups run once, in the constructor, so views added under the root later are not
        // picked up; findViewById returns null for any ID the layout lacks, which leaves that
        // field null.
        this.newScanButton = constraintLayout.findViewById(soltator.web.app.R.id.newScanButton);
        this.bottomList = constraintLayout.findViewById(soltator.web.app.R.id.bottomList);
        this.recentListCard = new RecentListCard(constraintLayout.findViewById(soltator.web.app.R.id.sortByButton));
        // Content gets its view from the same root-wide search as the other three lookups.
        this.content = new Content(constraintLayout.findViewById(soltator.web.app.R.id.emptyState));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
