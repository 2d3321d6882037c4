/*
 * Builds one merchandizing band card that shows a single mixed case fetched from the API, with its
 * price, texts, bottle images and a free-shipping notice. onLoadError builds a campaign object
 * with fixed case parameters and runs the mixed-case request synchronously. It then hands the
 * campaign to the callback, with the first returned case attached or left null. onBindViewHolder
 * later reads that campaign back through getItem3 and fills a MixedCaseViewHolder created by
 * onCreateViewHolder. It also attaches one MixedCaseClickListener to both the button and the whole
 * card, so either tap opens the case screen.
 */
package market;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import app.defaults.UserHelper;
import app.market.MixedCaseUtils;
import app.market.WineCardHelper;
import app.useranalysis.SectionType2;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;

public final class MerchandizingMixedCaseAdapter extends BaseBandAdapter {
    /**
     * Kept so the click listener can start the case activity from it.
     */
    public final FragmentActivity activity;

    public MerchandizingMixedCaseAdapter(EnumMapBindAdapter adapterContext, FragmentActivity activity) {
        super(adapterContext);
        this.activity = activity;
    }

    @Override
    public final String getBandType() {
        return "Merchandizing mixed case";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.MERCHANDIZING_MIXED_CASE;
    }

    @Override
    public final void onLoadError(ResultCallback callback) {
        // Without market features the band reports an error and no request is made.
        if (!UserHelper.hasMarketFeatures()) {
            callback.onError();
            return;
        }

        // The campaign is built locally rather than received, and its parameter values feed
        // straight into the request arguments. The empty background image means the isEmpty check
        // in onBindViewHolder skips loading it.
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.caseParameters = new CaseParameters();
        campaign.caseParameters.wineStyleId = 47L;
        campaign.caseParameters.minBottlePrice = 0f;
        campaign.caseParameters.maxCasePrice = 1000f;
        campaign.cardBackgroundImage = "";

        CaseParameters params = campaign.caseParameters;
        MixedCase mixedCase = null;

        // execute() runs the call synchronously on the current thread. Parameters never set above,
        // such as offersOnly, minRating and merchantId, go out with whatever values CaseParameters
        // holds by default.
        try {
            Response<MixedCases> apiResponse = ApiClient.getService().getUserMixedCases(CoreApplication.getCurrentUserId(),
                    params.wineStyleId, null, null,
                    params.maxCasePrice, params.minBottlePrice, null,
                    params.offersOnly, params.minRating, params.merchantId,
                    params.wineTypeIds, params.countryCodes, params.grapeIds,
                    params.grapeFilter, params.regionIds, ApiClient.getCountryCode(), ApiClient.getCountryCode()).execute();

            if (apiResponse.isSuccessful()) {
                // Only the case that MixedCaseUtils.firstCase picks from the body is kept.
                mixedCase = MixedCaseUtils.firstCase(apiResponse.body());
            }
        } catch (IOException ignored) {
        }

        // A failed HTTP status or a swallowed IOException leaves mixedCase null, yet onSuccess is
        // still called. onBindViewHolder then skips filling the card for that campaign.
        campaign.loadedMixedCase = mixedCase;
        callback.onSuccess(campaign);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final MixedCaseViewHolder vh = (MixedCaseViewHolder) holder;
        MerchandizingCampaign campaign = (MerchandizingCampaign) getItem3(i);

        // Holders are recycled, so every field is cleared first. Otherwise a card bound earlier
        // would keep its price, texts and shipping notice when the new campaign has no case.
        vh.priceView.reset();
        vh.whatsInTheCaseButton.setText(null);
        vh.heading.setText(null);
        vh.subheading.setText(null);
        vh.shippingIncludedGroup.setVisibility(View.GONE);

        // With no loaded case the card stays cleared, and its visibility is not changed here.
        if (campaign.loadedMixedCase != null) {
            vh.itemView.setVisibility(View.VISIBLE);

            // fit() scales the image to the ImageView's measured size, and centerInside keeps the
            // whole image visible within it. The null argument means no load callback.
            if (!TextUtils.isEmpty(campaign.cardBackgroundImage)) {
                RequestCreator request = Picasso.get().load(campaign.cardBackgroundImage);
                request.fit();
                request.centerInside();
                request.into(vh.backgroundImage, null);
            }

            if (!TextUtils.isEmpty(campaign.cardForegroundImage)) {
                RequestCreator request = Picasso.get().load(campaign.cardForegroundImage);
                request.fit();
                request.centerInside();
                request.into(vh.foregroundImage, null);
            }

            // The total is rounded up to a whole unit before display; for example, 89.20 becomes
            // 90.0.
            float caseValue = (float) Math.ceil(campaign.loadedMixedCase.totalPrice);
            // The currency code on the first content item's price sets the currency for the whole
            // case total.
            Currency currency = Currency.getInstance(campaign.loadedMixedCase.contents.get(0).item.price.currency);
            vh.priceView.setPrice(caseValue, currency);

            TextView view = vh.whatsInTheCaseButton;
            view.setText(campaign.actionButton);

            view = vh.heading;
            view.setText(campaign.headline);

            view = vh.subheading;
            view.setText(campaign.subheader);

            ArrayList bottles = WineCardHelper.toBottleEntries(campaign.loadedMixedCase);
            vh.bottlesView.setBottles(bottles);

            // Hands the case background URI to PicassoHelper.fetch; this card never displays that
            // image itself.
            if (campaign.caseBackgroundImage != null) {
                PicassoHelper.fetch(Uri.parse(campaign.caseBackgroundImage));
            }

            // One listener instance serves both the button and the whole card, so a tap on either
            // records the same events and opens the same case.
            MixedCaseClickListener clickListener = new MixedCaseClickListener(this, campaign);
            vh.whatsInTheCaseButton.setOnClickListener(clickListener);
            vh.itemView.setOnClickListener(clickListener);

            if (campaign.loadedMixedCase.qualifyFreeShipping) {
                String countryCode = ApiClient.getCountryCode();
                // The "us" country code picks the shipping-included wording, and every other
                // country gets the free-shipping wording.
                int text = "us".equals(countryCode) ? R.string.shipping_included : R.string.free_shipping;

                TextView shippingIncludedText = vh.shippingIncludedText;
                shippingIncludedText.setText(text);
                vh.shippingIncludedGroup.setVisibility(View.VISIBLE);
            }
        }

        // Tracking runs on every bind, whether or not a case loaded, with the campaign id as its
        // extra attribute.
        trackBandShown(getHeaderCount(), "Id", campaign.config.campaignId);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MixedCaseViewHolder(inflateCard(parent, R.layout.market_merchandizing_mixed_case));
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets content.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final FancyPriceView priceView;
        public final TextView heading;
        public final TextView subheading;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;
        public final Button whatsInTheCaseButton;
        public final MixedCaseBottlesView bottlesView;

        public MixedCaseViewHolder(View itemView) {
            super(itemView);
            whatsInTheCaseButton = itemView.findViewById(R.id.whats_in_the_case);
            heading = itemView.findViewById(R.id.heading);
            subheading = itemView.findViewById(R.id.sub_heading);
            backgroundImage = itemView.findViewById(R.id.background);
            foregroundImage = itemView.findViewById(R.id.foreground);
            bottlesView = itemView.findViewById(R.id.mixed_case_view);
            priceView = itemView.findViewById(R.id.price);
            shippingIncludedText = itemView.findViewById(R.id.shipping_included_text);
            shippingIncludedGroup = itemView.findViewById(R.id.shipping_included_group);
        }
    }
}
