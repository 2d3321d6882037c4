/*
 * Feeds user suggestions to an adapter view through ArrayAdapter. getView reuses or inflates a
 * mention_user_item row and looks up its views through a holder. It fills in the alias, the
 * premium badge and the profile image, then sets a click listener carrying that row's BasicUser.
 * The user list passed in is the adapter's backing data, so getItem reads from it.
 */
package app.feed2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import app.clicks2.SwitchClickListener;

import java.util.List;

public final class MentionSuggestionAdapter extends ArrayAdapter<BasicUser> {
    public final Context context;
    public final MentionCallback listener;
    public final boolean showPremiumBadge;

    public MentionSuggestionAdapter(FragmentActivity fragmentActivity, MentionCallback mentionCallback, List<BasicUser> users, boolean showPremiumBadge) {
        // The resource id 0 is never used for rows, because getView below inflates its own layout.
        super(fragmentActivity, 0, users);
        context = fragmentActivity;
        listener = mentionCallback;
        this.showPremiumBadge = showPremiumBadge;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView_ = convertView;
        // A recycled row is reused; a new one is inflated only when there is none.
        if (convertView_ == null) {
            convertView_ = LayoutInflater.from(context).inflate(R.layout.mention_user_item, parent, false);
        }
        // A fresh holder is made on every call, so the three findViewById lookups repeat for each
        // row shown.
        MentionSuggestionViewHolder holder = new MentionSuggestionViewHolder(convertView_);
        BasicUser item = getItem(position);
        holder.aliasText.setText(item.alias);
        // Visible only when both the user is premium and the adapter was built with
        // showPremiumBadge.
        final int visibility = item.isPremium && showPremiumBadge ? View.VISIBLE : View.GONE;
        holder.premiumBadge.setVisibility(visibility);
        if (item.image != null && item.image.getLocation() != null) {

            RequestCreator requestCreator = Picasso
                    .get()
                    .load(ImageUrlHelper.fromLocation(item.image.getLocation()));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.transform(PicassoHelper.borderedProfileImageTransformation);
            requestCreator.into(holder.userImage, null);
        } else {
            // Cancelling and clearing the drawable keeps a recycled row from showing, or later
            // receiving, another user's image.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageDrawable(null);
        }
        // A new listener replaces any earlier one on a reused row, so a click always reports the
        // user currently bound to it.
        holder.itemView.setOnClickListener(new SwitchClickListener(1, this, item));
        return convertView_;
    }

    public interface MentionCallback {
    }

    public static final class MentionSuggestionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView userImage;
        public final ImageView premiumBadge;
        public final TextView aliasText;

        public MentionSuggestionViewHolder(View view) {
            super(view);

            userImage = view.findViewById(R.id.user_image);
            premiumBadge = view.findViewById(R.id.premium_badge);
            aliasText = view.findViewById(R.id.alias);
        }
    }
}
