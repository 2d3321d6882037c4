/*
 * Debounces edits to the review note, so flavour detection runs only after 250 ms without typing.
 * Each change cancels the fragment's pending timer. A typed trailing '@' checks the mention chip.
 * The note is then cut to 520 sanitized characters, a DelayedSaveTask is scheduled, and the
 * mention helper, view model and counter are updated.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.chip.Chip;

import viewbindings.ConstraintButtonBinding;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

public final class ReviewTextWatcher implements TextWatcher {
    public final DecimalReviewFragment fragment;
    public final long[] lastEditTime;
    public final DecimalReviewFragment.DraftSaver saver;
    public final ExecutorService executor;

    public ReviewTextWatcher(final DecimalReviewFragment fragment,
                      final long[] lastEditTime,
                      final DecimalReviewFragment.DraftSaver saver,
                      final ExecutorService executor) {
        this.fragment = fragment;
        this.lastEditTime = lastEditTime;
        this.saver = saver;
        this.executor = executor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        final DecimalReviewFragment fragment = this.fragment;
        final Timer timer = fragment.timer;
        // Typing "ab" quickly: the timer started after "a" is cancelled here, so only the timer
        // scheduled after "b" runs.
        if (timer != null) timer.cancel();

        try {
            if (s != null && s.length() > 0) {
                if (s.charAt(s.length() - 1) == '@') {
                    ((Chip) ((ConstraintButtonBinding) fragment.binding.reviewActions.decimalReviewButtons).userMentionChip).setChecked(true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final DecimalReviewFragment fragment = this.fragment;
        final String reviewNoteText = fragment.getSanitizedText();

        // truncateText re-sets the text with this watcher detached, so this check runs once per
        // user edit, not recursively.
        if (reviewNoteText.length() > 520) {
            fragment.truncateText(520);
        }

        // A fresh Timer is needed because the old one was cancelled in onTextChanged, and a
        // cancelled Timer cannot schedule again.
        fragment.timer = new Timer();
        fragment.timer.schedule(new DelayedSaveTask(this, editable), 250);

        fragment.mentionHelper.onMentionTextChanged(fragment.getActivity());
        fragment.viewModel.reviewNote.postValue(fragment.getSanitizedText());
        fragment.updateRemainingCount();
    }
}
