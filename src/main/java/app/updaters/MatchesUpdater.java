package app.updaters;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soltator.helpers.FlavorDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours the flavour words found in the review note, each in its flavour group's colour, on the
 * main thread. Earlier colouring is cleared first; matches that no longer fit the text are
 * skipped. When a newer edit was stamped into lastEditTime[0] meanwhile, its own update follows,
 * so this one is dropped.
 */
public final class MatchesUpdater implements Runnable {
    public final Fragment fragment;
    public final Editable text;
    public final List<FlavorDetector.FlavorMatch> matches;
    public final long[] lastEditTime;
    public final int kind;
    private final long editStamp;

    public MatchesUpdater(Fragment fragment, Editable text, ArrayList matches, long[] lastEditTime, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.matches = new ArrayList<FlavorDetector.FlavorMatch>(matches);
        this.lastEditTime = lastEditTime;
        this.kind = kind;
        this.editStamp = lastEditTime[0];
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || text == null || lastEditTime[0] != editStamp) {
            return;
        }
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        for (FlavorDetector.FlavorMatch match : matches) {
            if (match.group == null || match.single < 0 || match.end > text.length() || match.single >= match.end) {
                continue;
            }
            int color = ContextCompat.getColor(fragment.requireContext(), match.group.getColorResourceId());
            text.setSpan(new ForegroundColorSpan(color), match.single, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
