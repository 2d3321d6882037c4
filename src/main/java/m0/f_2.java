package m0;

import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import app.dispatch3.ListenerTaskRunnable;
import app.market.bands.WineClubPreferenceBand;

/**
 * Chip group listener with three bound values. kind 4: the like / dislike switch of
 * WineClubPreferenceBand (band, holder, parent): the list shows the checked chip's items and the
 * stardust follows that chip.
 */
public final class f_2 implements ChipGroup.OnCheckedChangeListener {
    private final int kind;
    private final Object first;
    private final Object second;
    private final Object third;

    public f_2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (kind != 4) {
            throw new IllegalStateException("Unknown chip listener kind " + kind);
        }
        WineClubPreferenceBand band = (WineClubPreferenceBand) first;
        WineClubPreferenceBand.PreferencesViewHolder holder = (WineClubPreferenceBand.PreferencesViewHolder) second;
        if (checkedId == holder.likeChip.getId()) {
            holder.preferencesList.setAdapter(band.likeChips);
        } else if (checkedId == holder.dislikeChip.getId()) {
            holder.preferencesList.setAdapter(band.dislikeChips);
        } else {
            return;
        }
        // The list's height changes with its items, so the parent lays out again before the
        // stardust is placed.
        ((ViewGroup) third).requestLayout();
        holder.preferencesList.post(new ListenerTaskRunnable(17, band, holder));
    }
}
