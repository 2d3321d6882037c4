/*
 * Resets a LazyLoadingListFragment's list and starts a fresh load. It clears the RecyclerView's
 * recycled view pool, cancels any pending request and calls onReset on every adapter item. It then
 * reports the hardReset flag to ErrorReporter and either refreshes the adapter in place or
 * reattaches it on a later frame before calling reload.
 */
package com.soltator.elbevik;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.PendingRequest;

import adapters.AdapterItem;

import reporting.ErrorReporter;

public final class HardResetRunnable implements Runnable {

    public final LazyLoadingListFragment fragment;
    public final boolean hardReset;

    public HardResetRunnable(final LazyLoadingListFragment fragment) {
        this.fragment = fragment;
        this.hardReset = false;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
        if (fragment.pendingRequest != null) {
            fragment.pendingRequest.cancel();
        }

        // Every adapter item must be a PendingRequest, because any other item type throws
        // ClassCastException at this cast.
        for (AdapterItem item : fragment.adapter.items) {
            ((PendingRequest) item).onReset();
        }

        ErrorReporter.getInstance().report("hardReset", hardReset ? "true" : "false");
        // A hard reset freezes layout and posts the adapter reattach, unfreeze and reload to the
        // view's queue; the other branch just notifies the adapter and reloads at once.
        if (hardReset) {
            fragment.recyclerView.setLayoutFrozen(true);
            fragment.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.setLayoutFrozen(false);
                    fragment.reload();
                }
            });
        } else {
            fragment.adapter.notifyDataSetChanged();
            fragment.reload();
        }
    }
}
