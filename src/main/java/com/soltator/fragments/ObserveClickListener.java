package com.soltator.fragments;

import android.view.View;

import app.callbacks2.GenericLiveDataObserver;

import app.di2.DebouncedClickListener;

import app.viewmodels.UnblockUserCoroutine2;
import app.viewmodels.UserProfileViewModel;

public final class ObserveClickListener extends DebouncedClickListener {

    public final ProfileAdapter host;
    public final ProfileAdapter.ProfileViewHolder listener;
    private GenericLiveDataObserver unblockObserver;

    public ObserveClickListener(ProfileAdapter.ProfileViewHolder listener, ProfileAdapter host) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onSingleClick(View v) {
        ProfileAdapter.ProfileHost profileHost = this.host.host;
        ProfileAdapter.ProfileCallbacks callbacks = new UnblockCallback(this);
        // Assumes the adapter's host is a ProfileHostFragment; any other host throws
        // ClassCastException here.
        ProfileHostFragment fragment = (ProfileHostFragment) profileHost;
        // The observer is registered before the unblock coroutine starts, so the state it posts is
        // seen. Each click replaces the observer added by the previous click.
        if (this.unblockObserver != null) {
            fragment.viewModel.unblockState.removeObserver(this.unblockObserver);
        }
        this.unblockObserver = new GenericLiveDataObserver(1, fragment, callbacks);
        fragment.viewModel.unblockState.observe(fragment, this.unblockObserver);
        UserProfileViewModel viewModel = fragment.viewModel;
        long userId = fragment.userId;
        // starts the unblock coroutine
        xz.h_2.d(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), null,
                new UnblockUserCoroutine2(viewModel, userId, null), 2);
    }

    /** Tells the unblock observer which row's toggle and follow views to update. */
    public static final class UnblockCallback implements ProfileAdapter.ProfileCallbacks {
        public final ObserveClickListener outer;

        public UnblockCallback(ObserveClickListener outer) {
            this.outer = outer;
        }
    }
}
