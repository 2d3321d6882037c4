/*
 * When run, loads the band's data. On success, a follow-up task with the same band is run on the
 * UI thread, but only while the profile fragment's activity exists and is not finishing. Load
 * errors are dropped, whether reported through onError or thrown as IOException.
 */
package com.soltator.fragments;

import app.market.bands.WorthTastingBand;

import callbacks.ResultCallback2;

import app.dispatch3.MultiTaskRunnable2;

import java.io.IOException;

public final class ShowOnSuccessRunnable implements Runnable {
    public final ProfileHostFragment fragment;
    public final WorthTastingBand client;

    public ShowOnSuccessRunnable(ProfileHostFragment fragment, WorthTastingBand client) {
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public final synchronized void run() {
        try {
            client.loadData(new ResultCallback2() {
                @Override
                public final void onError() {
                }

                @Override
                public final void onSuccess() {
                    // The activity may have gone or be finishing by the time loading ends, and
                    // runOnUiThread needs a live one.
                    if (ShowOnSuccessRunnable.this.fragment.getActivity() != null
                            && !ShowOnSuccessRunnable.this.fragment.getActivity().isFinishing()) {
                        ShowOnSuccessRunnable.this.fragment.getActivity().runOnUiThread(
                                new MultiTaskRunnable2(ShowOnSuccessRunnable.this.client, 17));
                    }
                }
            });
        } catch (IOException unused) {
        }
    }
}
