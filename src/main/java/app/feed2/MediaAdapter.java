/*
 * Shows a list of Img items in a RecyclerView, one image per row, loading each row's picture from
 * the item's content URL with Picasso, fitted to the view and center-cropped. Rows are inflated
 * from media_item, and each view holder gets its click listener once, when it is created. The
 * public items list has no mutation methods of its own, so code that changes it has to notify the
 * adapter itself.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.models.Img;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so there are no rows until it is filled. The 100 only presizes the list.
     * Elements are cast to Img at bind time.
     */
    public final ArrayList items = new ArrayList(100);

    public final FragmentActivity activity;


    public MediaAdapter(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        Img img = (Img) this.items.get(position);
        // Any exception while building or starting the image request is swallowed, and the row
        // is cleared so it does not keep whatever image it showed before.
        try {
            RequestCreator c = Picasso.get().load(img.getContentUrl());
            // Postpones the load until the ImageView has a measured size and then resizes to it.
            // centerCrop needs that target size.
            c.fit();
            c.centerCrop();
            // With a null callback, nothing is told when the load succeeds or fails.
            c.into(holder.image, null);
        } catch (Exception e) {
            // Image loading failures are ignored; the recycled row is cleared.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        MediaViewHolder holder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false));
        // Attached at creation rather than at bind, so a recycled row keeps one listener instead
        // of gaining another on every bind.
        holder.image.setOnClickListener(new ClickListener(1, this, holder));
        return holder;
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public MediaViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);

        }
    }
}
