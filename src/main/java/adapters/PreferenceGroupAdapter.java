/*
 * Outer list of preference groups, where each row inflates a layout holding a nested RecyclerView
 * and gives it a PreferenceListAdapter over that group's items. Every nested adapter shares the
 * title map from the preference data, the fixed "Preference list" section title and the
 * PREFERENCE_LIST section type. A null group list yields no rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import market.PreferenceSections;
import app.useranalysis.SectionType2;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final PreferenceSections.Data preferenceData;
    public final Context context;
    /**
     * Raw list whose elements are themselves lists of preferences; it is read from the data object
     * once at construction, so a later replacement of preferenceData.groups is not seen here.
     */
    public final ArrayList groups;
    public final String title = "Preference list";
    public final SectionType2 type = SectionType2.PREFERENCE_LIST;

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public GroupViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    public PreferenceGroupAdapter(FragmentActivity context, PreferenceSections.Data preferenceData) {
        this.context = context;
        this.preferenceData = preferenceData;
        this.groups = preferenceData.groups;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.groups;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // A new child adapter is created on every bind, so a recycled row's nested list is fully
        // replaced rather than updated.
        List list = (List) this.groups.get(position);
        groupViewHolder.recyclerView.setAdapter(new PreferenceListAdapter(this.context, list, this.preferenceData.titles, this.title, this.type));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_group, parent, false));
    }
}
