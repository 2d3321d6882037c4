/*
 * Shows one user's stories in a RecyclerView and fetches them from the API a page at a time.
 * onCreate builds the views in code, shows a loading dialog that cannot be cancelled, and asks for
 * the first page; reaching the bottom of the list asks for the next one. Every response, success
 * or failure, is written into the view model's stories LiveData as a Result. The observer of that
 * LiveData passes the Result to a LiveDataObserver and then resets loadingLatch. loadNextPage and
 * the observer share that latch, so only one request is sent until a Result has been handled.
 */
package com.soltator.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.BooleanLatch;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.BaseStoriesActivity;
import app.dispatch3.LiveDataObserver;
import app.rating.Result;
import app.viewmodels.StoriesViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stories a user ("arg_user_id" extra) posted, newest first, 25 a page; a story opens its
 * feed page with likes and comments. The screen closes when the user has none.
 */
public class StoriesActivity extends BaseStoriesActivity {

    /**
     * The number of stories asked for in each request; it is passed to getStories as the last
     * argument.
     */
    public static final int PAGE_SIZE = 25;

    /**
     * Sent to the API as it is; it is 0 when the intent has no arg_user_id extra.
     */
    public long userId;
    /**
     * Passed to getStories beside userId and PAGE_SIZE; it starts at 0.
     */
    public int offset = 0;
    /** Held while a page is on its way, so one request runs at a time. */
    public final BooleanLatch loadingLatch = new BooleanLatch();
    /**
     * Supplies both the stories LiveData and the API that loadNextPage calls; ViewModelProvider
     * scopes it to this activity.
     */
    public StoriesViewModel viewModel;
    public StoriesAdapter storiesAdapter;
    public Binding binding;
    /** Covers the screen until the first page is there. */
    public Dialog loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getLongExtra("arg_user_id", 0L);
        binding = new Binding(this);
        setContentView(binding.root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        storiesAdapter = new StoriesAdapter(this);
        binding.recyclerView.setAdapter(storiesAdapter);
        // canScrollVertically(1) is false once the list cannot move further down, so each scroll
        // event at the bottom calls loadNextPage; the latch turns the repeated calls into a single
        // request.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        // A spinner dialog that cannot be cancelled is shown before the first request; onDestroy
        // dismisses it if it is still showing, so its window does not outlive the activity.
        loadingHelper = new Dialog(this);
        loadingHelper.setContentView(new ProgressBar(this));
        loadingHelper.setCancelable(false);
        loadingHelper.show();

        viewModel = new ViewModelProvider(this).get(StoriesViewModel.class);
        // The latch is reset after each Result, failures included; without the reset, no page
        // after the first could ever be requested.
        viewModel.getStories().observe(this, result -> {
            new LiveDataObserver(this, 2).onChanged(result);
            loadingLatch.reset();
        });
        // The first page is requested at once, without waiting for a scroll.
        loadNextPage();
    }

    /** Asks for the next page of stories, unless one is on its way. */
    public void loadNextPage() {
        // The call goes on only when consume returns true; the observer's reset opens the latch
        // again once the response has been posted.
        if (!loadingLatch.consume()) {
            return;
        }
        binding.progress.show();
        // On Android, Retrofit delivers these callbacks on the main thread, which is where
        // setValue may be called.
        viewModel.getApi().getStories(userId, offset, PAGE_SIZE).enqueue(new Callback<List<StoryBackend>>() {
            @Override
            public void onResponse(Call<List<StoryBackend>> call, Response<List<StoryBackend>> response) {
                // An error status and an empty body both become a Failure that carries the HTTP
                // message and no throwable.
                if (response.isSuccessful() && response.body() != null) {
                    viewModel.getStories().setValue(new Result.Success<>(response.body()));
                } else {
                    viewModel.getStories().setValue(new Result.Failure(response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<List<StoryBackend>> call, Throwable t) {
                // Network and conversion errors arrive here, and the Failure keeps the throwable
                // as well as its message.
                viewModel.getStories().setValue(new Result.Failure(t.getMessage(), t));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (loadingHelper != null && loadingHelper.isShowing()) {
            loadingHelper.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The views are built in code: a FrameLayout filled by the RecyclerView, with an indeterminate
     * ContentLoadingProgressBar laid full width on top of it.
     */
    public static final class Binding {
        public final FrameLayout root;
        public final RecyclerView recyclerView;
        public final ContentLoadingProgressBar progress;

        Binding(StoriesActivity activity) {
            root = new FrameLayout(activity);
            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            progress = new ContentLoadingProgressBar(activity, null);
            progress.setIndeterminate(true);
            root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** One row a story: when it was posted and its text; a tap opens its feed page. */
    public static final class StoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final StoriesActivity activity;
        private final List<ActivityItem> items = new ArrayList<>();

        StoriesAdapter(StoriesActivity activity) {
            this.activity = activity;
        }

        /**
         * Only appends to the list; the RecyclerView is not notified here, so the caller has to
         * notify the adapter before the new row can appear.
         */
        public void addItem(ActivityItem item) {
            items.add(item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp converted to pixels, for example 16 × 2.625 = 42 px at density 2.625.
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActivityItem item = items.get(position);
            TextView row = (TextView) holder.itemView;
            // A missing date leaves the first line empty; otherwise it shows a span relative to
            // now, such as 3 hours ago.
            CharSequence when = item.occurred_at == null ? "" : DateUtils.getRelativeTimeSpanString(item.occurred_at.getTime());
            // The text is taken only when the item's object is a StoryBackend; any other object
            // shows the time alone.
            String text = item.object instanceof StoryBackend ? ((StoryBackend) item.object).text : null;
            row.setText(TextUtils.isEmpty(text) ? when : when + "\n" + text);
            // An item with a null id opens the feed page with 0 as the activity id.
            row.setOnClickListener(v -> activity.startActivity(new Intent(activity, CommentFeedActivity.class)
                    .putExtra(CommentFeedActivity.EXTRA_ACTIVITY_ID, item.id == null ? 0L : item.id.longValue())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
