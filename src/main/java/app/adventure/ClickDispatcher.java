/*
 * A single click listener class serving several views: the int type given at construction picks
 * the branch and how target is cast. Type 0 opens an editorial article for the merchandizing
 * campaign. Type 1 closes a FlurpActivity that hosts a FlurpFragment. Type 2 asks a header's
 * listener to show the challenge-info footer. The other types pass the target and the clicked view
 * to static helpers. Type and target must match, or the cast throws ClassCastException when the
 * click arrives.
 */
package app.adventure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import adventure.binders.HeaderBinder;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import functions.Action;

import io.didomi.sdk.H1;
import io.didomi.sdk.K8;
import io.didomi.sdk.P7;
import io.didomi.sdk.Q;
import io.didomi.sdk.o6_2;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;
import io.didomi.sdk.view.mobile.DidomiToggle;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MerchandizingFlurpActivity merchandizingFlurpActivity = (MerchandizingFlurpActivity) this.target;
                Bitmap bitmap = MerchandizingFlurpActivity.backgroundBitmap;
                merchandizingFlurpActivity.getClass();
                Intent intent = new Intent();
                // The activity is named by class string within the app's own package, so a class
                // that can't be resolved fails only when the click starts it.
                intent.setClassName(merchandizingFlurpActivity.getBaseContext().getPackageName(), "com.soltator.activities.EditorialArticleActivity");
                intent.putExtra("merchandizing campaign", merchandizingFlurpActivity.campaign);
                merchandizingFlurpActivity.startActivityForResult(intent, 667, ActivityOptionsCompat.makeCustomAnimation(merchandizingFlurpActivity.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                // The campaign flurp status is stored as 2 after the article is opened; apply()
                // writes it asynchronously.
                merchandizingFlurpActivity.preferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 2).apply();
                break;
            case 1:
                FlurpFragment flurpFragment = (FlurpFragment) this.target;
                int i2 = FlurpFragment.DEFAULT_INDEX;
                FragmentActivity activity = flurpFragment.getActivity();
                // Outside a FlurpActivity this click does nothing. Inside one it finishes with
                // RESULT_OK.
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    flurpActivity.setResult(Activity.RESULT_OK);
                    flurpActivity.supportFinishAfterTransition();
                }
                break;
            case 2:
                ((HeaderBinder) this.target).listener.showItemType(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                break;
            case 3:
                K8.c((Action) this.target, view);
                break;
            case 4:
                P7.c((DidomiTVSwitch) this.target, view);
                break;
            case 5:
                Q.o((Q) this.target, view);
                break;
            case 6:
                o6_2.c((H1) this.target, view);
                break;
            // Any type other than 0 to 6, negative values included, lands here.
            default:
                DidomiToggle.b((DidomiToggle) this.target, view);
                break;
        }
    }
}
