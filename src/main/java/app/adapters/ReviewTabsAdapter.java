/*
 * Binds one card with three review tabs (helpful, recent and friends) over a single nested list.
 * All three sections feed one ListBindAdapter, so choosing a tab scrolls the inner RecyclerView to
 * that section's first row instead of swapping data. onCreateViewHolder builds the binding one
 * view at a time and wires the click handlers. onBindViewHolder loads each section's reviews from
 * ExploreCache for the current vintage, hides tabs that have nothing to show and, if no tab has
 * been chosen yet, picks the first visible one. Changes to section state and hasSelectedTab happen
 * under the instance lock.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FriendsView;
import com.soltator.views.databinding.CustomTabFriendsBinding;

import app.callbacks2.ViewClickDispatcher;
import app.ui.clicks.MultiClickListener;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import bindings.ReviewTabsBinding;
import reporting.ErrorReporter;
import reviews.FriendsReviewsSection;
import reviews.RecentReviewsSection;
import reviews.ReviewsHost;
import reviews.ReviewsSection;
import adapters.ListBindAdapter;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public final class ReviewTabsAdapter extends BaseRegionBinder {
    /**
     * Supplies the context for the inner list's layout manager.
     */
    public final FragmentActivity activity;
    /**
     * Given to the friends section at construction and copied into the helpful and recent sections
     * on every bind that has a vintage.
     */
    public final boolean highlightEnabled;
    public final ReviewsSection helpfulSection;
    public final RecentReviewsSection recentSection;
    public final FriendsReviewsSection friendsSection;
    /**
     * While this is null, onBindViewHolder changes nothing and the card stays as created.
     */
    public Vintage vintage = null;
    /**
     * Set through bindUserVintage; when it carries a local review, binding hides the add-review
     * action.
     */
    public UserVintage userVintage = null;
    public final ListBindAdapter adapter = new ListBindAdapter();
    /**
     * Shared by all three sections as their host.
     */
    public final ReviewsHost reviewsData;
    /**
     * While false, the next bind with a vintage chooses a default tab; every select method sets it
     * to true.
     */
    public boolean hasSelectedTab;

    /**
     * The three sections share one ListBindAdapter, and the select methods find each section's
     * first row through it. Each section must be added here before any tab is selected.
     */
    public ReviewTabsAdapter(BaseAdapter2 baseAdapter, AppCompatActivity activity, ReviewsHost reviewsData, boolean highlightEnabled) {
        super(baseAdapter);
        this.activity = activity;
        this.reviewsData = reviewsData;
        this.highlightEnabled = highlightEnabled;
        this.helpfulSection = new ReviewsSection(adapter, reviewsData);
        this.recentSection = new RecentReviewsSection(adapter, reviewsData);
        this.friendsSection = new FriendsReviewsSection(adapter, reviewsData, highlightEnabled);
        adapter.addSection(helpfulSection);
        adapter.addSection(recentSection);
        adapter.addSection(friendsSection);
    }

    /**
     * Fills the friends tab for a wine with cached friend images and a count of the friends not
     * pictured. The preview asks the cache for at most 4 users, while the total comes from a
     * distinct count of users whose reviews are linked to followed reviews of this wine.
     */
    public static void bindFriendsPreview(final long wineId, final FriendsView friendsView) {
        // Cleared first, so a rebind does not stack images on top of earlier ones.
        friendsView.clear();
        final List<User> friendsPreview = ExploreCache.getFriendUsers(wineId, 4);
        final UserDao userDao = DatabaseHelper.getUserDao2();
        // distinct users joined through their reviews to followed reviews of this wine
        org.greenrobot.greendao.query.QueryBuilder friendsQuery = userDao.queryBuilder();
        org.greenrobot.greendao.query.Join followingJoin = friendsQuery.join(friendsQuery.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId);
        org.greenrobot.greendao.query.WhereCondition wineCondition = FollowingReviewDao.Properties.WineId.eq(wineId);
        followingJoin.where(wineCondition);
        friendsQuery.distinct();
        // Extra friends equal the total minus the previewed users. For example, 7 matching users
        // with 4 previewed gives 3.
        final int extraFriendsAmount = friendsQuery.list().size() - friendsPreview.size();
        for (User u : friendsPreview) {
            // Users without a small square wine image are skipped, so the view can hold fewer
            // images than the preview list.
            if (u.getWineImage() != null && u.getWineImage().getVariation_small_square() != null) {
                Objects.toString(u.getWineImage().getVariation_small_square());
                friendsView.addFriendImage(u.getWineImage().getVariation_small_square());
            }
        }
        // When the total exceeds the preview, the count shows the users left out. Otherwise a
        // placeholder fills an empty view, and the count becomes the preview size minus what the
        // view holds. For example, 3 previewed with 2 images gives 1.
        if (extraFriendsAmount > 0) {
            friendsView.setMoreCount(extraFriendsAmount);
        } else {
            if (friendsView.getFriendsCount() == 0) {
                friendsView.addPlaceHolderImage();
            }
            friendsView.setMoreCount(friendsPreview.size() - friendsView.getFriendsCount());
        }
        // The view hides only when the steps above left it with no friends.
        friendsView.setVisibility(friendsView.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the friends tab and its image strip as selected or not; the chips are set by each
     * select method itself.
     */
    public static void updateTitleSelection(@NonNull ReviewTabsViewHolder holder, boolean selected) {
        ErrorReporter.getInstance().log("updateFriendsReviewsTitleUI");

        holder.binding.friendsTab.customTabFriendsParent.setSelected(selected);
        holder.binding.friendsTab.friends.setSelected(selected);
    }

    /**
     * Friends is not a chip, so the chip group is cleared instead of one chip being checked.
     */
    public final void selectFriendsTab(@NonNull ReviewTabsViewHolder holder) {
        ErrorReporter.getInstance().log("setFriendsReviewsSelected");
        synchronized (this) {
            hasSelectedTab = true;
            holder.binding.chipGroup.clearCheck();
            // positionOf(section, 0) maps the section's first row to a position in the shared
            // list, so the scroll lands on the start of that tab's reviews.
            holder.binding.recyclerView.scrollToPosition(adapter.positionOf(friendsSection, 0));
            updateTitleSelection(holder, true);
        }
    }

    /**
     * The friends tab lies outside the chip group, so it is deselected explicitly after the
     * helpful chip is checked.
     */
    public final void selectHelpfulTab(@NonNull ReviewTabsViewHolder holder) {
        ErrorReporter.getInstance().log("setHelpfulReviewsSelected");
        synchronized (this) {
            hasSelectedTab = true;
            holder.binding.chipHelpful.setChecked(true);
            holder.binding.recyclerView.scrollToPosition(adapter.positionOf(helpfulSection, 0));
            updateTitleSelection(holder, false);
        }
    }

    /**
     * Same steps as the helpful tab, applied to the recent chip and the recent section's first
     * row.
     */
    public final void selectRecentTab(@NonNull ReviewTabsViewHolder holder) {
        ErrorReporter.getInstance().log("setRecentReviewsSelected");
        synchronized (this) {
            hasSelectedTab = true;
            holder.binding.chipRecent.setChecked(true);
            holder.binding.recyclerView.scrollToPosition(adapter.positionOf(recentSection, 0));
            updateTitleSelection(holder, false);
        }
    }

    /**
     * Pushes the user vintage's local id into all three sections. A later bind with a vintage
     * resets the helpful section's id to null, and the recent and friends ids too whenever those
     * lists are non-empty.
     */
    public final void bindUserVintage(@NonNull UserVintage userVintage) {
        ErrorReporter.getInstance().log("setUserVintage");
        synchronized (this) {
            this.userVintage = userVintage;
            helpfulSection.userVintageLocalId = userVintage.getLocal_id();
            recentSection.userVintageLocalId = userVintage.getLocal_id();
            friendsSection.userVintageLocalId = userVintage.getLocal_id();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewTabsViewHolder h = (ReviewTabsViewHolder) holder;
        synchronized (this) {
            // Helpful is always enabled and only its chip hides when it is empty; recent and
            // friends are also disabled when they have no reviews.
            helpfulSection.enabled = true;
            Vintage vintage = this.vintage;
            if (vintage != null) {
                ArrayList<Review> helpfulReviews = ExploreCache.getHelpfulReviews(vintage.getWine_id());
                helpfulSection.vintageId = this.vintage.getId();
                // The review id and user vintage id are reset on every bind before the fresh list
                // is assigned.
                helpfulSection.reviewId = null;
                helpfulSection.userVintageLocalId = null;
                helpfulSection.reviews = helpfulReviews;
                helpfulSection.highlightEnabled = highlightEnabled;
                h.binding.chipHelpful.setVisibility(helpfulReviews.isEmpty() ? View.GONE : View.VISIBLE);

                ArrayList<Review> recentReviews = ExploreCache.getRecentReviews(this.vintage.getWine_id());
                if (!recentReviews.isEmpty()) {
                    recentSection.vintageId = this.vintage.getId();
                    recentSection.reviewId = null;
                    recentSection.userVintageLocalId = null;
                    recentSection.reviews = recentReviews;
                    recentSection.highlightEnabled = highlightEnabled;
                    recentSection.enabled = true;
                    h.binding.chipRecent.setVisibility(View.VISIBLE);
                } else {
                    h.binding.chipRecent.setVisibility(View.GONE);
                    recentSection.enabled = false;
                }

                // The cache call returns at most 5 friends reviews.
                List<Review> friendsReviews = ExploreCache.getFriendsReviews(this.vintage.getWine_id(), 5);
                if (!friendsReviews.isEmpty()) {
                    friendsSection.vintageId = this.vintage.getId();
                    friendsSection.userVintageLocalId = null;
                    friendsSection.reviews = friendsReviews;
                    friendsSection.enabled = true;
                    h.binding.friendsTab.customTabFriendsParent.setVisibility(View.VISIBLE);
                    // The preview runs only when friends reviews exist; otherwise the whole
                    // friends tab is hidden.
                    bindFriendsPreview(this.vintage.getWine_id(), h.binding.friendsTab.friends);
                } else {
                    h.binding.friendsTab.customTabFriendsParent.setVisibility(View.GONE);
                    friendsSection.enabled = false;
                }

                // Default tab is the first visible of helpful, recent and friends. For example,
                // with no helpful reviews but some recent ones, recent is picked; if all are
                // hidden, friends is still selected. The select methods lock this again, which
                // Java's reentrant monitors allow.
                if (!hasSelectedTab)
                    if (h.binding.chipHelpful.getVisibility() == View.VISIBLE) {
                        selectHelpfulTab(h);
                    } else if (h.binding.chipRecent.getVisibility() == View.VISIBLE) {
                        selectRecentTab(h);
                    } else {
                        selectFriendsTab(h);
                    }
                UserVintage userVintage = this.userVintage;
                // Add-review is only ever hidden here, never shown again in this class.
                if (userVintage != null && userVintage.getLocal_review() != null) {
                    h.binding.addReview.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.review_tabs, parent, false);
        // look up each required child; the id of the first missing one is reported below
        int missingId = R.id.add_review;
        TextView addReview = (TextView) ViewBindings.findChildViewById(view, R.id.add_review);
        if (addReview != null) {
            missingId = R.id.barrier_bottom;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier_bottom);
            if (barrier != null) {
                missingId = R.id.chip_group;
                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group);
                if (chipGroup != null) {
                    missingId = R.id.chip_helpful;
                    Chip chipHelpful = (Chip) ViewBindings.findChildViewById(view, R.id.chip_helpful);
                    if (chipHelpful != null) {
                        missingId = R.id.chip_recent;
                        Chip chipRecent = (Chip) ViewBindings.findChildViewById(view, R.id.chip_recent);
                        if (chipRecent != null) {
                            missingId = R.id.friends_tab;
                            View friendsTab = ViewBindings.findChildViewById(view, R.id.friends_tab);
                            if (friendsTab != null) {
                                CustomTabFriendsBinding friendsBinding = CustomTabFriendsBinding.bind(friendsTab);
                                missingId = R.id.header;
                                TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.header);
                                if (header != null) {
                                    missingId = R.id.recycler_view;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                            R.id.recycler_view);
                                    if (recyclerView != null) {
                                        // The inflated root must be a CardView; the binding keeps
                                        // it as the holder's item view.
                                        CardView root = (CardView) view;
                                        ReviewTabsBinding binding = new ReviewTabsBinding(root, addReview, barrier, chipGroup,
                                                chipHelpful, chipRecent, friendsBinding, header, recyclerView);
                                        ReviewTabsViewHolder h = new ReviewTabsViewHolder(binding);
                                        h.binding.recyclerView.setLayoutManager(new NonScrollingLayoutManager(activity));
                                        // With nested scrolling off, the inner list does not take
                                        // part in nested scrolling with its parent.
                                        h.binding.recyclerView.setNestedScrollingEnabled(false);
                                        h.binding.recyclerView.setAdapter(adapter);

                                        // Without an item animator, section changes and tab
                                        // scrolls redraw with no row animations.
                                        h.binding.recyclerView.setItemAnimator(null);
                                        // The inner list's scroll events go to a listener built
                                        // around the outer parent view.
                                        h.binding.recyclerView.addOnScrollListener(new ScrollTransitionListener(parent));

                                        // Selecting helpful at creation also sets hasSelectedTab,
                                        // which is cleared so the first bind can choose a visible
                                        // default tab.
                                        selectHelpfulTab(h);
                                        hasSelectedTab = false;

                                        h.binding.addReview.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 15));
                                        h.binding.chipHelpful.setOnClickListener(new ViewClickDispatcher(4, this, h));
                                        h.binding.chipRecent.setOnClickListener(new com.stripe.android.view.w_2(6, this, h));
                                        h.binding.friendsTab.customTabFriendsParent
                                                .setOnClickListener(new MultiClickListener(4, this, h));

                                        return h;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its resource name for the exception message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Attaches a PagerSnapHelper, so after each fling or drag the inner list settles on a single
     * item.
     */
    public static final class ReviewTabsViewHolder extends RecyclerView.ViewHolder {
        public final ReviewTabsBinding binding;

        public ReviewTabsViewHolder(@NonNull ReviewTabsBinding binding) {
            super(binding.root);
            this.binding = binding;

            androidx.recyclerview.widget.PagerSnapHelper helper =
                    new androidx.recyclerview.widget.PagerSnapHelper();
            helper.attachToRecyclerView(binding.recyclerView);
        }
    }


}
