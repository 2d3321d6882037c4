package app.merchandizing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.HomeActivity3;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * The card of a merchandizing campaign on the wine page: its headline and subheader, opening the
 * campaign's deeplink on a tap. It is added to the container hidden; CampaignBannerRunnable shows it.
 */
public final class CampaignFlurp {
    public final HomeActivity3 activity;
    public final ViewGroup parent;
    public final FrameLayout container;
    public final MerchandizingCampaign campaign;
    public final LinearLayout card;

    public CampaignFlurp(HomeActivity3 activity, ViewGroup parent, FrameLayout container, MerchandizingCampaign campaign) {
        this.activity = activity;
        this.parent = parent;
        this.container = container;
        this.campaign = campaign;
        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding / 2, padding, padding / 2);
        addText(campaign.headline);
        addText(campaign.subheader);
        if (!TextUtils.isEmpty(campaign.deeplink)) {
            card.setOnClickListener(v -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.deeplink)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this deeplink; the tap is ignored.
                }
            });
        }
        card.setAlpha(0f);
        container.removeAllViews();
        container.addView(card);
        container.setVisibility(View.GONE);
        activity.binding.flurpView = this;
    }

    /** Takes the card off the page, fading it out first when animate is set. */
    public void hide(boolean animate) {
        if (!animate) {
            container.setVisibility(View.GONE);
            return;
        }
        card.animate().alpha(0f).withEndAction(() -> container.setVisibility(View.GONE)).start();
    }

    private void addText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(activity);
            view.setText(text);
            card.addView(view);
        }
    }
}
