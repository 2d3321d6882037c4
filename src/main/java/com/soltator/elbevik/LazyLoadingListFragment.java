package com.soltator.elbevik;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adapters.AdapterItem;
import adapters.ListBindAdapter;
import adapters.StableIdAdapter;
import callbacks.BaseBinderWithSource;
import callbacks.BinderControl;
import callbacks.ResultCallback;
import callbacks.ResultCallback2;
import retrofit2.Call;
import soltator.web.app.R;

/**
 * A list made of sections shown one below the other. Subclasses add their sections in
 * {@link #setupSections()}; the sections that fetch their own content are then loaded one after
 * another, each starting when the previous one is done, so the top of the list shows first.
 */
public abstract class LazyLoadingListFragment extends Fragment implements ResultCallback, ResultCallback2 {

    public static final int DEFAULT_VALUE = 0;

    /** The sections that still load their content, in load order. */
    public static final class BinderQueue {
        public final ArrayList binders = new ArrayList();
    }

    public final StableIdAdapter adapter = new StableIdAdapter();
    public final BinderQueue binderAdapter = new BinderQueue();
    public final AtomicBoolean loadingBinder = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AppCompatActivity activity;
    public RecyclerView recyclerView;
    public BaseBinderWithSource currentBinder;
    public int nextBinderIndex = 0;
    public long loadStartTime;
    /** The request of the section loading now, cancelled on a reset. */
    public Call<?> pendingRequest;

    public abstract void setupSections();

    /** The layout holding the list, when {@link #hasCustomLayout()}. */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public boolean hasCustomLayout() {
        return getLayoutResId() != 0;
    }

    /** The checkout steps this list belongs to, for a step indicator; none by default. */
    public List<Integer> getSteps() {
        return Collections.emptyList();
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public final void addSection(AdapterItem section) {
        adapter.addSection(section);
        if (section instanceof BaseBinderWithSource) {
            binderAdapter.binders.add(section);
        }
    }

    public final void addComponent(AdapterItem section) {
        addSection(section);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        if (hasCustomLayout()) {
            root = inflater.inflate(getLayoutResId(), container, false);
            recyclerView = root.findViewById(R.id.recycler_view);
        } else {
            root = new FrameLayout(inflater.getContext());
        }
        if (recyclerView == null) {
            recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setId(R.id.recycler_view);
            ViewGroup group = (ViewGroup) root;
            ViewGroup.LayoutParams params = group instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(recyclerView, 0, params);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        // The sections stand before a subclass's onCreateView goes on to bind them.
        if (adapter.items.isEmpty()) {
            setupSections();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /** Loads the sections' content again from the first one. */
    public void reload() {
        nextBinderIndex = 0;
        loadingBinder.set(false);
        if (binderAdapter.binders.isEmpty()) {
            hideProgress();
            return;
        }
        showProgress();
        new BinderLoadListener(this).onSuccess();
    }

    /** The section loading now is done: show it and start the next one. */
    @Override
    public void onSuccess(Object... result) {
        onSuccess();
    }

    @Override
    public void onSuccess() {
        finishBinder(true);
    }

    private void finishBinder(boolean loaded) {
        loadingBinder.set(false);
        pendingRequest = null;
        final BaseBinderWithSource binder = currentBinder;
        mainHandler.post(() -> {
            if (loaded && binder instanceof BinderControl) {
                ((BinderControl) binder).show();
            }
            adapter.notifyDataSetChanged();
            if (nextBinderIndex >= binderAdapter.binders.size()) {
                hideProgress();
            }
        });
        if (nextBinderIndex < binderAdapter.binders.size()) {
            new BinderLoadListener(this).onSuccess();
        }
    }

    /** The section loading now failed: it stays empty and the next one loads. */
    @Override
    public void onError() {
        finishBinder(false);
    }

    @Override
    public void onDestroyView() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        recyclerView = null;
        super.onDestroyView();
    }
}
