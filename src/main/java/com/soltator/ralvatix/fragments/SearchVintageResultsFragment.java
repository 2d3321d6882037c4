package com.soltator.ralvatix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.BaseFragment;

import app.search2.AlgoliaSearch;
import ixnonor.IxnoNorResultsHandler;

/**
 * Wine search results for the change-wine screen. Pages of hits are requested through
 * AlgoliaSearch; IxnoNorResultsHandler turns them into list items and shows the empty message.
 */
public class SearchVintageResultsFragment extends BaseFragment {
    private static final int HITS_PER_PAGE = 20;

    /** Main-thread handler that result updates are posted to. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ResultsHeader header = new ResultsHeader();
    /** The user vintage whose wine is being searched for; its label scan decides the empty text. */
    public UserVintage searchParams;
    public TextView emptyView;
    /** The list presenter (app.presenters.Presenter) set by the host. */
    public Object presenter;
    /** The results controller (app.results.ResultsController) set by the host. */
    public Object controller;
    public String query;
    /** Views the results handler shows and hides; set when the view is created. */
    public final Binding binding = new Binding();
    public View progressView;
    private final AlgoliaSearch search = new AlgoliaSearch(new IxnoNorResultsHandler(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        ProgressBar progressView = new ProgressBar(inflater.getContext());
        progressView.setVisibility(View.GONE);
        root.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        binding.progressView = progressView;
        this.progressView = progressView;
        return root;
    }

    /** Requests one page of hits for the current query; page 0 starts the count again. */
    public void loadNextPage(int page) {
        if (page == AlgoliaSearch.DEFAULT_PAGE) {
            header.reset();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        search.search(HITS_PER_PAGE, page, query);
    }

    public static final class Binding {
        public View progressView;
    }

    /** Counts the hits shown so far. */
    public static final class ResultsHeader {
        private int count;

        public void setAdded(int added) {
            count += added;
        }

        void reset() {
            count = 0;
        }
    }
}
