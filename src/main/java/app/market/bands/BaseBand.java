package app.market.bands;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import adapters.EnumMapBindAdapter;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import market.RecommendedSection;

/**
 * A band that hosts a nested list through ElbeVikBinder. The BandHost getters default to
 * null or 0, so subclasses override only what their header shows.
 */
public abstract class BaseBand<T> extends BaseBandAdapter<T, RecyclerView.ViewHolder> implements ElbeVikBinder.BandHost {
    public final boolean showHeader;
    public VintageListAdapter presenter;
    public ElbeVikBinder adapter;

    /** For bands that make their own row, so no band header is shown. */
    public BaseBand(EnumMapBindAdapter adapterContext) {
        this(adapterContext, false);
    }

    public BaseBand(EnumMapBindAdapter adapterContext, boolean showHeader) {
        super(adapterContext);
        this.showHeader = showHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // A new binder is created for each holder, so adapter always points to the binder of the
        // most recently created holder.
        this.adapter = new ElbeVikBinder(this, this.showHeader);
        View view = inflateCard(viewGroup, R.layout.market_band_base_layout);
        CoreApplication application = CoreApplication.instance;
        ElbeVikBinder elbeVikBinder = this.adapter;
        ElbeVikBinder.BandViewHolder bandViewHolder = new ElbeVikBinder.BandViewHolder(view);
        RecyclerView recyclerView = bandViewHolder.recyclerView;
        // The inner list does not take part in nested scrolling with its parent. setHasFixedSize
        // says content changes never resize the list itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        elbeVikBinder.bind(bandViewHolder);
        return bandViewHolder;
    }

    /** Logs the band as shown at position, with key/value extras. */
    public final void trackBandImpression(int position, java.io.Serializable... extras) {
        trackBandShown(position, extras);
    }

    /** Loads the band's content; bands that load in onLoadError itself do not use this. */
    public void loadData(ResultCallback resultCallback) throws IOException {
        resultCallback.onError();
    }

    /** Binds one row; bands that bind in onBindViewHolder itself do not use this. */
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public void onLoadError(ResultCallback resultCallback) throws IOException {
        loadData(resultCallback);
    }

    /** Band rows made here go to the BandViewHolder overload; rows a subclass makes go to bindItem. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ElbeVikBinder.BandViewHolder) {
            onBindViewHolder((ElbeVikBinder.BandViewHolder) holder, position);
        } else {
            bindItem(holder, position);
        }
    }

    public void onBindViewHolder(ElbeVikBinder.BandViewHolder holder, int position) {
        bindItem(holder, position);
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
    public boolean isRecommended() {
        // Only subclasses that also implement RecommendedSection count as recommended.
        return this instanceof RecommendedSection;
    }

    @Override
    public BubblesTextureView.Scheme getBubblesScheme() {
        return null;
    }

    @Override
    public final VintageListAdapter getListAdapter() {
        // Returns null until presenter is assigned.
        return this.presenter;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView imageView) {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int getTitleColor() {
        return 0;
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
    public View.OnClickListener getHeaderClickListener() {
        return null;
    }
}
