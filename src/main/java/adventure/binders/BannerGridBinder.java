/*
 * Shows a grid-style item whose content is a nested list of banners. The outer binder inflates a
 * row that holds a RecyclerView, and each bind gives that inner view a fresh BannerAdapter over
 * the bound BannerGrid's banner list. The inner adapter fills in each banner's title, loads its
 * image with Picasso, and makes the banner clickable only when it has a link. Items come from the
 * inherited item list through getItem, so the position is an index into that list.
 */
package adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.DispatchingClickListener;
import app.ui.decoration.ExploreItemDecoration;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.models.BannerGrid;
import com.soltator.wine_adventure.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class BannerGridBinder extends BaseBinder<BannerGridBinder.BannerGridHolder> {
    public BannerGridBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper) {
        super(delegate, context, fragmentManager, imageLoaderHelper);
    }

    public static final int defaultItemWidth = 0;

    @NonNull
    @Override
    public final BannerGridHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_grid_binder_item, parent, false);
        BannerGridHolder holder = new BannerGridHolder(view);
        // The decoration is added once, when the holder is created; RecyclerView keeps every
        // decoration added to it, so adding it on each bind would stack spacing on reused holders.
        holder.banners.addItemDecoration(new ExploreItemDecoration(holder.itemView.getContext(), 24));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull BannerGridHolder holder, int position) {
        BannerGrid bannerGrid = getItem(position);
        // A new adapter is built on every bind, so a recycled holder drops the banners of the grid
        // it showed before.
        BannerAdapter adapter = new BannerAdapter(bannerGrid.banners);
        holder.banners.setAdapter(adapter);
    }

    public static final class BannerGridHolder extends RecyclerView.ViewHolder {
        public final RecyclerView banners;

        public BannerGridHolder(@NonNull View itemView) {
            super(itemView);
            banners = itemView.findViewById(R.id.banners);
        }
    }

    public final class BannerAdapter extends RecyclerView.Adapter<BannerHolder> {
        public final List<BannerGrid.Banner> banners;
        /**
         * Explicit reference to the enclosing binder, which this non-static inner class also holds
         * implicitly.
         */
        public final BannerGridBinder binder = BannerGridBinder.this;

        public BannerAdapter(List<BannerGrid.Banner> banners) {
            this.banners = banners;
        }

        @Override
        public final int getItemCount() {
            return banners.size();
        }

        @NonNull
        @Override
        public final BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull BannerHolder holder, int position) {
            BannerGrid.Banner banner = banners.get(position);
            holder.title.setText(banner.title);
            // A banner with a non-empty image URL is loaded scaled to the view and center-cropped;
            // fit() makes Picasso wait until the target view has been measured.
            if (!TextUtils.isEmpty(banner.image)) {
                RequestCreator request = Picasso.get().load(banner.image);
                request.fit();
                request.centerCrop();
                request.into(holder.image, null);
            } else {
                // Cancelling first stops an earlier request for this recycled view from finishing
                // later and drawing another banner's image over the cleared drawable.
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
            }
            if(!TextUtils.isEmpty(banner.link)) {
                holder.itemView.setOnClickListener(new DispatchingClickListener(16, this, banner));
            } else {
                // Clearing the listener keeps a recycled view from still dispatching the click of
                // an earlier banner that had a link.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    public static final class BannerHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.banner);
            title = itemView.findViewById(R.id.title);
        }
    }
}
