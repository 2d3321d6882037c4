/*
 * A sign-up flow band that invites the user to learn about a wine club. It supplies fixed title,
 * intro, image and button resources, and on every bind rewrites the intro with text built from the
 * club and shows or hides the button according to visible.
 */
package app.market.bands;

import android.view.View;

import adapters.BaseAdapter2;
import checkout.AsyncExecutor;

import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;

public final class ClubInviteBand extends SignupFlowBinder {
    /**
     * Read on every bind. Hidden is View.INVISIBLE, so a hidden button still keeps its space in the
     * layout.
     */
    public boolean visible = true;
    public final WineClub wineClub;

    @Override
    public final int getButtonTextResId() {
        return R.string.tell_me_more;
    }

    @Override
    public final int getImageResId() {
        return R.drawable.ic_vwc_box;
    }

    @Override
    public final int getIntroResId() {
        return R.string.six_bottles_every_6_weeks_pick_price_range;
    }

    @Override
    public final int getTitleResId() {
        return R.string.get_to_know_the_basics;
    }

    public ClubInviteBand(BaseAdapter2 parentAdapter, WineClub wineClub, com.facebook.d_2 clickListener) {
        super(parentAdapter, clickListener);
        this.wineClub = wineClub;
    }

    @Override
    public final void bindHolder(SignupFlowViewHolder signupFlowViewHolder, int position) {
        super.bindHolder(signupFlowViewHolder, position);
        int introResId = R.string.six_bottles_every_6_weeks_pick_price_range;
        // The intro is set again through AsyncExecutor.setClubText, using the same string resource
        // getIntroResId returns together with this band's club.
        AsyncExecutor.setClubText(signupFlowViewHolder.intro, introResId, this.wineClub);
        View view = signupFlowViewHolder.button;
        // Any animation still running on the button from an earlier bind is stopped before its
        // visibility is set.
        view.clearAnimation();
        view.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
    }
}
