/*
 * Shows a single editorial campaign card in the market list and opens the full article when it is
 * tapped. The band never fetches anything itself: loadData reports an error at once, so its items
 * must already be in the adapter. bindItem fills the header, pitch, button label and top image
 * from the campaign, then records a band-shown event. Both the card and its button call
 * openArticle, which starts the article screen with a shared-element transition on the top image
 * and logs an open event.
 */
package market;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import callbacks.ResultCallback;
import app.market.bands.BaseBand;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.helpers.TextBinder;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;
import com.squareup.picasso.Picasso;

public final class EditorialArticleBand extends BaseBand {
    public static final int ZERO = 0;
    public final FragmentActivity activity;

    public EditorialArticleBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity) {
        super(adapterContext);
        this.activity = fragmentActivity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new EditorialArticleHolder(inflateCard(viewGroup, R.layout.market_editorial_article));
    }

    @Override
    public final String getBandType() {
        return "Today-editorial";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.EDITORIAL_ARTICLE;
    }

    @Override
    public final synchronized void loadData(final ResultCallback resultCallback) {
        resultCallback.onError();
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        EditorialArticleHolder editorialArticleHolder = (EditorialArticleHolder) viewHolder;
        final MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        ((ViewGroup.MarginLayoutParams) editorialArticleHolder.itemView.getLayoutParams()).topMargin = Util.dpToPx(editorialArticleHolder.itemView.getContext(), 24.0F);
        // The card body and the action button use the same handler, so either tap opens the same
        // article with the same image as the shared element.
        editorialArticleHolder.itemView.setOnClickListener(view -> openArticle(merchandizingCampaign, editorialArticleHolder.topImage));
        editorialArticleHolder.actionButton.setOnClickListener(view -> openArticle(merchandizingCampaign, editorialArticleHolder.topImage));
        // Without a headline the header is hidden with GONE rather than left empty, so it
        // takes no space.
        if (!TextUtils.isEmpty(merchandizingCampaign.headline)) {
            editorialArticleHolder.header.setVisibility(View.VISIBLE);
            TextBinder.setText(editorialArticleHolder.header, merchandizingCampaign.headline);
        } else {
            editorialArticleHolder.header.setVisibility(View.GONE);
        }
        TextBinder.setText(editorialArticleHolder.pitch, merchandizingCampaign.pitch);
        TextBinder.setText(editorialArticleHolder.actionButton, merchandizingCampaign.actionButton);
        // An image load starts only when the campaign has an image object with a non-empty mobile
        // URL; otherwise no load is started for this bind.
        if (merchandizingCampaign.image != null && !TextUtils.isEmpty(merchandizingCampaign.image.mobile)) {
            Picasso.get().load(merchandizingCampaign.image.mobile).into(editorialArticleHolder.topImage, null);
        }
        // The campaign's config must be non-null here and in openArticle, because both read its
        // campaign id.
        trackBandShown(getHeaderCount(), "Article ID", merchandizingCampaign.config.campaignId);
    }

    public final void openArticle(MerchandizingCampaign merchandizingCampaign, ImageView imageView) {
        Intent intent = new Intent();
        // The target activity is named by a string, so a renamed or moved class is not caught at
        // compile time and would only fail when the card is tapped.
        intent.setClassName(this.activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", merchandizingCampaign);
        // The transition name read from the image view pairs it with the matching view on the
        // article screen, and the campaign travels to that screen as an intent extra under the key
        // above.
        ActivityCompat.startActivity(this.activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, imageView, ViewCompat.getTransitionName(imageView)).toBundle());
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Article ID", merchandizingCampaign.config.campaignId, "Action", "Open article");
    }

    public static final class EditorialArticleHolder extends RecyclerView.ViewHolder {
        public final ImageView topImage;
        public final TextView header;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialArticleHolder(View view) {
            super(view);
            this.topImage = (ImageView) view.findViewById(R.id.top_image);
            this.header = (TextView) view.findViewById(R.id.header);
            this.pitch = (TextView) view.findViewById(R.id.pitch);
            this.actionButton = (TextView) view.findViewById(R.id.action_button);
        }
    }
}
