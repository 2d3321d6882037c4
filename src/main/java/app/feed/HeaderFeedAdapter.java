/*
 * Builds the feed's welcome header: a greeting with the stored first name, post-photo and
 * rate-wine buttons, the user's logo or a fallback wave image, and a premium badge. The greeting
 * and the button listeners are set once in createItemViewHolder because they don't depend on
 * position. bindHeader reads the shared preferences again on every bind to choose the image and
 * the badge. Both onBindViewHolder overloads route to bindHeader.
 */
package app.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.PicassoHelper;

import adapters.BaseAdapter2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

/**
 * Contains the adapter for the header view, consisting of a welcoming text and two buttons.
 */
public final class HeaderFeedAdapter extends ActivityActions {
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * ANDed with the stored pref_key_premium flag, so the badge shows only when both are true.
     */
    public final boolean isPremium;

    public HeaderFeedAdapter(BaseAdapter2 baseAdapter, FragmentActivity activity, boolean isPremium) {
        super(activity, baseAdapter);
        this.isPremium = isPremium;
    }

    @Override
    public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View footer) {
        return null;
    }

    @Override
    public final void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }

    @Override
    public final HeaderViewHolder createItemViewHolder(ViewGroup parent) {
        View headerContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        final HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerContainer);

        // The first name defaults to an empty string, so the greeting still formats. Because this
        // runs at creation, a later name change appears only in a newly created holder.
        final String firstName = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
        final String welcomeText = parent.getContext().getString(R.string.welcome_x, firstName);
        headerViewHolder.welcomeText.setText(welcomeText);

        // Both button listeners are given this adapter and a fixed integer.
        final com.facebook.d_2 postButtonClickListener = new com.facebook.d_2(this, 17);
        headerViewHolder.postPhotoButton.setOnClickListener(postButtonClickListener);

        final com.google.android.material.datepicker.p_2 rateWineButtonListener = new com.google.android.material.datepicker.p_2(this, 22);
        headerViewHolder.rateWineButton.setOnClickListener(rateWineButtonListener);
        return headerViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    public final void bindHeader(final HeaderViewHolder headerViewHolder) {
        // Both images start INVISIBLE, which keeps their layout space, and exactly one of them is
        // revealed below.
        headerViewHolder.userImage.setVisibility(View.INVISIBLE);
        headerViewHolder.waveImage.setVisibility(View.INVISIBLE);

        final SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
        // The logo defaults to null; a null or empty value shows the wave image instead.
        final String userImageLogo = wineListPreferences.getString("pref_key_logo", null);
        final boolean isPremiumCustom = wineListPreferences.getBoolean("pref_key_premium", false) && isPremium;
        if (!TextUtils.isEmpty(userImageLogo)) {
            RequestCreator creator = Picasso.get().load(userImageLogo);
            // data is the same RequestCreator as creator, so every call configures one request.
            // The two transformations apply in the order they are added: profile first, then
            // bordered.
            com.squareup.picasso.RequestCreator data = creator;
            data.transform(PicassoHelper.profileImageTransformation);
            creator.fit();
            creator.centerCrop();
            data.transform(PicassoHelper.borderedProfileImageTransformation);
            creator.into(headerViewHolder.userImage, null);
            headerViewHolder.userImage.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.waveImage.setVisibility(View.VISIBLE);
        }
        // For example, a stored premium flag of true with isPremium false still gives GONE.
        headerViewHolder.premiumBadge.setVisibility(isPremiumCustom ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the header views, looked up once in feed_item_header.
     */
    public static final class HeaderViewHolder extends ActivityFeedViewHolder {
        public final ImageView userImage;
        public final ImageView waveImage;
        public final ImageView premiumBadge;
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateWineButton;

        public HeaderViewHolder(View headerContainer) {
            super(headerContainer);
            userImage = headerContainer.findViewById(R.id.user_image);
            waveImage = headerContainer.findViewById(R.id.wave);
            premiumBadge = headerContainer.findViewById(R.id.premium_badge);
            welcomeText = headerContainer.findViewById(R.id.welcome_back_user);
            postPhotoButton = headerContainer.findViewById(R.id.post_photo);
            rateWineButton = headerContainer.findViewById(R.id.rate_a_wine);
        }
    }
}
