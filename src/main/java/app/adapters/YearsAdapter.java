/*
 * Binds each year of the list to a checkable row, takes the starting year as a string, and turns
 * each tap into a selection handled by VintagesAdapter.select.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.EditWineYearBinding;

import java.util.List;

/** The year picker of the change-wine screen: the years of the wine's vintage mask, one checked. */
public final class YearsAdapter extends VintagesAdapter<YearsAdapter.YearViewHolder> {

    public YearsAdapter(Listener listener, String selectedYear, List<Integer> years) {
        super(listener, years, parseYear(selectedYear));
    }

    /**
     * Text that is not a whole number, or null, becomes 0; e.g. "2015" gives 2015, while "n/a"
     * gives 0, which matches no row unless the list holds 0, so no row starts checked.
     */
    private static int parseYear(String year) {
        try {
            return Integer.parseInt(year);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder(EditWineYearBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final YearViewHolder holder, int position) {
        holder.binding.year.setText(String.valueOf(years.get(position)));
        // The checked state is set on every bind, so a recycled row does not keep an old check.
        holder.binding.year.setChecked(position == selectedPosition);
        holder.binding.year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; while the row is unbound it is -1, which
                // select ignores.
                select(holder.getBindingAdapterPosition());
            }
        });
    }

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        public final EditWineYearBinding binding;

        public YearViewHolder(EditWineYearBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
