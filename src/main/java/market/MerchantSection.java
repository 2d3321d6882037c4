/*
 * A home-list band offering more wines from one merchant. MerchantCartLoader supplies its data by
 * setting merchantId, merchant and presenter; the title, image and action URIs read those fields,
 * so they need that load to have succeeded first. The band's own load hook reports an error
 * straight away.
 */
package market;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;

import java.io.IOException;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBand;
import callbacks.ResultCallback;
import app.listeners3.ClickDispatcher;
import app.market.ElbeVikBinder;
import app.useranalysis.SectionType2;

public final class MerchantSection extends BaseBand {
    /** Where this band's row sits in the home list; throws when the band is not shown. */
    public final int getAdapterIndex() {
        return host.positionOf(this, 0);
    }

    public static final int DEFAULT_INDEX;
    /**
     * Set by MerchantCartLoader before its request.
     */
    public long merchantId;
    /**
     * Loaded from the database; getTitle and getActionUri dereference it, so it must be non-null
     * before they run.
     */
    public Merchant merchant;
    public final FragmentActivity activity;

    static {
        DEFAULT_INDEX = 0;
    }

    public interface MerchantListener {
    }

    public MerchantSection(EnumMapBindAdapter context, FragmentActivity activity, boolean hasDivider) {
        super(context, hasDivider);
        this.activity = activity;
    }

    /** The screen the section is shown in; the cart is opened from it. */
    public final FragmentActivity getHostContext() {
        return activity;
    }

    @Override
    public final String getBandType() {
        return "Complete your cart from merchant";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.ADD_MORE_FROM_MERCHANT;
    }

    @Override
    public final void onLoadError(ResultCallback resultCallback) throws IOException {
        // This band never loads through the callback path; it always reports an error.
        resultCallback.onError();
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new com.facebook.login.widget.d_2(this, 27);
    }

    @Override
    public final View.OnClickListener getImageClickListener(ImageView image) {
        return new ClickDispatcher(this, 29);
    }

    @Override
    public final String getTitle() {
        // The merchant's name fills the format argument of the title string.
        return activity.getString(R.string.add_more_from_merchant_binder_title, new Object[]{merchant.getName()});
    }

    @Override
    public final int getLayoutVariant() {
        return R.drawable.thumbnail_placeholder_square;
    }

    @Override
    public final Uri getImageUri() {
        // Takes the presenter's first vintage; MerchantCartLoader installs a presenter only when
        // it has two or more.
        return VintageHelper.getLocalBottleUri(presenter.getVintages().get(0));
    }

    @Override
    public final Uri getActionUri() {
        // Returns the medium square variation, or null when the merchant has no wine image or that
        // variation is missing.
        return (merchant.getWineImage() == null || merchant.getWineImage().getVariation_medium_square() == null) ? null : merchant.getWineImage().getVariation_medium_square();
    }

    @Override
    public final String getSubtitle() {
        return activity.getString(R.string.add_more_from_merchant_binder_footer);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The band's view is bound first, then recorded as shown at its current position.
        this.adapter.bind((ElbeVikBinder.BandViewHolder) holder);
        trackBandShown(getPosition());
    }
}
