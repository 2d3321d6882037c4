/*
 * Shows a band of computed top lists split into up to four price levels, with one chip per level
 * showing one to four currency signs. onLoadError fetches the lists synchronously and files each
 * one into the levels array by its level. onCreateViewHolder then shows the chips that have a
 * list, restores the last chosen level from preferences and clicks that chip. Each chip change
 * disables the chips, saves the level and fetches that list asynchronously through
 * TopListCallback, which either re-enables the chips or passes the body to TopListItemsLoader on a
 * worker thread. The levels array is shared state, written by loading and read by the view code.
 */
package market;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.helpers.UsStateUtils;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.BubblesTextureView;

import adapters.EnumMapBindAdapter;
import app.defaults.UserHelper;
import database.DatabaseHelper;
import app.market.ElbeVikBinder;
import app.market.bands.BaseBand;
import app.useranalysis.SectionType2;

import callbacks.ResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ComputationalTopListBand extends BaseBand {
    public final FragmentActivity   activity;
    public static final int         INITIAL_LEVEL   = 0;
    /**
     * Slot i holds the list for level i + 1, so slot 1 is level 2. The array is null until
     * onLoadError succeeds, and a slot stays null when no list of that level came back.
     */
    public TopListBackend[] levels          = null;

    public ComputationalTopListBand(EnumMapBindAdapter context, FragmentActivity activity, boolean motion) {
        super(context, motion);
        this.activity = activity;
    }

    @Override
    public String getBandType() {
        return "Computational top list";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.COMPUTATIONAL_TOP_LISTS;
    }

    @Override
    public synchronized void onLoadError(ResultCallback callback) throws IOException {
        if (!UserHelper.hasMarketFeatures()){
            callback.onError();
            return;
        }

        retrofit2.Call<List<TopListBackend>> call = ApiClient.getService().getTopLists(CoreApplication.getCurrentUserId(),
                "computational",
                ApiClient.getCountryCode(),
                ApiClient.getCurrencyCode(),
                false);

        retrofit2.Response<List<TopListBackend>> response = call.execute();

        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            //will contain items of different levels
            int counter = 0;
            // A fresh array on every successful response drops lists from an earlier load; only
            // levels 1 to 4 fit its four slots.
            levels = new TopListBackend[4];
            for (TopListBackend topListBackend : response.body()) {
                // Entries with a null or non-positive level are skipped. Two entries with the same
                // level leave the later one in the slot, though both are counted.
                if (topListBackend.getLevel() != null && topListBackend.getLevel() > 0) {
                    levels[topListBackend.getLevel() - 1] = topListBackend;
                    counter++;
                }
            }

            // A non-empty body with no usable level still counts as a failure.
            if (counter == 0) {
                callback.onError();
                return;
            }

            // ReadyCallback carries no data; onSuccess only signals that levels is filled.
            callback.onSuccess(new ReadyCallback());
        } else {
            callback.onError();
        }
    }

    @Override
    public ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup parent) {
        ElbeVikBinder.BandViewHolder holder = (ElbeVikBinder.BandViewHolder) super.onCreateViewHolder(parent);

        holder.chipGroup.setVisibility(View.VISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);

        // Check for US to set $
        updateMoneySign(holder);

        // hide all chips
        View levelOne = holder.levelChip1;
        // All four chips start hidden, and the loop below shows only those whose level has a list;
        // while levels is still null, none is shown.
        levelOne.setVisibility(View.GONE);
        View levelTwo = holder.levelChip2;
        levelTwo.setVisibility(View.GONE);
        View levelThree = holder.levelChip3;
        levelThree.setVisibility(View.GONE);
        View levelFour = holder.levelChip4;
        levelFour.setVisibility(View.GONE);

        // Show available charts
        if (levels != null) {
            for (TopListBackend topList : levels) {
                if (topList != null) {
                    if (topList.getLevel() == 1) {
                        levelOne.setVisibility(View.VISIBLE);
                    } else if (topList.getLevel() == 2) {
                        levelTwo.setVisibility(View.VISIBLE);
                    } else if (topList.getLevel() == 3) {
                        levelThree.setVisibility(View.VISIBLE);
                    } else if (topList.getLevel() == 4) {
                        levelFour.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        ChipGroup chipGroup = holder.chipGroup;
        // The listener is removed before clearCheck so that clearing the selection does not start
        // a fetch, and is attached again afterwards.
        chipGroup.setOnCheckedChangeListener(null);
        chipGroup.clearCheck();
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // Chips are disabled while a level loads. TopListCallback enables them again when
                // the fetch fails or returns no items.
                setChipsEnabled(ComputationalTopListBand.this, group, false);

                // Any other id, including -1 when the selection is cleared, maps to index 3, the
                // fourth level.
                int levelIndex = 0;
                if (checkedId == R.id.level1) {
                    levelIndex = 0;
                } else if (checkedId == R.id.level2) {
                    levelIndex = 1;
                } else if (checkedId == R.id.level3) {
                    levelIndex = 2;
                } else {
                    levelIndex = 3;
                }

                // Backup solution if the level configured is invalid somhow...
                if (levels[levelIndex] == null) {
                    levelIndex = 1; // fall back to base list = level 2
                    if (levels[levelIndex] == null) {
                        return; // give up
                    }
                }

                // The saved preference is the 0-based slot actually loaded, after any fallback, so
                // the next view creation restores it.
                if (checkedId != -1) {
                    CoreApplication.instance.getWineListPreferences().edit().putInt("market_toplist_level", levelIndex).apply();
                }

                if (levels[levelIndex] == null) {
                    return;
                }
                final TopList topList = levels[levelIndex];

                final ElbeVikBinder.BandViewHolder bandViewHolder = holder;
                // Title and subtitle are set again on each change, and the description shows the
                // chosen list's name before its items arrive.
                bandViewHolder.titleView.setText(getTitle());
                bandViewHolder.subtitleView.setText(getTitle3());
                bandViewHolder.descriptionView.setText(topList.getName());

                // Fetches the full list by id asynchronously; the callback keeps the group and
                // holder so the result lands in this band's views.
                retrofit2.Call<TopListBackend> listCall = ApiClient.getService().getTopList(topList.getId().toString());
                listCall.enqueue(new TopListCallback(ComputationalTopListBand.this, group, bandViewHolder));
            }
        });

        Integer levelChipResId = null;

        // Use the pre-selected or first available chart
        if (levels != null) {
            // The saved index defaults to 1, which is level 2. Example: a saved 2 with levels[2]
            // null but levels[0] filled gives index 0, so the first chip is clicked.
            if (levels[CoreApplication.instance.getWineListPreferences().getInt("market_toplist_level", 1)] == null) {
                for (int i = 0; i < levels.length; i++) if (levels[i] != null) {
                    levelChipResId = i;
                    break;
                }
            } else {
                levelChipResId = CoreApplication.instance.getWineListPreferences().getInt("market_toplist_level", 1);
            }
        }

        if (levelChipResId != null) {
            // performClick toggles the chip's checked state inside the ChipGroup, so the listener
            // above runs and starts the first fetch.
            switch (levelChipResId) {
                case 0:
                    levelOne.performClick();
                    break;
                case 1:
                    levelTwo.performClick();
                    break;
                case 2:
                    levelThree.performClick();
                    break;
                case 3:
                    levelFour.performClick();
                    break;
            }
        }

        return holder;
    }

    public static void updateMoneySign(ElbeVikBinder.BandViewHolder holder) {
        // Check for US to set $
        String moneySign = "\u0024"; // $
        // Codes other than the listed ones keep the dollar default. Example: gb gives £, so the
        // four chips read £, ££, £££ and ££££.
        switch (ApiClient.getCountryCode()){
            case "us":
                moneySign = "\u0024"; // $
                break;
            case "gb":
                moneySign = "\u00A3"; //£
                break;
            case "nl":
            case "de":
            case "fr":
                moneySign = "\u20AC"; //€
                break;
        }

        TextView priceOne = holder.levelChip1;
        TextView priceTwo = holder.levelChip2;
        TextView priceThree = holder.levelChip3;
        TextView priceFour = holder.levelChip4;

        priceOne.setText(moneySign);
        priceTwo.setText(moneySign + moneySign);
        priceThree.setText(moneySign + moneySign + moneySign);
        priceFour.setText(moneySign + moneySign + moneySign + moneySign);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ElbeVikBinder.BandViewHolder bandViewHolder = (ElbeVikBinder.BandViewHolder) holder;

        // The stored index is 0-based, so one is added; for example, the default 1 is reported as
        // level 2.
        trackBandImpression(getBandPosition(),
                "Level",
                CoreApplication.instance.getWineListPreferences().getInt("market_toplist_level", 1) + 1);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public String getTitle() {
        return getTopChartsTitle(activity);
    }

    public static String getTopChartsTitle(FragmentActivity context) {
        // Stays empty unless a name is found, so the title is blank for an empty code or for a
        // code with no country row.
        String countryAdj = "";
        String country = ApiClient.getCountryCode();


        // For the US the title names the state saved in preferences rather than the country.
        if ("us".equals(country)){
            String state = UsStateUtils.getStateName(context.getResources(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", ""));
            countryAdj = context.getString(R.string.top_charts_in, state);
        } else {
            // Look up the country name in the database
            if (!TextUtils.isEmpty(country)) {
                org.greenrobot.greendao.query.QueryBuilder builder = DatabaseHelper.getCountryDao2().queryBuilder();
                builder.where(CountryDao.Properties.Code.eq(country), new org.greenrobot.greendao.query.WhereCondition[0]);
                // unique returns the single matching row or null; null leaves the title empty.
                Country result = (Country) builder.unique();

                if (result != null) {
                    countryAdj = context.getString(R.string.top_charts_in, result.getName());
                }
            }
        }

        return countryAdj;
    }

    @Override
    public String getTitle3() {
        return activity.getString(R.string.updated_every_);
    }

    public static final class ReadyCallback{}

    /**
     * Sets the enabled state of every child view of the group, not only the four level chips.
     */
    public static void setChipsEnabled(ComputationalTopListBand computationalTopListBand, ChipGroup chipGroup, boolean value) {
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            chipGroup.getChildAt(i).setEnabled(value);
        }
    }

    /**
     * Handles the asynchronous list fetch started by a chip change and keeps the band, group and
     * holder that the result must update.
     */
    public static final class TopListCallback implements retrofit2.Callback<TopListBackend> {
        public final ComputationalTopListBand band;
        public final ChipGroup group;
        public final ElbeVikBinder.BandViewHolder holder;

        TopListCallback(ComputationalTopListBand band, ChipGroup group, ElbeVikBinder.BandViewHolder holder) {
            this.band = band;
            this.group = group;
            this.holder = holder;
        }

        /** The band whose list this callback loads. */
        public ComputationalTopListBand getOwner() {
            return band;
        }

        @Override
        public void onResponse(retrofit2.Call<TopListBackend> call, retrofit2.Response<TopListBackend> response) {
            // Chips are re-enabled only when the fetch fails or carries no items; with items, the
            // chips stay disabled and the list is handed on.
            if (response.isSuccessful()) {
                TopListBackend result = response.body();
                if (result != null && result.items != null) {
                    // A new single-thread executor runs the loader off this thread; shutdown lets
                    // the queued task finish and then lets the thread end.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new TopListItemsLoader(this, result, group, holder));
                    executor.shutdown();
                    return;
                }
            }
            setChipsEnabled(band, group, true);
        }

        @Override
        public void onFailure(retrofit2.Call<TopListBackend> call, Throwable t) {
            // A network failure re-enables the chips so that another level can be picked.
            setChipsEnabled(band, group, true);
        }
    }
}
