/*
 * Shows the current user's wine taste profile in a list. For styles, regions and grapes it looks
 * up one interested and one uninterested preference plus their counts through
 * WinePreferenceQueries, and hands them to a PlaceholderBand section. The list is first filled
 * from local data in onViewCreated. Each onResume then requests the profile from the server,
 * stores a successful body in WinePreferenceCache and redraws; a failed request redraws too. Every
 * redraw goes through the adapter created in onViewCreated.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.WinePreferenceCache;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import adapters.TasteProfileAdapter;

import database.DatabaseHelper;
import app.feed2.StableIdAdapter;

import app.market.WinePreferenceQueries;

import app.market.bands.PlaceholderBand;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineClubTasteProfileFragment extends Fragment {

    /**
     * Created in onViewCreated. Its presenter receives all the preference data on each redraw.
     */
    public ProfileItemAdapter adapter;
    /**
     * Used in onResume to fetch the profile, so it must be set before the fragment resumes.
     */
    public SoltatorGoRestInterface api;
    @Override
    public final void onResume() {
        super.onResume();

        // Because onResume runs after onViewCreated, the list shows locally stored data first and
        // is redrawn when this request completes.
        api.getWinePreferenceProfile(CoreApplication.getCurrentUserId()).enqueue(new Callback<WinePreferenceProfileBackend>() {
            @Override
            public final void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                Log.e("WineClubFAQTasteProfileFragment", "onFailure");
                // A failed request still redraws from local data, so the screen reflects whatever
                // is already stored.
                bindPreferenceItems();
            }

            @Override
            public final void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                // The body is cached only when response.isSuccessful() holds. Otherwise the list redraws from
                // whatever is already stored.
                if (response.isSuccessful()) {
                    try {

                        // A failure while saving is logged and swallowed, so the redraw below
                        // still runs.
                        WinePreferenceCache.save(CoreApplication.getCurrentUserId(), response.body());
                    } catch (Exception exception) {
                        Log.e("WineClubFAQTasteProfileFragment", "Exception", exception);
                    }
                }

                bindPreferenceItems();
            }
        });
    }
    public WineClubTasteProfileFragment() {
        // The layout id passed to the Fragment constructor is inflated as this fragment's view.
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }
    /**
     * Reads, for each of style, region and grape, the first interested and uninterested entry and
     * their counts. It pushes these six rows into the band, resets both list adapters' flags and
     * refreshes their views. It relies on adapter having been created in onViewCreated.
     */
    private void bindPreferenceItems() {
        long currentUserId = CoreApplication.getCurrentUserId();
        WinePreferenceGroup winePreferenceGroup = WinePreferenceGroup.INTERESTED;
        WineStyle findStylePreference = WinePreferenceQueries.findStylePreference(currentUserId, winePreferenceGroup);
        // Each count query gets the item table, the user's link table, the link column and the
        // object type, so one helper serves all three kinds.
        int countInterestedPreferences = WinePreferenceQueries.countInterestedPreferences(DatabaseHelper.getWineStyleDao2().getTablename(), DatabaseHelper.getUserWineStyleDao2().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        WineStyle findStylePreference2 = WinePreferenceQueries.findStylePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedPreferences = WinePreferenceQueries.countUninterestedPreferences(DatabaseHelper.getWineStyleDao2().getTablename(), DatabaseHelper.getUserWineStyleDao2().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
        Region findRegionPreference = WinePreferenceQueries.findRegionPreference(CoreApplication.getCurrentUserId(), winePreferenceGroup);
        int countInterestedPreferences2 = WinePreferenceQueries.countInterestedPreferences(DatabaseHelper.getRegionDao2().getTablename(), DatabaseHelper.getUserRatedRegionDao2().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Region findRegionPreference2 = WinePreferenceQueries.findRegionPreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedPreferences2 = WinePreferenceQueries.countUninterestedPreferences(DatabaseHelper.getRegionDao2().getTablename(), DatabaseHelper.getUserRatedRegionDao2().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Grape findGrapePreference = WinePreferenceQueries.findGrapePreference(CoreApplication.getCurrentUserId(), winePreferenceGroup);
        int countInterestedPreferences3 = WinePreferenceQueries.countInterestedPreferences(DatabaseHelper.getGrapeDao2().getTablename(), DatabaseHelper.getUserRatedGrapeDao2().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        Grape findGrapePreference2 = WinePreferenceQueries.findGrapePreference(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int countUninterestedPreferences3 = WinePreferenceQueries.countUninterestedPreferences(DatabaseHelper.getGrapeDao2().getTablename(), DatabaseHelper.getUserRatedGrapeDao2().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        PlaceholderBand Band = this.adapter.presenter;
        ObjectTypeId objectTypeId = ObjectTypeId.STYLE;
        // Arguments are the entry's name or null, whether the count is above zero, a count label,
        // the kind, and true for the interested list. For example, zero interested styles passes
        // false with that zero count's label.
        Band.showPreference(findStylePreference != null ? findStylePreference.getName() : null, countInterestedPreferences > 0, Band.getCountLabel(countInterestedPreferences, objectTypeId), objectTypeId, true);
        ObjectTypeId objectTypeId2 = ObjectTypeId.STYLE;
        Band.showPreference(findStylePreference2 != null ? findStylePreference2.getName() : null, countUninterestedPreferences > 0, Band.getCountLabel(countUninterestedPreferences, objectTypeId2), objectTypeId2, false);
        ObjectTypeId objectTypeId3 = ObjectTypeId.REGION;
        Band.showPreference(findRegionPreference != null ? findRegionPreference.getName() : null, countInterestedPreferences2 > 0, Band.getCountLabel(countInterestedPreferences2, objectTypeId3), objectTypeId3, true);
        ObjectTypeId objectTypeId4 = ObjectTypeId.REGION;
        Band.showPreference(findRegionPreference2 != null ? findRegionPreference2.getName() : null, countUninterestedPreferences2 > 0, Band.getCountLabel(countUninterestedPreferences2, objectTypeId4), objectTypeId4, false);
        ObjectTypeId objectTypeId5 = ObjectTypeId.GRAPE;
        Band.showPreference(findGrapePreference != null ? findGrapePreference.getName() : null, countInterestedPreferences3 > 0, Band.getCountLabel(countInterestedPreferences3, objectTypeId5), objectTypeId5, true);
        ObjectTypeId objectTypeId6 = ObjectTypeId.GRAPE;
        Band.showPreference(findGrapePreference2 != null ? findGrapePreference2.getName() : null, countUninterestedPreferences3 > 0, Band.getCountLabel(countUninterestedPreferences3, objectTypeId6), objectTypeId6, false);
        // Both flags are cleared before the item counts below are read, so those counts are taken
        // with both flags false.
        Band.interestedAdapter.hasPendingItems = false;
        Band.uninterestedAdapter.hasPendingItems = false;
        // Each list's flag reflects whether the other list has any items
        TasteProfileAdapter interested = Band.interestedAdapter;
        // The interested count is saved before its flag changes. For example, interested 3 and
        // uninterested 0 leave interested false and uninterested true.
        int itemCount = interested.getItemCount();
        interested.hasPendingItems = Band.uninterestedAdapter.getItemCount() != 0;
        Band.uninterestedAdapter.hasPendingItems = itemCount != 0;
        Band.interestedAdapter.notifyDataSetChanged();
        Band.uninterestedAdapter.notifyDataSetChanged();
        // Both list adapters are notified first, then the band updates its own views.
        Band.updateViews();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments no adapter is created and the list is never set up.
        if (null == this.getArguments())
            return;
        // Bundle.getLong returns 0 when the key is absent.
        long wineClubId = this.getArguments().getLong("wine_club_id");

        adapter = new ProfileItemAdapter(getActivity(), wineClubId);
        RecyclerView recycler = view.findViewById(R.id.recycler_view);
        recycler.setAdapter(adapter);
        // Fills the list from local data right away, without waiting for the network request in
        // onResume.
        this.bindPreferenceItems();
    }

    /**
     * A StableIdAdapter holding a single PlaceholderBand section that renders the whole taste
     * profile.
     */
    public static final class ProfileItemAdapter extends StableIdAdapter {

        public final PlaceholderBand presenter;

        public ProfileItemAdapter(FragmentActivity activity, long wineClubId) {
            // The band gets a reference to this adapter, and both share the activity and wine club
            // id.
            presenter = new PlaceholderBand(this, activity, wineClubId);
            addSection(presenter);
        }
    }
}
