/*
 * Shows completed adventures as at most one row of an outer RecyclerView, and that row holds a
 * nested RecyclerView laid out as a grid. The grid's span count comes from
 * AdventureRepository.factorial. A FactorialSpanSizeLookup built from that Factorial and the item
 * count decides span sizes. onCreateViewHolder sets up the adapter, grid and lookup for a new row.
 * onBindViewHolder swaps in the current list and replaces the lookup with one built from the new
 * count, since the old lookup keeps the count it was made with. Callers change adventures and then
 * call update, so the outer adapter rebinds or removes the row.
 */
package adventure.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.FactorialSpanSizeLookup;
import com.soltator.helpers.Factorial;
import com.soltator.wine_adventure.R;

import selnenia.CompletedAdventureAdapter;

import adventures.AdventureRepository;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public final class CompletedAdventureBinder extends AdapterItem {

    public final Activity activity;

    public List<UserAdventure> adventures = new ArrayList<>();

    /**
     * Overwritten with each new holder's nested list, so it points at the most recently created
     * row.
     */
    public RecyclerView recyclerView;
    public CompletedAdventureAdapter innerAdapter;

    public CompletedAdventureBinder(BaseAdapter2 adapter, FragmentActivity activity) {
        super(adapter);
        this.activity = activity;
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CompletedAdventureViewHolder completedAdventureViewHolder = (CompletedAdventureViewHolder) viewHolder;
        final CompletedAdventureAdapter boundAdapter = (CompletedAdventureAdapter) completedAdventureViewHolder.recyclerView.getAdapter();
        boundAdapter.adventures = adventures;
        // The lookup was created with a fixed item count, so a fresh one is built from the new
        // list's count while reusing the Factorial that the old lookup held.
        final GridLayoutManager boundLayout = (GridLayoutManager) completedAdventureViewHolder.recyclerView.getLayoutManager();
        final FactorialSpanSizeLookup boundLookup = (FactorialSpanSizeLookup) boundLayout.getSpanSizeLookup();
        boundLayout.setSpanSizeLookup(new FactorialSpanSizeLookup(boundLookup.factorial, boundAdapter.getItemCount()));
        // Notified after the lookup is swapped, so the relayout that follows uses span sizes for
        // the new count.
        boundAdapter.notifyDataSetChanged();
    }

    @Override public final int getItemCount() {
        // One row while any adventure exists; an empty list hides the whole grid.
        return adventures.isEmpty() ? 0 : 1;
    }

    /** Rebinds the section after its adventures were replaced; an empty list hides it. */
    public final void update() {
        notifyChanged();
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_completed, parent, false);
        final CompletedAdventureViewHolder completedAdventureViewHolder = new CompletedAdventureViewHolder(view);

        innerAdapter = new CompletedAdventureAdapter(activity);
        // Shares the same list object; a new list assigned to adventures later is passed on
        // to the inner adapter when the row is bound.
        innerAdapter.adventures = adventures;
        innerAdapter.notifyDataSetChanged();

        recyclerView = completedAdventureViewHolder.recyclerView;

        // Counted at creation; the span lookup is rebuilt from the current list when the row is
        // bound.
        final int itemCount = innerAdapter.getItemCount();
        final Factorial factorial = AdventureRepository.factorial;

        // The span count is the factorial field of the shared Factorial, the same object handed to
        // the lookup on the next line.
        GridLayoutManager glm = new GridLayoutManager(activity, factorial.factorial);
        glm.setSpanSizeLookup(new FactorialSpanSizeLookup(factorial, itemCount));

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(innerAdapter);

        return completedAdventureViewHolder;
    }

    public final class CompletedAdventureViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public CompletedAdventureViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.completed_adventures_recycler_view);
        }
    }
}
