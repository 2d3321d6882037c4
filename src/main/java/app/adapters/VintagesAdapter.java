package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A single-choice list of vintage years: one year is selected at a time, and picking another one
 * tells the {@link Listener}.
 */
public abstract class VintagesAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface Listener {
        void onYearSelected(int year);
    }

    public final Listener listener;
    public final List<Integer> years;
    public int selectedPosition;

    public VintagesAdapter(Listener listener, List<Integer> years, int selectedYear) {
        this.listener = listener;
        this.years = years;
        this.selectedPosition = years.indexOf(selectedYear);
    }

    // Position of the selected year, or -1 when none of the years is selected
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void select(int position) {
        if (position < 0 || position >= years.size() || position == selectedPosition) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        listener.onYearSelected(years.get(position));
    }

    @Override
    public int getItemCount() {
        return years.size();
    }
}
