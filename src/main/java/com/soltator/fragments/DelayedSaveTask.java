package com.soltator.fragments;

import android.text.Editable;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once the 250 ms debounce expires. It stamps the edit time and hands
 * the text as it was at the edit to the shared saver for detection on the executor.
 */
public final class DelayedSaveTask extends TimerTask {
    public final ReviewTextWatcher watcher;
    public final Editable editable;
    // Read here, on the main thread, as the executor must not read the buffer the user types into.
    public final String note;

    public DelayedSaveTask(ReviewTextWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
        this.note = editable.toString();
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
        saver.note = note;
        owner.executor.submit(saver);
    }
}
