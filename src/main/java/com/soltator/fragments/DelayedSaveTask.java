package com.soltator.fragments;

import android.text.Editable;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once the 250 ms debounce expires. It stamps the edit time and hands
 * the latest text to the shared saver for detection on the executor.
 */
public final class DelayedSaveTask extends TimerTask {
    public final ReviewTextWatcher watcher;
    public final Editable editable;

    public DelayedSaveTask(ReviewTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        final ReviewTextWatcher owner = watcher;
        owner.lastEditTime[0] = System.currentTimeMillis();

        owner.fragment.binding.addReviewContainer.reviewNote.getSelectionStart();

        final DecimalReviewFragment.DraftSaver saver = owner.saver;
        // One saver instance is shared by all edits, so this overwrites the text of any earlier
        // hand-off.
        saver.text = editable;
        owner.executor.submit(saver);
    }
}
