/*
 * A signup flow card with fixed image, title and intro resources and no button action: the null
 * click listener leaves the button unwired, and the 0 returned as button text makes bindHolder
 * keep the layout's text.
 */
package app.market.bands;

import com.soltator.elbevik.R;

import adapters.BaseAdapter2;

public final class RatingsSignupBinder extends SignupFlowBinder {
    public RatingsSignupBinder(BaseAdapter2 context) {
        super(context, null);
    }

    @Override
    public final int getImageResId() {
        return R.drawable.ic_vwc_cheers;
    }

    @Override
    public final int getTitleResId() {
        return R.string.sip_rate_love;
    }

    @Override
    public final int getIntroResId() {
        return R.string.your_ratings_and_prefs;
    }

    @Override
    public final int getButtonTextResId() {
        return 0;
    }
}
