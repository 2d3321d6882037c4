/*
 * Builds a grid of one winery's wines from the local database, each shown through a single
 * vintage. onCreateView reads the arguments and fills items through loadItems before attaching
 * WineAdapter. WineAdapter binds each item's name, year, average rating and image. loadItems
 * queries the winery's wines sorted by name, drops the user vintage's current wine and any wine
 * whose type fails the type filter, and takes each remaining wine's vintage from shownVintage. A
 * tap passes the item and its position to the hosting activity when it implements
 * VintageClickListener.
 */
package com.soltator.ralvatix.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.fragments.BaseFragment;
import com.soltator.ralvatix.R;
import com.squareup.picasso.Picasso;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.search2.VintageItem;
import app.vintages.VintageClickListener;

/**
 * One tab of the change-wine screen: the stored wines of a winery, either of one type
 * ("arg_wine_type") or of every type except the comma separated type numbers in
 * "arg_excluded_wine_types". The wine of the user vintage being changed is left out. Each wine is
 * shown through one of its vintages (the newest dated one, else any), and a tap hands that item to
 * the hosting {@link VintageClickListener}. "column-count" sets the grid width.
 */
public class WineryVintagesByTypeFragment extends BaseFragment {

    public final List<VintageItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // A missing or zero column-count still gives one column.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), Math.max(1, args.getInt("column-count", 1))));
        loadItems(args);
        recyclerView.setAdapter(new WineAdapter());
        return recyclerView;
    }

    private void loadItems(Bundle args) {
        // Cleared first, so a recreated view rebuilds the list instead of appending to it.
        items.clear();
        QueryBuilder<Wine> query = database.DatabaseHelper.getWineDao2().queryBuilder();
        // Only wines stored for this winery; a missing id reads as 0.
        query.where(WineDao.Properties.Winery_id.eq(args.getLong("arg_winery_id")));
        UserVintage userVintage = database.DatabaseHelper.getUserVintageDao2().load(args.getLong("arg_user_vintage_id"));
        if (userVintage != null && userVintage.getLocal_vintage() != null) {
            // Leaves out the wine the user vintage currently points at.
            query.where(WineDao.Properties.Id.notEq(userVintage.getLocal_vintage().getWine_id()));
        }
        // Null means every type passes this test.
        WineType wineType = (WineType) args.getSerializable("arg_wine_type");
        Set<WineType> excluded = new HashSet<>();
        String excludedNumbers = args.getString("arg_excluded_wine_types");
        if (!TextUtils.isEmpty(excludedNumbers)) {
            // Example: "1, 3" splits to "1" and " 3", which trim to types 1 and 3; a non-numeric
            // entry throws NumberFormatException.
            for (String number : excludedNumbers.split(",")) {
                excluded.add(WineType.get(Integer.parseInt(number.trim())));
            }
        }
        query.orderAsc(WineDao.Properties.Name);
        for (Wine wine : query.list()) {
            // Wines without a type are the UNKNOWN tab, as in the activity's tab count.
            WineType type = wine.getType_id() != null ? wine.getType_id() : WineType.UNKNOWN;
            // A wine passes only if it matches the wanted type when one is given and its type is
            // not excluded; both tests apply together.
            if ((wineType != null && type != wineType) || excluded.contains(type)) {
                continue;
            }
            // Wines with no stored vintages are not shown.
            Vintage vintage = shownVintage(wine);
            if (vintage != null) {
                // The vintage may still hold the wine as it was before the winery's wines were stored.
                vintage.setLocal_wine(wine);
                // Items keep the name order of the query.
                items.add(new VintageItem(vintage, null));
            }
        }
    }

    /** The newest vintage with a year, else the first stored one; null when none is stored. */
    private static Vintage shownVintage(Wine wine) {
        List<Vintage> vintages = wine.getVintageList();
        if (vintages == null || vintages.isEmpty()) {
            return null;
        }
        // Example: years "2015", "NV" and "2018" give 2018; if no year is all digits, the first
        // stored vintage is used.
        Vintage newest = null;
        for (Vintage vintage : vintages) {
            String year = vintage.getYear();
            // newest always holds an all-digit year here, so parsing its year cannot fail on
            // letters.
            if (!TextUtils.isEmpty(year) && TextUtils.isDigitsOnly(year)
                    && (newest == null || Integer.parseInt(year) > Integer.parseInt(newest.getYear()))) {
                newest = vintage;
            }
        }
        return newest != null ? newest : vintages.get(0);
    }

    final class WineAdapter extends RecyclerView.Adapter<WineHolder> {

        @Override
        public WineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.winerywines_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(WineHolder holder, int position) {
            VintageItem item = items.get(position);
            Wine wine = item.getWine();
            holder.name.setText(wine != null ? wine.getName() : null);
            holder.year.setText(item.hasYear() ? item.getYear() : null);
            Float average = item.getRatingsAverage();
            // Example: 3.86 shows as "3.9"; a null or zero average leaves the field blank.
            holder.rating.setText(average != null && average > 0 ? String.format(Locale.getDefault(), "%.1f", average) : null);
            // A recycled holder may still have a load running for its old item; cancelling it
            // keeps that image from landing on this row.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.thumbnail_placeholder);
            Uri uri = item.getImageUri();
            if (uri != null) {
                Picasso.get().load(uri).placeholder(R.drawable.thumbnail_placeholder).into(holder.image);
            }
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, because the one seen at bind time can be
                // stale; taps at NO_POSITION are ignored.
                int at = holder.getBindingAdapterPosition();
                FragmentActivity activity = getActivity();
                // A host that does not implement VintageClickListener gets no callback.
                if (at != RecyclerView.NO_POSITION && activity instanceof VintageClickListener) {
                    ((VintageClickListener) activity).onWineChosen(items.get(at), at);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static final class WineHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView year;
        final TextView rating;
        final ImageView image;

        WineHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtWineName);
            year = view.findViewById(R.id.vintage_detailtxt);
            rating = view.findViewById(R.id.avg_rating_txt);
            image = view.findViewById(R.id.imgViewWineImage);
        }
    }
}
