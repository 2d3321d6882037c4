/*
 * Pages a user's rating activities from the server into a plain RecyclerView of text rows.
 * loadNextPage is called once when the view is created. The list's scroll listener calls it again
 * whenever the list can no longer scroll down. The loading and hasMore flags keep it to one
 * request at a time and stop it after a short page. The offset sent is the adapter's row count, so
 * each page starts where the rows end.
 */
package com.soltator.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's ratings ("arg_user_id", or "arg_user_seo"), newest first, 25 a page; a rating opens
 * its feed page.
 */
public class LatestFragment extends Fragment {

    /**
     * Sent as the request limit; a reply shorter than this ends paging.
     */
    public static final int PAGE_SIZE = 25;

    /**
     * Lives with the fragment rather than its view, so a recreated view keeps its rows and the
     * next request continues from their count.
     */
    public final ActivitiesAdapter recyclerAdapter = new ActivitiesAdapter();
    /**
     * True while a request is in flight; both callbacks clear it.
     */
    public boolean loading = false;
    /**
     * Once false, loadNextPage makes no more requests for this fragment instance.
     */
    public boolean hasMore = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createList(this, recyclerAdapter, this::loadNextPage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First page; scrolling to the end asks for the later ones.
        loadNextPage();
    }

    public void loadNextPage() {
        // The scroll listener fires many times at the list's end; this makes the extra calls
        // return without a request.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The offset is the rows already shown: after two full pages it is 50, so this asks for
        // rows 50 to 74.
        ApiClient.getService().getRatingActivities(userKey(this), recyclerAdapter.getItemCount(), PAGE_SIZE, null)
                .enqueue(new Callback<List<ActivityItem>>() {
                    @Override
                    public void onResponse(Call<List<ActivityItem>> call, Response<List<ActivityItem>> response) {
                        // Cleared before the body check, so an unsuccessful or empty reply still
                        // lets the next scroll try again.
                        loading = false;
                        if (response.isSuccessful() && response.body() != null) {
                            // A full page of 25 keeps paging on, while 24 or fewer ends it. A last
                            // page of exactly 25 leads to one more request, whose shorter reply
                            // ends it.
                            hasMore = response.body().size() >= PAGE_SIZE;
                            recyclerAdapter.addAll(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ActivityItem>> call, Throwable t) {
                        // hasMore stays true, so the next scroll to the end retries the same
                        // offset.
                        loading = false;
                    }
                });
    }

    /** The user as the server's paths name them: the id when known, else the SEO name. */
    static String userKey(Fragment fragment) {
        // requireArguments throws when the fragment was created without arguments.
        Bundle args = fragment.requireArguments();
        long userId = args.getLong("arg_user_id");
        // getLong gives 0 for a missing key, so 0 counts as no id; the SEO name is then used and
        // may itself be null.
        return userId != 0 ? String.valueOf(userId) : args.getString("arg_user_seo");
    }

    /** A list that asks for more when scrolled to its end. */
    static RecyclerView createList(Fragment fragment, RecyclerView.Adapter<?> adapter, Runnable loadMore) {
        RecyclerView list = new RecyclerView(fragment.requireContext());
        list.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Direction 1 is down, so this is false once the last row is fully shown.
                if (!view.canScrollVertically(1)) {
                    loadMore.run();
                }
            }
        });
        return list;
    }

    /** One row a rating: the rated wine and when it was rated; a tap opens its feed page. */
    public static final class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ActivityItem> items = new ArrayList<>();

        public void addAll(List<ActivityItem> more) {
            // start is the first new position: with 25 rows present and 25 added, positions 25 to
            // 49 are announced.
            int start = items.size();
            items.addAll(more);
            notifyItemRangeInserted(start, more.size());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp in pixels: at density 2.625 that is 42.
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActivityItem item = items.get(position);
            TextView row = (TextView) holder.itemView;
            // Only a UserVintageBackend object yields a wine name; any other object leaves just
            // the time.
            UserVintageBackend rated = item.object instanceof UserVintageBackend ? (UserVintageBackend) item.object : null;
            // Each part is left out when missing, so a row can be empty. With both parts it shows
            // the name, a line break and a time relative to now.
            row.setText((rated != null && rated.vintage != null ? rated.vintage.getName() + "\n" : "")
                    + (item.occurred_at == null ? "" : DateUtils.getRelativeTimeSpanString(item.occurred_at.getTime())));
            // A missing activity id is sent as 0.
            row.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), CommentFeedActivity.class)
                    .putExtra(CommentFeedActivity.EXTRA_ACTIVITY_ID, item.id == null ? 0L : item.id.longValue())));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
