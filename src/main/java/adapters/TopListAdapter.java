/*
 * Binds the ranked entries of a top list into rows. The items, the reviews per vintage and the
 * wishlist toggles made on screen all come from the superclass. Each bind fills the rank, name,
 * rating, bottle image, first review note, wishlist switch, "more" button and row tap. An entry
 * without a vintage gets an emptied row. The wishlist state shown prefers an on-screen toggle and
 * falls back to the map read at load time.
 */
package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import actions.VintageActionHelper;
import app.api.AnalyticsTracker;
import app.callbacks4.TopListDetailsScreen;
import app.feed2.MultiClickListener;
import app.feed2.SiSuViewModel;
import app.feed2.TopListClickListener;
import soltator.web.app.R;

/**
 * The ranked vintages of a top list's details: rank, bottle, name, rating, the best review loaded
 * for the vintage, the wishlist toggle and the wine actions sheet.
 */
public final class TopListAdapter extends SiSuViewModel {
    public final TopListDetailsScreen screen;
    /**
     * May be null; the "more" button is then hidden.
     */
    public final VintageActionHelper actionHelper;
    /** Wishlist state per vintage id as read from the database when the list was loaded. */
    public final ConcurrentHashMap wishlistedById;
    /** Cellar bottle count per vintage id as read when the list was loaded. */
    public final ConcurrentHashMap cellarCountById;
    public final AnalyticsTracker analyticsTracker;
    public final PremiumBillingManager premiumManager;

    public TopListAdapter(ArrayList<TopListItem> items, FragmentActivity activity, TopListDetailsScreen screen,
                          VintageActionHelper actionHelper, ConcurrentHashMap wishlistedById,
                          ConcurrentHashMap cellarCountById, AnalyticsTracker analyticsTracker,
                          PremiumBillingManager premiumManager) {
        super(items, activity);
        this.screen = screen;
        this.actionHelper = actionHelper;
        this.wishlistedById = wishlistedById;
        this.cellarCountById = cellarCountById;
        this.analyticsTracker = analyticsTracker;
        this.premiumManager = premiumManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_vintage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RowHolder holder = (RowHolder) viewHolder;
        TopListItem item = topListItems.get(position);
        VintageBackend vintage = item.getVintage();
        // Uses the item's own rank when present, else the 1-based position: position 0 with no
        // rank shows "1".
        holder.rank.setText(item.getRank() != null ? String.valueOf(item.getRank()) : String.valueOf(position + 1));
        // Every view is reset because the holder may have shown another vintage. Cancelling the
        // Picasso request stops a pending image for that earlier vintage from landing here, and
        // the null click listener makes the row ignore taps.
        if (vintage == null) {
            holder.name.setText(null);
            holder.rating.setText(null);
            Picasso.get().cancelRequest(holder.bottle);
            holder.bottle.setImageResource(R.drawable.bottle_placeholder);
            holder.review.setVisibility(View.GONE);
            holder.wishlistFrame.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.name.setText(vintage.getName());
        if (vintage.statistics != null) {
            // One decimal for the average, then the count, in the default locale: an average of
            // 4.23 with 812 ratings shows "4.2 (812)" where the decimal separator is a dot.
            holder.rating.setText(String.format(Locale.getDefault(), "%.1f (%d)", vintage.statistics.ratings_average, vintage.statistics.ratings_count));
        } else {
            holder.rating.setText(null);
        }
        Uri bottle = VintageHelper.getLocalBottleUri(vintage);
        if (bottle != null) {
            Picasso.get().load(bottle).placeholder(R.drawable.bottle_placeholder).into(holder.bottle);
        } else {
            // Cancels any pending load first, so a late image for a recycled row cannot overwrite
            // the placeholder.
            Picasso.get().cancelRequest(holder.bottle);
            holder.bottle.setImageResource(R.drawable.bottle_placeholder);
        }

        List<? extends Review> reviews = reviewsByVintage.get(vintage.getId());
        // Only the first review's note is shown; a missing list, an empty list, a null first
        // review or a null note all hide the review view.
        String note = reviews != null && !reviews.isEmpty() && reviews.get(0) != null ? reviews.get(0).getNote() : null;
        holder.review.setText(note);
        holder.review.setVisibility(note != null ? View.VISIBLE : View.GONE);

        // A toggle made on this screen wins over the state read at load time.
        Boolean wishlisted = getWishlistStates().get(vintage.getId());
        if (wishlisted == null) {
            // A vintage missing from the load-time map, or mapped to anything but TRUE, counts as
            // not wishlisted.
            wishlisted = Boolean.TRUE.equals(wishlistedById.get(vintage.getId()));
        }
        holder.wishlistFrame.setVisibility(View.VISIBLE);
        holder.wishlist.setChecked(wishlisted);
        // The frame around the switch takes the tap and hands MultiClickListener the row's item
        // holder and this item.
        holder.wishlistFrame.setOnClickListener(new MultiClickListener(0, this, holder.itemHolder, item));

        // The id is copied into a final local so the lambda below can capture it.
        final long vintageId = vintage.getId();
        holder.more.setVisibility(actionHelper != null ? View.VISIBLE : View.GONE);
        // When actionHelper is null the button is hidden above, so this listener cannot be tapped.
        holder.more.setOnClickListener(v -> actionHelper.showActions(vintageId));
        // The position passed in is the one at bind time.
        holder.itemView.setOnClickListener(new TopListClickListener(this, position, vintage, holder));
    }

    /**
     * Looks its views up once, when the holder is created. The bottle view also goes to the
     * superclass holder, and itemHolder pairs the row with its wishlist switch.
     */
    static final class RowHolder extends SiSuViewModel.TopListHolder {
        final TextView rank;
        final ImageView bottle;
        final TextView name;
        final TextView rating;
        final TextView review;
        final View wishlistFrame;
        final CompoundButton wishlist;
        final View more;
        final SiSuViewModel.ItemHolder itemHolder;

        RowHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.top_list_bottle));
            rank = itemView.findViewById(R.id.top_list_rank);
            bottle = itemView.findViewById(R.id.top_list_bottle);
            name = itemView.findViewById(R.id.top_list_wine_name);
            rating = itemView.findViewById(R.id.top_list_rating);
            review = itemView.findViewById(R.id.top_list_review);
            wishlistFrame = itemView.findViewById(R.id.top_list_wishlist_frame);
            wishlist = itemView.findViewById(R.id.top_list_wishlist);
            more = itemView.findViewById(R.id.top_list_more);
            itemHolder = new SiSuViewModel.ItemHolder(itemView, wishlist);
        }
    }
}
