/*
 * Renders the user's wine preferences with one row per backend preference. Each row shows a title
 * looked up by object id and a subtitle saying where the preference came from. Row taps go to a
 * ViewClickDispatcher built with this adapter and that row's preference. An analysis logger is
 * fetched from the Hilt application entry point at construction and stored with the section title
 * and type. A null preference list shows no rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ViewClickDispatcher;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import dagger.hilt.android.EntryPointAccessors;
import entrypoints.PremiumService;
import app.useranalysis.SectionType2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PreferenceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final String sectionTitle;
    public final SectionType2 type;
    public final List<UserWinePreferenceBackend> preferences;
    public final AnalysisLogger repository;
    public final Map<Long, String> titles;

    public final class PreferenceItemViewHolder extends RecyclerView.ViewHolder {
        public final View dividerView;
        public final TextView subtitleView;
        public final TextView titleView;

        public PreferenceItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.item_title);
            this.subtitleView = (TextView) view.findViewById(R.id.item_sub_title);
            this.dividerView = view.findViewById(R.id.divider);
        }
    }

    /**
     * The list and map are stored as given, without copying; titles must be non-null because every
     * bind queries it, and the Hilt lookup needs the application to expose the PremiumService
     * entry point.
     */
    public PreferenceListAdapter(Context context, List preferences, HashMap titles, String sectionTitle, SectionType2 type) {
        this.context = context;
        this.preferences = preferences;
        this.titles = titles;
        this.sectionTitle = sectionTitle;
        this.type = type;
        this.repository = EntryPointAccessors.fromApplication(context, PremiumService.class).analysisLogger();
    }

    @Override
    public final int getItemCount() {
        List<UserWinePreferenceBackend> list = this.preferences;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreferenceItemViewHolder preferenceItemViewHolder = (PreferenceItemViewHolder) holder;
        UserWinePreferenceBackend userWinePreferenceBackend = this.preferences.get(position);
        // The id is boxed to a Long for the lookup, and an id missing from the map gives an empty
        // title rather than null text.
        preferenceItemViewHolder.titleView.setText(this.titles.containsKey(userWinePreferenceBackend.objectId) ? this.titles.get(Long.valueOf(userWinePreferenceBackend.objectId)) : "");
        // The subtitle is cleared first because rows are recycled; a preference matching none of
        // the branches below would otherwise keep the previous row's text.
        preferenceItemViewHolder.subtitleView.setText("");
        // Declared preferences take priority over any source. Among ratings-based ones, only
        // style, grape and region get a text, and other object types stay blank. Example: a
        // non-declared GRAPE preference from RATINGS shows the grape text.
        if (TypeOf.DECLARED.equals(userWinePreferenceBackend.typeOf)) {
            preferenceItemViewHolder.subtitleView.setText(R.string.based_on_your_input);
        } else if (Source.RATINGS.equals(userWinePreferenceBackend.source)) {
            if (ObjectTypeId.STYLE.equals(userWinePreferenceBackend.objectTypeId)) {
                preferenceItemViewHolder.subtitleView.setText(R.string.you_usually_like_this_style);
            } else if (ObjectTypeId.GRAPE.equals(userWinePreferenceBackend.objectTypeId)) {
                preferenceItemViewHolder.subtitleView.setText(R.string.you_usually_like_this_grape);
            } else if (ObjectTypeId.REGION.equals(userWinePreferenceBackend.objectTypeId)) {
                preferenceItemViewHolder.subtitleView.setText(R.string.you_usually_like_this_region);
            }
        } else if (Source.SCANS.equals(userWinePreferenceBackend.source)) {
            preferenceItemViewHolder.subtitleView.setText(R.string.from_your_scans);
        } else if (Source.LOOKUPS.equals(userWinePreferenceBackend.source)) {
            preferenceItemViewHolder.subtitleView.setText(R.string.from_your_searches);
        }
        // A new listener is built on each bind and captures this row's preference, so a recycled
        // view never reports the item it showed before.
        preferenceItemViewHolder.itemView.setOnClickListener(new ViewClickDispatcher(11, this, userWinePreferenceBackend));
        // The last row hides its divider as INVISIBLE, so it keeps its space; other rows use
        // VISIBLE. With 3 items, only position 2 hides it.
        preferenceItemViewHolder.dividerView.setVisibility(position == getItemCount() + (-1) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }
}
