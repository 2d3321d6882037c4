/*
 * Shows social media entries, each a label with an icon drawn above it, and hands taps on the
 * label to that entry's own listener. Callers fill the public items list with SocialMediaItem
 * values. The adapter only reads that list and never notifies itself of changes.
 */
package app.feed2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.activityfeed.R;

import java.util.ArrayList;

public final class SocialMediaAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * Holds SocialMediaItem values; onBindViewHolder casts each one, so any other type fails at
     * bind.
     */
    public final ArrayList items;

    public static final class SocialMediaItem {
        public final View.OnClickListener listener;
        // Drawable resource shown above the label
        public final int veId;
        // String resource of the label
        public final int logtag;

        public SocialMediaItem(int veId, int logtag, View.OnClickListener listener) {
            this.veId = veId;
            this.logtag = logtag;
            this.listener = listener;
        }
    }

    public static final class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public SocialMediaViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.social_media);
        }
    }

    public SocialMediaAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        // The capacity of 4 only sizes the backing storage: the list starts empty, so getItemCount
        // returns 0 until callers add items.
        this.items = new ArrayList(4);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SocialMediaViewHolder socialMediaViewHolder = (SocialMediaViewHolder)viewHolder;
        SocialMediaItem socialMediaItem = (SocialMediaItem)this.items.get(position);
        socialMediaViewHolder.label.setText(socialMediaItem.logtag);
        // AppCompatResources resolves the icon through the activity, which also lets it load
        // vector drawables.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.activity, socialMediaItem.veId);
        TextView textView = socialMediaViewHolder.label;
        // The icon goes only into the top slot and is sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The listener is set on every bind because holders are recycled, so a reused label never
        // keeps the previous item's listener.
        textView.setOnClickListener(socialMediaItem.listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        return new SocialMediaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.social_media_item, viewGroup, false));
    }
}
