package market.cards;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.AdapterItem;
import adapters.ExploreResultsAdapter;
import adapters.StableIdAdapter;
import database.DatabaseHelper;
import retrofit2.Response;

/**
 * A cart suggestion card: it asks explore for wines (fetchExplore), leaves out the wines the other
 * cards and the cart already show, and shows the first one left under its icon, subtitle and
 * description. The card stays hidden until a wine is found; the load starts when the list first
 * counts the card's rows.
 */
public abstract class ExploreCard extends AdapterItem<ExploreCard.CardViewHolder> {
    /** Shared by the cards of one cart: the wines already shown, so each card shows another. */
    /**
     * The screens name the two calls differently (addVintageId / add, collectVintageIds /
     * getWineIds); each implements one name of each pair and the other answers through it.
     */
    public interface ExploreCardArgs {
        default void addVintageId(long vintageId) {
            add(vintageId);
        }

        default ArrayList collectVintageIds() {
            return getWineIds();
        }

        default void add(long vintageId) {
            addVintageId(vintageId);
        }

        default ArrayList<Long> getWineIds() {
            return collectVintageIds();
        }
    }

    public final ExploreCardArgs args;
    public final FragmentActivity activity;
    public final FragmentManager manager;
    /** The merchant the card's wines come from. */
    public final long id;
    public final SoltatorGoRestInterface restInterface;
    public final SharedPreferences preferences;
    public final ExploreResultsAdapter adapter;
    private boolean loadStarted;

    public ExploreCard(ExploreCardArgs args, StableIdAdapter host, FragmentActivity activity, FragmentManager manager, long id,
                       SoltatorGoRestInterface restInterface, SharedPreferences preferences) {
        super(host);
        this.args = args;
        this.activity = activity;
        this.manager = manager;
        this.id = id;
        this.restInterface = restInterface;
        this.preferences = preferences;
        this.adapter = new ExploreResultsAdapter(activity, ScanSource.CART_UPSELLING);
    }

    public abstract Response<ExploreResult> fetchExplore() throws IOException;

    public abstract int getIconRes();

    /** The card's name in analytics. */
    public abstract String getCardTitle();

    public abstract int getDescriptionRes();

    public abstract int getSubtitleRes();

    private void load() {
        ExploreResult result;
        try {
            Response<ExploreResult> response = fetchExplore();
            result = response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            result = null;
        }
        if (result == null || result.matches == null) {
            return;
        }
        final List<MatchBackend> matches = new ArrayList<>();
        final List<Vintage> vintages = new ArrayList<>();
        for (MatchBackend match : result.matches) {
            if (match == null || match.vintage == null) {
                continue;
            }
            VintageHelper.saveVintageBackend(match.vintage, false);
            final Vintage vintage = DatabaseHelper.getVintageDao2().load(match.vintage.getId());
            if (vintage == null) {
                continue;
            }
            matches.add(match);
            vintages.add(vintage);
        }
        new Handler(Looper.getMainLooper()).post(() -> pick(matches, vintages));
    }

    /** Runs on the main thread: shows the first wine that no other card or the cart shows yet. */
    private void pick(List<MatchBackend> matches, List<Vintage> vintages) {
        ArrayList shown = args.collectVintageIds();
        for (int i = 0; i < matches.size(); i++) {
            MatchBackend match = matches.get(i);
            if (shown.contains(match.vintage.getId())
                    || (match.vintage.wine != null && shown.contains(match.vintage.wine.getId()))) {
                continue;
            }
            Vintage vintage = vintages.get(i);
            LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();
            if (match.price != null) {
                prices.put(vintage.getId(), match.price);
            }
            show(vintage, prices);
            return;
        }
    }

    private void show(Vintage vintage, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        if (activity.isFinishing()) {
            return;
        }
        args.addVintageId(vintage.getId());
        List<Vintage> vintages = new ArrayList<>();
        vintages.add(vintage);
        adapter.setPrices(prices);
        adapter.addVintages(vintages);
        notifyChanged();
    }

    /** The first count the list asks for starts the load, once subclasses have set their fields. */
    @Override
    public int getItemCount() {
        if (!loadStarted) {
            loadStarted = true;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(this::load);
            executor.shutdown();
        }
        return adapter.vintages.isEmpty() ? 0 : 1;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent) {
        CardViewHolder holder = new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.title.setVisibility(View.GONE);
        holder.subtitle.setText(getSubtitleRes());
        holder.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(getIconRes(), 0, 0, 0);
        holder.description.setText(getDescriptionRes());
        if (holder.recyclerView.getAdapter() != adapter) {
            holder.recyclerView.setAdapter(adapter);
        }
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final TextView description;
        public final RecyclerView recyclerView;

        public CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            description = itemView.findViewById(R.id.description);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
