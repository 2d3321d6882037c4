/*
 * A band whose header is drawn by ElbeVikBinder, with this band as the BandHost the binder reads.
 * Creating a holder inflates the shared band layout, sets up the holder's inner list and binds it
 * through a new ElbeVikBinder; each later bind only calls the bindBand hook. Loading goes through
 * load, which attaches the callback and then calls loadData, whose default reports success without
 * fetching.
 */
package app.market.bands;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import adapters.ListBindAdapter;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

/**
 * The header click, image click, recommended and subtitle getters are final here, so subclasses
 * cannot change them; the other BandHost getters default to null or 0 and may be overridden.
 */
public abstract class BaseFixedBand extends AbstractVintageBinder implements ElbeVikBinder.BandHost {
    public final boolean showHeader;

    /* Hook for subclasses, called on every bind. */
    public void bindBand() {
    }

    @Override
    public final View.OnClickListener getHeaderClickListener() {
        return null;
    }

    @Override
    public final View.OnClickListener getImageClickListener(ImageView imageView) {
        return null;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public final boolean isRecommended() {
        return false;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    public BaseFixedBand(ListBindAdapter adapterListener, boolean showHeader) {
        super(adapterListener);
        this.showHeader = showHeader;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder must be one made by onCreateViewHolder; any other holder type fails this cast
        // with a ClassCastException.
        ElbeVikBinder.BandViewHolder bandViewHolder = (ElbeVikBinder.BandViewHolder) viewHolder;
        bindBand();
    }

    @Override
    public ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ElbeVikBinder elbeVikBinder = new ElbeVikBinder(this, this.showHeader);
        ElbeVikBinder.BandViewHolder bandViewHolder = new ElbeVikBinder.BandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_band_base_layout, viewGroup, false));
        RecyclerView recyclerView = bandViewHolder.recyclerView;
        // Nested scrolling is off so the inner list does not take scroll gestures from the outer
        // list, and fixed size lets it skip re-measuring when its items change.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        elbeVikBinder.bind(bandViewHolder);
        return bandViewHolder;
    }

    /** Loads the deals of the rows that come into view whenever the band's list stops scrolling. */
    public final void setupRecyclerView(RecyclerView recyclerView) {
        addScrollListener(recyclerView);
    }

    /** The same as setupRecyclerView, for the band's list under its holder name container. */
    public final void configureView(RecyclerView container) {
        addScrollListener(container);
    }

    /** Shows the band's title in the given view. */
    public final void bindTitleView(TextView titleView) {
        titleView.setText(getTitle());
    }

    @Override
    public VintageListAdapter getListAdapter() {
        // Returns the adapter field inherited from AbstractVintageBinder.
        return this.adapter;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTitle3() {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getBubblesScheme() {
        return null;
    }

    @Override
    public Uri getLinkUri() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public Uri getImageUri() {
        return null;
    }

    @Override
    public int getTitleColor() {
        return 0;
    }

    /** Fixed bands load through loadData. */
    @Override
    public void load(callbacks.ResultCallback2 callback) throws java.io.IOException {
        // The callback is attached before loadData runs, so a loadData that completes at once, as
        // the default does, reports only after attachment.
        attach(callback);
        loadData(callback);
    }

    /** Fetches the band's vintages; a band without its own query has nothing to fetch. */
    public void loadData(callbacks.ResultCallback2 callback) throws java.io.IOException {
        callback.onSuccess();
    }
}
