/*
 * Shows one pill for each SocialNetwork2 constant, in declaration order. The constant equal to
 * selected gets its selected background, icon and text colour, and every other pill gets its plain
 * background and icon with smoke_light text. When a view holder is created, its label gets a
 * MultiClickListener built with code 5, this adapter and that holder. Each enum constant bundles
 * the title, icons, backgrounds and selected text colour for one network.
 */
package app.feed2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks5.ItemSelectionListener;
import app.ui3.MultiClickListener;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class SocialNetworkPillAdapter extends RecyclerView.Adapter {
    public final ItemSelectionListener listener;
    /**
     * A null value leaves every pill unselected, because equals against null is false for each
     * constant.
     */
    public SocialNetwork2 selected;

    public final class SocialNetworkPillViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public SocialNetworkPillViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.social_network);
        }
    }

    public SocialNetworkPillAdapter(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The count is the number of constants, 3, so onBindViewHolder maps positions 0, 1 and 2
        // to FACEBOOK, GOOGLE and TWITTER through values()[i].
        return SocialNetwork2.values().length;
    }

    public final void applyPillStyle(SocialNetworkPillViewHolder holder, SocialNetwork2 socialNetwork) {
        Context context = holder.itemView.getContext();
        boolean isSelected = socialNetwork.equals(this.selected);
        TextView textView = holder.label;
        int iconRes;
        int colorRes;
        if (isSelected) {
            textView.setBackgroundResource(socialNetwork.selectedBackgroundRes);
            iconRes = socialNetwork.selectedIconRes;
            // The selected colour comes from the constant: glass_bright for FACEBOOK and TWITTER,
            // and smoke_light for GOOGLE. A selected GOOGLE pill therefore keeps the same text
            // colour and icon as an unselected one and differs only in its background.
            colorRes = socialNetwork.colorRes;
        } else {
            textView.setBackgroundResource(socialNetwork.backgroundRes);
            iconRes = socialNetwork.iconRes;
            colorRes = R.color.smoke_light;
        }
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set here first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SocialNetworkPillViewHolder holder = (SocialNetworkPillViewHolder) viewHolder;
        SocialNetwork2 socialNetwork = SocialNetwork2.values()[i];
        // The title and the style are both applied on every bind, so rebinding after selected
        // changes restyles each pill.
        holder.label.setText(holder.itemView.getResources().getText(socialNetwork.titleRes));
        applyPillStyle(holder, socialNetwork);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SocialNetworkPillViewHolder holder = new SocialNetworkPillViewHolder(ViewInflater.inflate(viewGroup, R.layout.social_network_pill_item, viewGroup, false));
        // The click listener is attached once, when the holder is created, so rebinding the same
        // holder adds no further listeners.
        holder.label.setOnClickListener(new MultiClickListener(5, this, holder));
        return holder;
    }

    public enum SocialNetwork2 {

        /**
         * Constructor arguments are, in order: title, icon, selected icon, background, selected
         * background, and text colour when selected.
         */
        FACEBOOK(R.string.facebook_friends, R.drawable.icon_facebook_fill_16pt, R.drawable.icon_facebook_fill_selected_16pt, R.drawable.social_pill_item_facebook_background, R.drawable.social_pill_filter_item_facebook_selected_background, R.color.glass_bright),
        GOOGLE(R.string.gmail_contacts, R.drawable.ic_gmail_16pt, R.drawable.ic_gmail_16pt, R.drawable.social_pill_item_google_background, R.drawable.social_pill_filter_item_google_selected_background, R.color.smoke_light),
        TWITTER(R.string.twitter_friends, R.drawable.icon_twitter_fill_16pt, R.drawable.icon_twitter_fill_selected_16pt, R.drawable.social_pill_item_twitter_background, R.drawable.social_pill_filter_item_twitter_selected_background, R.color.glass_bright);

        public final int backgroundRes;
        public final int colorRes;
        public final int iconRes;
        public final int selectedBackgroundRes;
        public final int selectedIconRes;
        public final int titleRes;

        SocialNetwork2(int titleRes, int iconRes, int selectedIconRes, int backgroundRes, int selectedBackgroundRes, int colorRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.backgroundRes = backgroundRes;
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.colorRes = colorRes;
        }
    }
}
