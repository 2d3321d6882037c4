/*
 * A sign-up flow band that supplies only its title, intro, image and button text resources. The
 * layout, the binding and the handling of button clicks come from SignupFlowBinder, which receives
 * the click listener passed in.
 */
package app.market.bands;

import adapters.BaseAdapter2;
import com.soltator.elbevik.R;

public final class YourBoxBand extends SignupFlowBinder {
    @Override
    public final int getButtonTextResId() {
        return R.string.see_your_first_box;
    }

    @Override
    public final int getImageResId() {
        return R.drawable.ic_vwc_phonestar;
    }

    @Override
    public final int getIntroResId() {
        return R.string.skip_cancel_any_time;
    }

    @Override
    public final int getTitleResId() {
        return R.string.youre_in_control;
    }

    public YourBoxBand(BaseAdapter2 parentAdapter, com.google.android.material.datepicker.p_2 clickListener) {
        super(parentAdapter, clickListener);
    }
}
