package androidx.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.clicks.ReferralCallback;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.helpers.MerchantHelper;
import com.soltator.jsonModels.Referral;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

/**
 * Task runnable of the app (not a Room class); {@code kind} picks the task and the arguments
 * must be of the types that branch casts to.
 */
public final class o_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public o_2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public o_2(Object first, Object second, Object third, int kind) {
        this(kind, first, second, third);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // On the UI thread: the top helpful review of the wine is shown under the offer.
                WinePromoFragment fragment = (WinePromoFragment) first;
                LinearLayout container = (LinearLayout) second;
                ReviewBackend review = (ReviewBackend) third;
                if (!fragment.isAdded() || review.getNote() == null) {
                    return;
                }
                TextView text = new TextView(container.getContext());
                StringBuilder builder = new StringBuilder("\u201c").append(review.getNote().trim()).append("\u201d");
                if (review.user != null && review.user.getAlias() != null) {
                    builder.append("\n\u2014 ").append(review.user.getAlias());
                }
                if (review.getRating() > 0f) {
                    builder.append(" \u2605 ").append(review.getRating());
                }
                text.setText(builder);
                container.removeAllViews();
                container.addView(text);
                container.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                // On the UI thread: the referral is kept for "copy link" and the share step shows.
                ReferralCallback callback = (ReferralCallback) first;
                Referral referral = (Referral) second;
                callback.activity.referral = referral;
                callback.activity.binding.passwordInput.setText(referral.claim_link);
                callback.activity.showShareStep();
                break;
            }
            case 5: {
                // On a background thread: the carts' merchants are stored, so the cart screens can
                // read them from the database; then the follow-up task runs.
                @SuppressWarnings("unchecked")
                List<CartBackend> carts = (List<CartBackend>) second;
                for (CartBackend cart : carts) {
                    if (cart != null && cart.merchant != null) {
                        MerchantHelper.saveMerchant(cart.merchant);
                    }
                }
                ((Runnable) third).run();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
