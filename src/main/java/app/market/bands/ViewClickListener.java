package app.market.bands;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.clicks.VoidResponseCallback;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import wine.WineColor;

/**
 * Click listener of the app; {@code kind} picks the action and {@code target} must be of the type
 * that branch casts to.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // "Unskip this delivery" puts the skipped next box back on the schedule.
                BoxAdapter adapter = (BoxAdapter) target;
                WineClubSubscriptionManagementActivity2 activity = (WineClubSubscriptionManagementActivity2) adapter.listener;
                activity.progressBar.show();
                activity.api.unSkipBox(adapter.subscriptionInfo.boxNext.id).enqueue(new VoidResponseCallback(activity));
                break;
            }
            case 1:
                // The dessert choice of the taste questionnaire.
                ((TasteProfileQuestionnairePreferredStyleFragment) target).setupSelectionListener(view, WineColor.DESSERT);
                break;
            case 2: {
                // The "open" label under the last order opens the order history.
                Context context = (Context) target;
                context.startActivity(new Intent(context, OrderHistoryActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
