/*
 * Shows the merchant facet as a list of merchant rows with hit counts, logos and cart bottle
 * counts. loadFacetResults reads the facet from the host callbacks and chooses between a spinner,
 * a "no merchants" message and the list. When the facet has IDs, it stores the facet, has the view
 * model load those merchants on its executor, and diffs the facet into the adapter. Merchants
 * arrive through the view model's merchants LiveData and merge into the adapter, so rows show a
 * shimmer until their merchant is known. The view model is created on the activity's ON_CREATE
 * event, which must happen before onCreateView, because onCreateView already uses it.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.views.ShimmerView;
import com.soltator.views.WrapContentFrameLayout;

import decoration.ItemDividerDecoration;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.useranalysis.FilterType;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.views.ViewInflater;

import ui.binding.ShimmerBinding;

import app.ui.binding.FrameBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.elbevik.MerchantViewModel;

import soltator.web.app.R;

public class FilterMerchantFragment extends FilterTypeFragment implements LifecycleObserver {

    public static final int NO_OFFSET = 0;
    /**
     * Built in onCreateView; loadFacetResults casts its fields directly, so it must not run before
     * the view exists.
     */
    public FrameBinding binding;

    public MerchantAdapter adapter;
    /**
     * Last facet that had IDs; loadMerchants and the scroll pager read their IDs from it, while
     * the adapter keeps its own reference for binding and clicks.
     */
    public Facet merchantFacet;

    /**
     * Assigned in onCreated from a fragment-scoped ViewModelProvider; its executor runs every
     * merchant load this fragment starts.
     */
    public MerchantViewModel viewModel;

    /**
     * Load and apply Facet results.
     */
    @Override
    public final void loadFacetResults() {

        // Returns without touching views or callbacks when the fragment is not added to an
        // activity.
        if (!isAdded()) {
            return;
        }

        final Facet facet = callbacks.getFacet(FilterType.MERCHANT, false);

        // A missing facet, a null ID list and an empty ID list are all treated as "nothing to
        // show".
        if (facet == null
                || facet.ids == null
                || facet.ids.isEmpty()) {

            // Once facets have finished loading, an empty result means there really are no
            // merchants; before that, the spinner stays up.
            if (callbacks.isFacetsLoaded()) {
                ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
                ((TextView) binding.noMerchants).setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) binding.loading).hide();
            } else {
                ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
                ((TextView) binding.noMerchants).setVisibility(View.GONE);
                ((ContentLoadingProgressBar) binding.loading).show();
            }

        } else {

            // Stored before loadMerchants, because loadMerchants reads merchantFacet rather than
            // the local variable.
            merchantFacet = facet;

            loadMerchants();

            // The merchant load above runs on the executor, so rows bound by this diff first
            // render as shimmering placeholders until updateMerchants arrives.
            adapter.swapFacet(merchantFacet);

            ((RecyclerView) binding.recyclerView).getLayoutManager().scrollToPosition(0);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.noMerchants).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.loading).hide();
        }
    }

    /**
     * Returns up to ten IDs starting at position, as a subList view backed by facet.ids; for
     * example, 25 IDs and position 20 give IDs 20 to 24. A position beyond the list size makes
     * subList throw IndexOutOfBoundsException; a null or empty facet gives an empty list.
     */
    @NonNull
    public static List<String> getIdPage(Facet facet, int position) {

        if (facet == null || facet.ids == null || facet.ids.isEmpty()) {
            return Collections.emptyList();
        }

        int pageSize = 10;
        int fromIndex = position;
        int toIndex = Math.min(facet.ids.size(), fromIndex + pageSize);
        return facet.ids.subList(fromIndex, toIndex);
    }

    /**
     * Asks for every merchant in the facet in one batch and refreshes all rows when the view model
     * reports completion.
     */
    private void loadMerchants() {

        if (merchantFacet != null && merchantFacet.ids != null) {
            // Load all merchants of the facet by ID.
            List<Long> merchantIds = merchantFacet.ids.stream().map(Long::parseLong).collect(Collectors.toList());
            // Each ID string must parse as a long, or Long.parseLong throws NumberFormatException
            // while this list is built.
            viewModel.executor.execute(() -> viewModel.loadMerchantsByIds(merchantIds, () -> adapter.notifyDataSetChanged()));
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Binds the layout by hand: each required child is looked up in turn, and missingId always
        // holds the ID being checked, so the exception at the end names the first absent view.
        View contentView = inflater.inflate(R.layout.filter_merchant_fragment, container, false);
        int missingId = R.id.loading;
        ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(contentView, R.id.loading);
        if (loading != null) {
            missingId = R.id.no_merchants;
            TextView noMerchants = (TextView) ViewBindings.findChildViewById(contentView, R.id.no_merchants);
            if (noMerchants != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(contentView, R.id.recycler_view);
                if (recyclerView != null) {
                    binding = new FrameBinding((WrapContentFrameLayout) contentView, loading, noMerchants, recyclerView, 1);

                    // With no item animator, the diff dispatches and full refreshes update rows in
                    // place without change animations.
                    recyclerView.setItemAnimator(null);

                    // The adapter has to exist before loadFacetResults, which calls
                    // adapter.swapFacet whenever the facet has IDs.
                    adapter = new MerchantAdapter();
                    loadFacetResults();

                    ItemDividerDecoration decoration = new ItemDividerDecoration(getContext());
                    Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_1dp);
                    decoration.setDivider(divider);

                    ((RecyclerView) binding.recyclerView).addItemDecoration(decoration);
                    ((RecyclerView) binding.recyclerView).setAdapter(adapter);

                    loadMerchants();

                    // Each map the view model emits is merged into the adapter; the observer is
                    // tied to the view's lifecycle, so it stops when the view is destroyed.
                    viewModel.merchants.observe(getViewLifecycleOwner(), adapter::updateMerchants);

                    // Load the next page when the last visible item starts a page.
                    ((RecyclerView) binding.recyclerView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                            // Pages are ten rows long, so positions 0, 10, 20 and so on start a
                            // page; with 35 items and the last visible row at 20, IDs 20 to 29 are
                            // requested.
                            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int total = lm.getItemCount();
                            int position = lm.findLastVisibleItemPosition();
                            if (position % 10 == 0 && position < total) {
                                List<String> ids = getIdPage(merchantFacet, position);
                                viewModel.executor.execute(() -> viewModel.loadMerchantPage(ids));
                            }
                        }
                    });

                    // Tags this fragment as the merchant filter.
                    filterType = FilterType.MERCHANT;

                    return (WrapContentFrameLayout) binding.root;
                }
            }
        }
        // Reached only when some required child view is absent; the message carries that view's
        // resource name.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registers as an observer of the activity lifecycle so that onCreated runs on the
        // activity's ON_CREATE; a lifecycle already past that state replays the event when the
        // observer is added.
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            getActivity().getLifecycle().addObserver(this);
        }
    }

    /**
     * Runs once: the view model is created here, and the observer then removes itself so later
     * activity events do not replace it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        ViewModelHelper.getInstance();
        // Scoped to this fragment's ViewModelStore, so the same instance is returned for as long
        // as the fragment's store lives.
        viewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        if (getActivity() != null && getActivity().getLifecycle() != null) {
            getActivity().getLifecycle().removeObserver(this);
        }
    }

    /**
     * Rows are indexed by position in facet.ids, and facet.results holds each row's hit count at
     * the same index; merchant details are looked up by parsed ID in merchantsById and may be
     * missing until loaded.
     */
    public final class MerchantAdapter extends RecyclerView.Adapter<MerchantViewHolder> {

        /**
         * Only grows in the code here: updateMerchants adds entries, overwriting duplicates, and
         * nothing removes them.
         */
        public Map<Long, Merchant> merchantsById = new HashMap<>();

        /**
         * Null until the first swapFacet, which keeps getItemCount at zero until then.
         */
        public Facet facet;

        @NonNull
        @Override
        public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Uses the same chained lookup as onCreateView: missingId tracks the view being
            // checked, for the exception message.
            View view = ViewInflater.inflate(parent, R.layout.item_filter_merchant, parent, false);
            int missingId = R.id.merchant_image_end_barrier;
            if ((Barrier) ViewBindings.findChildViewById(view, R.id.merchant_image_end_barrier) != null) {
                missingId = R.id.merchant_location_with_facet_count;
                TextView locationText = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_location_with_facet_count);
                if (locationText != null) {
                    missingId = R.id.merchant_logo;
                    ShapeableImageView logo = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.merchant_logo);
                    if (logo != null) {
                        missingId = R.id.merchant_name;
                        TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_name);
                        if (nameText != null) {
                            missingId = R.id.merchant_shimmer;
                            ShimmerView shimmer = (ShimmerView) ViewBindings.findChildViewById(view, R.id.merchant_shimmer);
                            if (shimmer != null) {
                                missingId = com.facebook.R.id.progress_bar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, com.facebook.R.id.progress_bar);
                                if (progressBar != null) {
                                    missingId = R.id.wines_in_cart;
                                    TextView winesInCart = (TextView) ViewBindings.findChildViewById(view, R.id.wines_in_cart);
                                    if (winesInCart != null) {
                                        ConstraintLayout layout = (ConstraintLayout) view;
                                        ShimmerBinding binding = new ShimmerBinding(layout, locationText, logo, nameText, shimmer, progressBar, winesInCart);

                                        MerchantViewHolder holder = new MerchantViewHolder(binding);
                                        // Clicks resolve the row's ID through the current facet;
                                        // rows with no position, or whose merchant has not loaded
                                        // yet, are ignored.
                                        holder.itemView.setOnClickListener(view1 -> {
                                            int position = holder.getAdapterPosition();
                                            if (position == RecyclerView.NO_POSITION) {
                                                return;
                                            }
                                            long id = Long.parseLong(facet.ids.get(position));
                                            Merchant merchant = merchantsById.get(id);
                                            if (merchant != null) {
                                                callbacks.merchantSelectedAsDisplayNameInCallback(merchant);
                                            }
                                        });

                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void onBindViewHolder(@NonNull MerchantViewHolder holder, int position) {

            // The result counts at the same position must exist, because hits is unboxed by
            // getQuantityString below and a null entry would throw.
            long id = Long.parseLong(facet.ids.get(position));
            Integer hits = facet.results.get(position);
            Merchant merchant = merchantsById.get(id);

            ShimmerBinding binding = holder.binding;

            // Set image.
            ShapeableImageView merchantLogoImageView = (ShapeableImageView) binding.imageView;
            ProgressBar progressBar = (ProgressBar) binding.progressBar;

            // Before the merchant is loaded, the logo is hidden and the progress bar is shown in
            // its place; the placeholder image is set so that a recycled holder does not keep an
            // older logo.
            if (merchant == null) {
                merchantLogoImageView.setImageResource(R.drawable.thumbnail_placeholder_square);
                merchantLogoImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
                merchantLogoImageView.setVisibility(View.VISIBLE);

                // Loads the small square image with Picasso, using the square placeholder while
                // loading and on error, scaled to fit the view and center-cropped.
                if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_small_square() != null) {

                    Picasso picasso = Picasso.get();
                    RequestCreator requestCreator = picasso.load(merchant.getWineImage().getVariation_small_square());
                    requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
                    requestCreator.error(R.drawable.thumbnail_placeholder_square);
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    requestCreator.into(merchantLogoImageView, null);
                } else {
                    // Resets the image so that a recycled holder does not keep the previous
                    // merchant's logo.
                    merchantLogoImageView.setImageResource(R.drawable.thumbnail_placeholder_square);
                }
            }

            // Resources come from the enclosing fragment, so binding needs the fragment to be
            // attached.
            final Fragment fragment = FilterMerchantFragment.this;

            // Show the merchant's name and location once it is loaded.
            if (merchant != null) {

                ((ShimmerView) binding.shimmerView).setVisibility(View.GONE);

                // subtitleText shows the merchant name and titleText shows the hit count,
                // optionally with the location.
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.subtitleText.setText(merchant.getName());

                // With no state, only the count plural is used; otherwise the location plural
                // receives the state followed by the count. The count also picks the plural form,
                // so 1 and 3 hits may use different strings.
                if (TextUtils.isEmpty(merchant.getState())) {
                    binding.titleText.setText(fragment.getResources().getQuantityString(R.plurals.merchant_facet_count, hits, hits));
                } else {
                    binding.titleText.setText(fragment.getResources().getQuantityString(R.plurals.merchant_location_with_facet_count, hits, merchant.getState(), hits));
                }
            } else {

                // Placeholder text is set but kept INVISIBLE, so the row keeps its layout space
                // while the shimmer is showing.
                binding.subtitleText.setText(R.string.merchant);
                binding.subtitleText.setVisibility(View.INVISIBLE);

                String number = fragment.getResources().getQuantityString(R.plurals.merchant_facet_count, hits, hits);
                binding.titleText.setText(number);
                ((ShimmerView) binding.shimmerView).setVisibility(View.VISIBLE);
            }

            // Cart state is looked up by merchant ID; the caption is shown only for a positive
            // bottle count and is hidden otherwise, so recycled rows drop a stale caption.
            CartBackend cart = CartCounter.getCart(id);
            if (cart != null && cart.total_bottle_count > 0) {
                binding.captionText.setText(fragment.getResources().getQuantityString(R.plurals.wines_in_cart, cart.total_bottle_count, cart.total_bottle_count));
                binding.captionText.setVisibility(View.VISIBLE);
            } else {
                binding.captionText.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return facet != null && facet.ids != null
                    ? facet.ids.size()
                    : 0;
        }

        /**
         * Replaces the facet and dispatches the differences FacetDiffCallback computes between the
         * old and new facets, so only the changed rows are notified rather than the whole list.
         */
        void swapFacet(@NonNull Facet newFacet) {

            Facet oldFacet = this.facet;
            this.facet = newFacet;

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FacetDiffCallback(oldFacet, newFacet));
            result.dispatchUpdatesTo(this);
        }

        /**
         * Merges newly loaded merchants and rebinds every row, because any visible placeholder
         * might now have data.
         */
        void updateMerchants(Map<Long, Merchant> merchantsById) {
            this.merchantsById.putAll(merchantsById);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row binding so that onBindViewHolder can reach the views without looking them up
     * again; the item view is the binding's root.
     */
    public static final class MerchantViewHolder extends RecyclerView.ViewHolder {

        public final ShimmerBinding binding;

        public MerchantViewHolder(@NonNull ShimmerBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
