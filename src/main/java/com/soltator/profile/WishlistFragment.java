/*
 * Shows a user's wishlist as plain text rows of vintage names, loaded 25 at a time and appended to
 * wines. The anonymous adapter reads wines directly, so each append is followed by
 * notifyItemRangeInserted for just the new positions. loadNextPage runs once after the view is
 * created and again through the callback handed to LatestFragment.createList. The loading flag
 * keeps requests one at a time, and hasMore ends them after a short page.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wines on a user's wishlist ("arg_user_id", or "arg_user_seo"), 25 a page; a wine opens its
 * page.
 */
public class WishlistFragment extends Fragment {

    public static final int PAGE_SIZE = 25;

    /**
     * The adapter's only data; its size is also the offset of the next request.
     */
    public final List<UserVintageUnifiedBackend> wines = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public boolean loading = false;
    public boolean hasMore = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 16dp converted to pixels, e.g. 32 px at density 2.0.
                int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                UserVintageUnifiedBackend wine = wines.get(position);
                TextView row = (TextView) holder.itemView;
                // A row without a vintage shows blank text, and its click does nothing.
                row.setText(wine.vintage == null ? "" : wine.vintage.getName());
                row.setOnClickListener(v -> {
                    if (wine.vintage != null) {
                        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(requireActivity());
                        builder.setVintageId(wine.vintage.getId());
                        builder.launch();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return wines.size();
            }
        };
        return LatestFragment.createList(this, adapter, this::loadNextPage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadNextPage();
    }

    public void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The offset is the count already loaded: after two full pages the request starts at 50.
        ApiClient.getService().getWishlistForUser(LatestFragment.userKey(this), wines.size(), PAGE_SIZE)
                .enqueue(new Callback<List<UserVintageUnifiedBackend>>() {
                    @Override
                    public void onResponse(Call<List<UserVintageUnifiedBackend>> call, Response<List<UserVintageUnifiedBackend>> response) {
                        loading = false;
                        if (response.isSuccessful() && response.body() != null) {
                            // 25 hits keep hasMore true and 24 end paging; a last page of exactly
                            // 25 costs one more request, whose empty answer then ends it.
                            hasMore = response.body().size() >= PAGE_SIZE;
                            // Taken before addAll so the insert range is right: with 25 rows and
                            // 10 new wines, positions 25 to 34 are announced.
                            int start = wines.size();
                            wines.addAll(response.body());
                            adapter.notifyItemRangeInserted(start, response.body().size());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UserVintageUnifiedBackend>> call, Throwable t) {
                        // hasMore stays as it was, so the next call retries the same offset.
                        loading = false;
                    }
                });
    }
}
