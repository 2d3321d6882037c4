/*
 * Collects arguments for the vintage details screen and starts it. Callers set the public fields
 * or use the setters, then call launch. launch builds an explicit Intent naming
 * VintageDetailsActivity and adds an extra only for each field that is non-null or true. It then
 * starts the activity, with a shared element transition when sharedView is set, and for a result
 * when requestCode is set. When the source screen's name matches "market", launch also stores a
 * preference flag.
 */
package com.soltator.helpers;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.R;

import text.StringChecks;

public final class VintageDetailsIntentBuilder {
    /**
     * Used both to build the Intent and to start the activity.
     */
    public final androidx.fragment.app.FragmentActivity activity;
    public Long userVintageId;
    public Long labelId;
    public Long vintageId;
    public Long deepLinkPriceId;
    public Long deepLinkPid;
    public String deepLinkSku;
    public Long exclusivePriceMerchantId;
    public String source;
    public boolean editorial;
    public Long merchantId;
    public ScanSource fromScreen;
    public String fromScreenName;
    /**
     * When set, the launch uses a scene transition from this view.
     */
    public View sharedView;
    /**
     * When set, the screen is started for a result with this code.
     */
    public Integer requestCode;
    public boolean skipServerLoad;
    public boolean fromPriceAgent;
    public boolean expandVcPrices;

    public VintageDetailsIntentBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A null label scan leaves any earlier labelId in place.
     */
    public final void setLabelScan(LabelScan labelScan) {
        if (labelScan != null) {
            this.labelId = labelScan.getLocal_id();
        }
    }

    /**
     * A null user vintage leaves any earlier userVintageId in place.
     */
    public final void setUserVintage(UserVintage userVintage) {
        if (userVintage != null) {
            this.userVintageId = userVintage.getLocal_id();
        }
    }

    /**
     * Boxing makes vintageId non-null, so the VINTAGE_ID extra is always sent after this call.
     */
    public final void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public final void launch() {
        Intent intent = new Intent();
        // The target is named by a string, so a rename of that activity is not caught at compile
        // time.
        intent.setClassName(this.activity, "com.soltator.activities.VintageDetailsActivity");

        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);

            // The check uses StringChecks.matches on the enum name with "market" and false. On a
            // match, a market intro flag is saved before the screen opens.
            if (fromScreen != null && StringChecks.matches(fromScreen.name(), "market", false)) {
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("market_intro_show_collapsed_mode", true).apply();
            }
        }

        if (merchantId != null) {
            intent.putExtra("merchant_id", merchantId);
        }

        if (fromPriceAgent) {
            intent.putExtra("from_price_agent", true);
        }

        if (expandVcPrices) {
            intent.putExtra("ARG_EXPAND_VC_PRICES", true);
        }

        if (userVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId);
        }

        if (labelId != null) {
            intent.putExtra("local_label_id", labelId);
        }

        if (vintageId != null) {
            intent.putExtra("VINTAGE_ID", vintageId);
        }

        if (deepLinkPriceId != null) {
            intent.putExtra("ARG_DEEP_LINK_PRICE_ID", deepLinkPriceId);
        }

        if (deepLinkPid != null) {
            intent.putExtra("ARG_DEEPLINK_PID", deepLinkPid);
        }

        if (deepLinkSku != null) {
            intent.putExtra("ARG_DEEPLINK_SKU", deepLinkSku);
        }

        if (exclusivePriceMerchantId != null) {
            intent.putExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", exclusivePriceMerchantId);
        }

        if (skipServerLoad) {
            intent.putExtra("arg_skip_load_vintage_details_from_server", true);
        }

        if (editorial) {
            intent.putExtra("editorial", true);
        }

        if (source != null) {
            intent.putExtra("source", this.source);
        }

        ActivityOptionsCompat options = null;

        if (this.sharedView != null) {
            // The transition name comes from the shared_element_wineimage string resource.
            String sharedElementName = this.activity.getString(R.string.shared_element_wineimage);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, this.sharedView, sharedElementName);
        }

        // There are four launch cases: result with transition, result only, transition only, or
        // plain. "extra_has_shared_view" is set exactly when options are passed, so the target can
        // tell that a transition was used.
        if (this.requestCode != null) {
            if (options != null) {
                intent.putExtra("extra_has_shared_view", true);
                this.activity.startActivityForResult(intent, this.requestCode.intValue(), options.toBundle());
            } else {
                this.activity.startActivityForResult(intent, this.requestCode.intValue());
            }
        } else if (options != null) {
            intent.putExtra("extra_has_shared_view", true);
            this.activity.startActivity(intent, options.toBundle());
        } else {
            this.activity.startActivity(intent);
        }
    }

}
