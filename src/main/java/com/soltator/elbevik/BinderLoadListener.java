/*
 * Loads the fragment's binders one at a time. Each success callback starts a background thread
 * that takes the next binder from the fragment's adapter list and runs its loadData against the
 * fragment. The fragment's nextBinderIndex and loadingBinder flag are the shared state that orders
 * these loads.
 */
package com.soltator.elbevik;

import android.util.Log;

import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;
import java.util.ArrayList;

import callbacks.BaseBinderWithSource;
import callbacks.ResultCallback2;

import com.google.firebase.perf.FirebasePerformance;

import reporting.ErrorReporter;

public final class BinderLoadListener implements ResultCallback2 {
    public final LazyLoadingListFragment fragment;
    public BinderLoadListener(LazyLoadingListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Failures delivered to this callback are ignored; only an IOException from a binder's own
     * load reaches fragment.onError.
     */
    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
        new Thread(new Runnable() {
            @Override
            public final synchronized void run() {
                int i = LazyLoadingListFragment.DEFAULT_VALUE;
                LazyLoadingListFragment lazyLoadingListFragment = BinderLoadListener.this.fragment;
                int nextIndex = lazyLoadingListFragment.nextBinderIndex;
                ArrayList binders = lazyLoadingListFragment.binderAdapter.binders;
                // Past the end of the list there is nothing to load, e.g. with 3 binders and
                // nextBinderIndex 3 the thread logs and exits.
                if (nextIndex >= binders.size()) {
                    Log.w("LazyLoadingListFragment", "How did that happen ?");
                    return;
                }
                // getAndSet returns the previous value and sets true in one step, so of two racing
                // threads only the one that saw false goes on; this class sets the flag but does
                // not clear it.
                if (BinderLoadListener.this.fragment.loadingBinder.getAndSet(true)) {
                    Log.w("LazyLoadingListFragment", "We are currently in the process of loading a new binder already!");
                    return;
                }
                LazyLoadingListFragment target = BinderLoadListener.this.fragment;
                // Post-increment takes the binder at the current index and advances it, e.g. index
                // 2 loads binders[2] and leaves 3 for the next call.
                target.currentBinder = (BaseBinderWithSource) binders.get(target.nextBinderIndex++);
                BinderLoadListener.this.fragment.loadStartTime = System.currentTimeMillis();
                try {
                    BinderLoadListener.this.fragment.currentBinder.getClass();
                    ErrorReporter.getInstance().setCustomKey("binder", BinderLoadListener.this.fragment.currentBinder.getClass().getSimpleName());
                    FirebasePerformance performance = FirebasePerformance.getInstance();
                    String valueOf = String.valueOf(BinderLoadListener.this.fragment.currentBinder.getClass().getSimpleName());
                    performance.getClass();
                    // The trace name carries the binder's simple class name, e.g. a binder class
                    // Foo gives load_data_Foo; it is stopped once loadData returns normally.
                    Trace localMethodTrace = new Trace("load_data_".concat(valueOf));
                    localMethodTrace.start();
                    LazyLoadingListFragment current = BinderLoadListener.this.fragment;
                    current.currentBinder.loadData(current);
                    localMethodTrace.stop();
                } catch (IOException exception) {
                    int ignored = LazyLoadingListFragment.DEFAULT_VALUE;
                    Log.e("LazyLoadingListFragment", "IOException: " + exception);
                    BinderLoadListener.this.fragment.onError();
                }
            }
        }).start();
    }
}
