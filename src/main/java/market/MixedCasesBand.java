/*
 * A market band that loads the user's mixed cases and shows the first one as a card with price,
 * bottles and a shipping note. onLoadError fetches the cases and hands the chosen case to the
 * callback. onBindViewHolder fills the recycled holder and makes the card open MixedCaseActivity
 * with that case. Binding also reports the band as shown.
 */
package market;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import adapters.EnumMapBindAdapter;
import app.defaults.UserHelper;
import app.market.MixedCaseUtils;
import app.market.WineCardHelper;
import app.market.bands.BaseBandAdapter;
import app.useranalysis.SectionType2;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.retrofit.ApiClient;
import retrofit2.Response;

/** Band with the first mixed case put together for the user. */
public final class MixedCasesBand extends BaseBandAdapter<MixedCase, MerchandizingMixedCaseAdapter.MixedCaseViewHolder> {
    public final FragmentActivity activity;

    public MixedCasesBand(EnumMapBindAdapter adapterContext, FragmentActivity activity) {
        super(adapterContext);
        this.activity = activity;
    }

    @Override
    public String getBandType() {
        return "Mixed cases";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.MIXED_CASES;
    }

    /** Runs the request synchronously, so it must be called off the main thread. */
    @Override
    public void onLoadError(ResultCallback resultCallback) throws IOException {
        // Without market features the band fails at once and no request is made.
        if (!UserHelper.hasMarketFeatures()) {
            resultCallback.onError();
            return;
        }
        String countryCode = ApiClient.getCountryCode();
        // The country code fills the last two query arguments; the call blocks until the response
        // arrives, and an IOException from it leaves the callback uncalled.
        Response<MixedCases> response = ApiClient.getService().getUserMixedCases(CoreApplication.getCurrentUserId(),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, countryCode, countryCode).execute();
        // The host shows one row per band, so the first case is the one on the card.
        MixedCase mixedCase = response.isSuccessful() ? MixedCaseUtils.firstCase(response.body()) : null;
        // A failed response, or a body from which MixedCaseUtils.firstCase yields null, ends in
        // onError.
        if (mixedCase == null) {
            resultCallback.onError();
            return;
        }
        resultCallback.onSuccess(mixedCase);
    }

    @Override
    public MerchandizingMixedCaseAdapter.MixedCaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MerchandizingMixedCaseAdapter.MixedCaseViewHolder(inflateCard(parent, R.layout.market_merchandizing_mixed_case));
    }

    @Override
    public void onBindViewHolder(MerchandizingMixedCaseAdapter.MixedCaseViewHolder holder, int position) {
        MixedCase mixedCase = getItem(position);
        // The price and shipping views are cleared first because the holder may still show an
        // earlier case.
        holder.priceView.reset();
        holder.shippingIncludedGroup.setVisibility(View.GONE);
        if (mixedCase.contents != null && !mixedCase.contents.isEmpty() && mixedCase.totalPrice != null) {
            // Math.ceil rounds the total up to a whole amount, so 89.2 becomes 90.0, and the
            // currency comes from the first item of the case.
            holder.priceView.setPrice((float) Math.ceil(mixedCase.totalPrice), mixedCase.contents.get(0).item.price.currency);
        }
        holder.bottlesView.setBottles(WineCardHelper.toBottleEntries(mixedCase));
        if (mixedCase.qualifyFreeShipping) {
            // Users in the "us" country see the shipping-included text; all other countries see
            // free shipping.
            holder.shippingIncludedText.setText("us".equals(ApiClient.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
            holder.shippingIncludedGroup.setVisibility(View.VISIBLE);
        }
        // The listener captures this case, so a recycled holder opens the case it was last bound
        // to.
        View.OnClickListener open = view -> {
            TrackingEvent2.InteractionType.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.recordFor(SectionType2.MIXED_CASES);
            Intent intent = new Intent(activity, MixedCaseActivity.class);
            intent.putExtra("mixed_case", mixedCase);
            activity.startActivity(intent);
        };
        holder.whatsInTheCaseButton.setOnClickListener(open);
        holder.itemView.setOnClickListener(open);
        // Runs on every bind, with the merchant id as the tracked property.
        trackBandShown(getHeaderCount(), "merchant_id", mixedCase.merchantId);
    }
}
