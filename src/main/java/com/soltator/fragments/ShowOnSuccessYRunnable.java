/*
 * When run, loads the wishlist band's data. On success, a follow-up task with the same band is run
 * on the UI thread, but only while the profile fragment's activity exists and is not finishing.
 * Load errors are dropped, whether reported through onError or thrown as IOException.
 */
package com.soltator.fragments;

import androidx.appcompat.widget.e1_2;

import app.market.bands.WishlistBand;

import callbacks.ResultCallback2;

import java.io.IOException;

public final class ShowOnSuccessYRunnable implements Runnable {
    public final ProfileHostFragment fragment;
    public final WishlistBand request;

    public ShowOnSuccessYRunnable(ProfileHostFragment fragment, WishlistBand request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final synchronized void run() {
        try {
            request.loadData(new ResultCallback2() {
                @Override
                public final void onError() {
                }

                @Override
                public final void onSuccess() {
                    // The activity may have gone or be finishing by the time loading ends, and
                    // runOnUiThread needs a live one.
                    if (ShowOnSuccessYRunnable.this.fragment.getActivity() != null
                            && !ShowOnSuccessYRunnable.this.fragment.getActivity().isFinishing()) {
                        ShowOnSuccessYRunnable.this.fragment.getActivity().runOnUiThread(
                                new e1_2(ShowOnSuccessYRunnable.this.request, 17));
                    }
                }
            });
        } catch (IOException unused) {
        }
    }
}
