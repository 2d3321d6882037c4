/*
 * Lists purchase orders in a RecyclerView inside a swipe refresh layout. The first page comes from
 * the arguments. Scrolling to the last row asks loadNextPage for pagination.nextPage, and each
 * response appends its orders, advances nextPage and sets hasMore from the page size. Page 0
 * clears the list first. The loading flag, set before each request and cleared in both callbacks,
 * keeps the scroll listener from starting a second request while one is pending.
 */
package com.soltator.elbevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;

import adapters.OrderHistoryAdapter;
import app.dispatch3.SwitchRunnable;
import app.fragments.OrderHistoryRefreshListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's orders, newest first, with a pull to reload and more pages as the list is scrolled.
 * The first page comes in the arguments ("purchase_orders").
 */
public class OrderHistoryOverviewFragment extends Fragment {

    /**
     * Serves both as the request limit and as the test for more data: a full page means another
     * may follow.
     */
    public static final int PAGE_SIZE = 20;

    /** Which page to ask for next, and whether there is one. */
    public static final class Pagination {
        /**
         * Starts at 1 because the argument orders count as page 0. For example, 20 orders from the
         * arguments lead the first scroll request to offset 20.
         */
        public int nextPage = 1;
        public boolean hasMore = true;
        public boolean loading = false;

        public void reset() {
            // After a reset, the next request is page 0, which replaces the list instead of
            // appending to it.
            nextPage = 0;
            hasMore = true;
            loading = false;
        }
    }

    /** Stops the refresh indicator of the fragment it was made for. */
    public static final class RefreshTask {
        public final OrderHistoryOverviewFragment outer;

        public RefreshTask(OrderHistoryOverviewFragment outer) {
            this.outer = outer;
        }
    }

    public ArrayList<PurchaseOrder> orders = new ArrayList<>();
    public OrderHistoryAdapter adapter;
    public final Pagination pagination = new Pagination();
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View contentView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays empty rather than becoming null.
        if (getArguments() != null && getArguments().getSerializable("purchase_orders") != null) {
            orders = (ArrayList<PurchaseOrder>) getArguments().getSerializable("purchase_orders");
        }
        // Fewer than 20 initial orders turn paging off. Exactly 20 allow one more request, even if
        // it returns nothing.
        pagination.hasMore = orders.size() >= PAGE_SIZE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = new SoltatorSwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderHistoryAdapter(this, requireActivity(), getChildFragmentManager(), orders);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // For example, with 20 rows, a last visible position of 19 triggers a load unless
                // one is pending or no more pages exist.
                if (pagination.hasMore && !pagination.loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage(pagination.nextPage);
                }
            }
        });
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new OrderHistoryRefreshListener(this));
        contentView = swipeRefreshLayout;
        return swipeRefreshLayout;
    }

    /** Asks for a page of orders; page 0 replaces the list. */
    public void loadNextPage(int page) {
        pagination.loading = true;
        // The offset is page times PAGE_SIZE; page 2 asks for 20 orders starting at offset 40.
        ApiClient.getService().getPurchaseOrders(CoreApplication.getCurrentUserId(), page * PAGE_SIZE, PAGE_SIZE)
                .enqueue(new Callback<ArrayList<PurchaseOrder>>() {
                    @Override
                    public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
                        // Cleared before the checks below, so a failed, empty or late response
                        // still lets the next scroll request again.
                        pagination.loading = false;
                        stopRefreshing();
                        // Once the fragment is removed, its list and adapter are no longer
                        // touched.
                        if (!response.isSuccessful() || response.body() == null || !isAdded()) {
                            return;
                        }
                        // Page 0 is a refresh, so the old orders are dropped before the new ones
                        // are added.
                        if (page == 0) {
                            orders.clear();
                        }
                        orders.addAll(response.body());
                        pagination.nextPage = page + 1;
                        // A short page ends paging.
                        pagination.hasMore = response.body().size() >= PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
                        // nextPage is unchanged, so the next scroll asks for the same page again.
                        pagination.loading = false;
                        stopRefreshing();
                    }
                });
    }

    private void stopRefreshing() {
        // Null until onCreateView has run.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new SwitchRunnable(new RefreshTask(this), 28));
        }
    }
}
