/*
 * Receives one page of reviews from a Retrofit call and merges it into ReviewsByTasteActivity. On
 * a successful response with a body, it saves every review to the local database inside one
 * transaction. It then appends the page to the activity's review adapter, or builds the adapter
 * from it on the first page. onResponse and onFailure both then hide the progress bar, clear the
 * adapter's loadingMore flag and pass the number of reviews added to the activity's paging helper;
 * that number is zero on any failure or empty body.
 */
package com.soltator.activities;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.defaults.ExploreCache;
import database.DatabaseHelper;
import soltator.web.app.R;

public final class ReviewCallback
        implements Callback<List<ReviewBackend>> {
    /**
     * Screen whose progress bar, list, adapter and paging helper this callback updates; the
     * adapter is read afresh on each callback, so a page always lands in whichever adapter is
     * current at that moment.
     */
    public final ReviewsByTasteActivity activity;

    public ReviewCallback(ReviewsByTasteActivity reviewsByTasteActivity) {
        this.activity = reviewsByTasteActivity;
    }

    @Override
    public final void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
        int n;
        if (response.isSuccessful()) {
            List<ReviewBackend> reviews = response.body();
            if (reviews != null) {
                // The finally block ends the transaction even if saving throws, but the
                // transaction is marked successful only after every review in the page has been
                // saved.
                DatabaseHelper.beginTransaction();
                try {
                    for (ReviewBackend review : reviews) {
                        ExploreCache.saveReview(review, null, null, false);
                    }
                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }
                ReviewsByTasteActivity.ReviewAdapter reviewAdapter = this.activity.reviewAdapter;
                if (reviewAdapter != null) {
                    // An adapter built from a null list gets an empty one here, so addAll has a
                    // target.
                    if (reviewAdapter.reviews == null) {
                        reviewAdapter.reviews = new ArrayList<>();
                    }
                    reviewAdapter.reviews.addAll(reviews);
                    this.activity.reviewAdapter.notifyDataSetChanged();
                } else {
                    // First page after a reset: the new adapter wraps the received list itself and
                    // is attached to the RecyclerView.
                    reviewAdapter = this.activity.reviewAdapter = this.activity.new ReviewAdapter(this.activity, reviews);
                    this.activity.recyclerView.setAdapter(reviewAdapter);
                }
                n = reviews.size();
            } else {
                n = 0;
            }
        } else {
            // Only an unsuccessful HTTP status shows a message; a successful response with a null
            // body silently counts as zero reviews added.
            Snackbar.make(this.activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, Snackbar.LENGTH_LONG).show();
            n = 0;
        }
        View view = this.activity.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ReviewsByTasteActivity.ReviewAdapter reviewAdapter = this.activity.reviewAdapter;
        if (reviewAdapter != null) {
            reviewAdapter.loadingMore = false;
            reviewAdapter.notifyDataSetChanged();
        }
        // Reports how many reviews this page added, e.g. 20 for a page of 20 reviews, or 0 when
        // the body was null or the status failed.
        this.activity.pagingHelper.setAdded(n);
    }

    @Override
    public final void onFailure(Call<List<ReviewBackend>> call, Throwable throwable) {
        View view = this.activity.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        Snackbar.make(this.activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, Snackbar.LENGTH_LONG).show();
        ReviewsByTasteActivity.ReviewAdapter reviewAdapter = this.activity.reviewAdapter;
        if (reviewAdapter != null) {
            reviewAdapter.loadingMore = false;
            reviewAdapter.notifyDataSetChanged();
        }
        // A network or conversion failure counts as zero reviews added.
        this.activity.pagingHelper.setAdded(0);
    }
}
