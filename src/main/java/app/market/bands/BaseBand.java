package app.market.bands;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import adapters.AdapterContext;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import market.RecommendedSection;

/**
 * A band that hosts a nested list through ElbeVikBinder. The BandHost getters default to
 * null or 0, so subclasses override only what their header shows.
 */
public abstract class BaseBand<T> extends BaseBandAdapter<T, ElbeVikBinder.BandViewHolder> implements ElbeVikBinder.BandHost {
    public final boolean showHeader;
    public VintageListAdapter presenter;
    public ElbeVikBinder adapter;

    public BaseBand(AdapterContext adapterContext, boolean showHeader) {
        super(adapterContext);
        this.showHeader = showHeader;
    }

    @Override
    public ElbeVikBinder.BandViewHolder onCreateViewHolder(ViewGroup viewGroup) {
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
