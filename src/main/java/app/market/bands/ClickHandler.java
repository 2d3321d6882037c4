/*
 * One View.OnClickListener class serves several screens: the type fixed at construction decides
 * how target is cast and which action runs. Type and target must be paired as the switch expects,
 * or the click fails with a ClassCastException.
 */
package app.market.bands;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity2;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import io.didomi.sdk.m4_2;
import io.didomi.sdk.s6_2;

import java.io.Serializable;

import market.cards.CartPresenter;
import wine.WineColor;

/* Shared click listener; type selects which target and action handle the click. */
public final class ClickHandler implements View.OnClickListener {

    public final int type;

    /**
     * Cast on every click to the class that type expects.
     */
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Type 0: target is a BoxAdapter whose listener is the preview activity, which opens
            // the order history.
            case 0:
                ((WineClubPreviewActivity2) ((BoxAdapter) target).listener).openOrderHistory();
                return;
            case 1: {
                CartPresenter cartPresenter = (CartPresenter) target;
                int viewType = CartPresenter.VIEW_TYPE;
                Serializable[] params = {"Cart ID", cartPresenter.cart.id};
                // The continue-shopping click is logged with the cart id, as the upsell event when
                // the cart sits in an UpsellingActivity and as the single-cart event otherwise.
                AnalyticsTracker.AnalyticsEvent analyticsEvent = cartPresenter.activity instanceof UpsellingActivity
                        ? AnalyticsTracker.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_UPSELL
                        : AnalyticsTracker.AnalyticsEvent.CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART;
                AnalyticsTracker.getInstance().trackEvent(analyticsEvent, params);
                FragmentActivity activity = cartPresenter.activity;
                // The picker gets the cart's merchant id before it is shown.
                ItemPickerDialog itemPickerDialog = new ItemPickerDialog(activity);
                itemPickerDialog.merchantId = cartPresenter.cart.merchant_id;
                itemPickerDialog.show();
                return;
            }
            case 2: {
                TasteProfileQuestionnairePreferredStyleFragment fragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
                // Type 2 passes the clicked view and WineColor.SPARKLING to the questionnaire
                // fragment.
                fragment.setupSelectionListener(view, WineColor.SPARKLING);
                return;
            }
            case 3:
                io.didomi.sdk.c_2.O((io.didomi.sdk.c_2) target, view);
                return;
            case 4:
                m4_2.R((m4_2) target, view);
                return;
            case 5:
                io.didomi.sdk.notice.ctv.a_2.R((io.didomi.sdk.notice.ctv.a_2) target, view);
                return;
            case 6:
                s6_2.Q((s6_2) target, view);
                return;
            // Any type outside 0 to 6 also ends up here.
            default:
                io.didomi.sdk.y0_2.Q((io.didomi.sdk.y0_2) target, view);
                return;
        }
    }
}
