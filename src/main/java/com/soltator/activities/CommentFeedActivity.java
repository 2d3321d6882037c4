/*
 * Shows one feed activity with its likes and its paged comments, above an input bar for posting.
 * onCreate builds the views in code, reads the activity id and calls loadActivity. On success,
 * showActivity stores the item, installs a single ActivityItemSection as the adapter, requests up
 * to 100 likes and starts loadComments. loadComments and refreshLoadingState share the loading and
 * reachedEnd flags, so a new comment page is requested only after the previous one has been
 * answered. Deleting, replying to and scrolling to a comment all work on the footer section's
 * comment list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.callbacks2.CommentFeedInjectActivity;
import app.callbacks2.CommentFeedLoadCallback;
import app.callbacks2.LikesCallback;
import app.dispatch.DelegatingCallback;
import app.dispatch3.CallbackAdapter3;
import app.feed.CommentFeedAdapter;
import app.feed2.ActivityItemSection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One feed activity (a rating, a story ...) with its likes and its comments, paged in from the
 * server, and an input to post, edit or reply to comments. Opened with the "activity_id" extra.
 */
public class CommentFeedActivity extends CommentFeedInjectActivity implements CommentFeedAdapter.CommentCallbacks,
        com.soltator.views.PicassoHelper.BlurCallback {

    /**
     * A missing extra gives an id of 0, which is still sent with every request.
     */
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final int PAGE_SIZE = 20;

    public long activityId;
    public ActivityItem activityItem;
    /** The sections of the list: the activity itself, its likes and its comments (footer). */
    public ActivityItemSection activitySection;
    public ActivityItemSection likesSection;
    public EditText commentInput;
    /** The same view as commentInput. */
    public EditText commentEditText;
    /** The comment being edited, if any; posting then updates it instead of adding one. */
    public CommentBasic editingComment;
    public CommentBasic editedComment;
    public ContentLoadingProgressBar loadingIndicator;
    public RecyclerView recyclerView;
    /**
     * Start of the next comment page, sent together with pageSize. The value 0 asks for the first
     * 20 comments.
     */
    public int offset = 0;
    public int pageSize = PAGE_SIZE;
    /**
     * Once reachedEnd is set, loadComments does nothing. The loading flag blocks a second request
     * while one is under way.
     */
    public boolean reachedEnd = false;
    public boolean loading = false;
    /**
     * When false, emptying the input keeps editingComment and editedComment. This lets code clear
     * the field without ending an edit.
     */
    private boolean textWatcherEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getLongExtra(EXTRA_ACTIVITY_ID, 0L);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        loadingIndicator = new ContentLoadingProgressBar(this, null);
        loadingIndicator.setIndeterminate(true);
        root.addView(loadingIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll event while the last row is visible, so it can fire many
                // times in a row. The early return in loadComments keeps these repeats from
                // sending duplicate requests.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadComments();
                }
            }
        });
        // A height of 0 with weight 1 gives the list all the space left between the progress bar
        // and the input bar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(this);
        // Converts 16dp to pixels and rounds, for example 32 px at density 2.0.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        inputBar.setPaddingRelative(padding, 0, 0, 0);
        commentInput = new EditText(this);
        commentInput.setHint(soltator.web.app.R.string.add_comment);
        // Both fields point to this one EditText, so text set through either shows in the same
        // input.
        commentEditText = commentInput;
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input (after a post or an update) ends editing.
                if (textWatcherEnabled && s.length() == 0) {
                    editingComment = null;
                    editedComment = null;
                }
            }
        });
        inputBar.addView(commentInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton send = new ImageButton(this);
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(v -> new CallbackAdapter3(this, 0).onSuccess());
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Comments are not requested here directly: loadComments returns early until showActivity
        // has set activitySection.
        loadActivity();
    }

    private void loadActivity() {
        loadingIndicator.show();
        api.getActivityDetail(activityId).enqueue(new Callback<ActivityItem>() {
            @Override
            public void onResponse(Call<ActivityItem> call, Response<ActivityItem> response) {
                // A successful response with a null body is handled like an error: the message is
                // shown, the spinner is hidden and the list stays empty.
                if (!response.isSuccessful() || response.body() == null) {
                    handleErrorResponse(CommentFeedActivity.this, response);
                    loadingIndicator.hide();
                    return;
                }
                showActivity(response.body());
            }

            @Override
            public void onFailure(Call<ActivityItem> call, Throwable t) {
                // A network failure only hides the spinner. No message is shown and nothing
                // retries.
                loadingIndicator.hide();
            }
        });
    }

    private void showActivity(ActivityItem item) {
        activityItem = item;
        // Its object (the rated user vintage ...) is stored, as the main section binds it from there.
        com.soltator.helpers.ActivityHelpers.store(item, null);
        // Without a billing manager the section is built as non-premium.
        boolean premium = billingManager != null && billingManager.isPremium();
        activitySection = new ActivityItemSection(this, item, new DelegatingCallback(this), this, false, premium);
        // Both fields hold the same section, so a change made through likesSection changes the
        // adapter the list shows.
        likesSection = activitySection;
        recyclerView.setAdapter(activitySection);
        // Likes are fetched once, from offset 0, with at most 100 of them. Further likes are not
        // paged in.
        api.getActivityLikes(activityId, 0, 100).enqueue(new LikesCallback(this));
        loadComments();
    }

    /** Asks for the next page of comments, unless one is on its way or the end was reached. */
    public void loadComments() {
        // A null activitySection means the activity has not loaded yet, so scroll events before
        // then do nothing.
        if (loading || reachedEnd || activitySection == null) {
            return;
        }
        // The flag is set before enqueuing, so a scroll event during the call returns early.
        loading = true;
        loadingIndicator.show();
        api.getActivityComments(activityId, offset, pageSize).enqueue(new CommentFeedLoadCallback(this));
    }

    /** Called when a page of comments came back (or failed): allows the next page to load. */
    public static void refreshLoadingState(CommentFeedActivity activity) {
        activity.loading = false;
        // The spinner stays visible between pages and is hidden only once reachedEnd is set.
        if (activity.reachedEnd) {
            activity.loadingIndicator.hide();
        }
    }

    /** Shows the server's message of a failed comment request. */
    public static void handleErrorResponse(CommentFeedActivity activity, Response<?> response) {
        String message = response.message();
        // An empty or null HTTP reason phrase falls back to the offline message.
        if (message == null || message.isEmpty()) {
            message = activity.getString(soltator.web.app.R.string.not_online_message);
        }
        com.google.android.material.snackbar.Snackbar
                .make(activity.findViewById(android.R.id.content), message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                .show();
    }

    public void setTextWatcherEnabled(boolean enabled) {
        textWatcherEnabled = enabled;
    }

    /** Deletes the comment on the server, then drops it from the list. */
    public void deleteComment(CommentBasic comment) {
        api.deleteActivityComment(activityId, comment.id).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    handleErrorResponse(CommentFeedActivity.this, response);
                    return;
                }
                if (activitySection != null) {
                    CommentFeedAdapter adapter = activitySection.footerSection;
                    // indexOf matches by equals. If the comment is not found, the index is -1 and
                    // the list stays as it is.
                    int index = adapter.comments.indexOf(comment);
                    if (index >= 0) {
                        adapter.comments.remove(index);
                        // The whole section is redrawn, because the footer comments sit after the
                        // activity and likes rows.
                        activitySection.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                com.google.android.material.snackbar.Snackbar
                        .make(findViewById(android.R.id.content), getString(soltator.web.app.R.string.not_online_message),
                                com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                        .show();
            }
        });
    }

    /** A tap on a comment replies to its author: the input gets an @mention of them. */
    public void onCommentClick(CommentBasic comment) {
        if (comment.user != null && comment.user.getAlias() != null) {
            // Appends to any text already typed, so replying to two authors gives two mentions,
            // for example "@a @b ".
            commentInput.append("@" + comment.user.getAlias() + " ");
        }
        commentInput.requestFocus();
    }

    /** Scrolls the list to the given comment. */
    public void showComment(CommentBasic comment) {
        if (activitySection == null) {
            return;
        }
        int index = activitySection.footerSection.comments.indexOf(comment);
        if (index >= 0) {
            // The comments are the last rows, so the first comment's position is the total count
            // minus the comment count. For example, with 25 rows and 20 comments, index 3 scrolls
            // to position 8.
            recyclerView.scrollToPosition(activitySection.getItemCount() - activitySection.footerSection.comments.size() + index);
        }
    }
}
