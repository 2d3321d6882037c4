/*
 * Dialog button handler shared by several screens; it picks its action from the kind given at
 * construction and casts target to the type that kind expects. Kind 0 leaves the splash screen for
 * the sign-in activity, and kind 1 cancels the dialog and continues the order summary. Kind 2
 * opens a follow-up age error dialog, and any other kind triggers a restart callback.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import checkout.DeleteAccountClickListener;

import com.soltator.activities.SiSuActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.helpers.UpdateBannerController;

import soltator.web.app.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch taken in onClick; target must match that branch, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                SplashActivity activity = (SplashActivity) target;
                Intent intent = new Intent(activity, SiSuActivity.class);
                // Forwards any data URI the splash activity was opened with, so the next activity
                // receives it.
                Uri data = activity.getIntent().getData();
                if (data != null) {
                    intent.setData(data);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.ootb_fadein, R.anim.ootb_fadeout);
                // The splash activity is finished so that back navigation does not return to it.
                activity.finish();
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) target;
                dialogInterface.cancel();
                activity.continueIfValid();
                return;
            }
            case 2: {
                FragmentActivity activity = (FragmentActivity) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(com.soltator.views.R.string.error);
                builder.setMessage(com.soltator.views.R.string.you_must_be_of_valid_drinking_age);
                AlertDialog.Builder positiveBuilder = builder.setPositiveButton(android.R.string.ok,
                        new DeleteAccountClickListener(activity, 0));
                // The dialog is not cancelable, so it can only be left through its OK button.
                positiveBuilder.setCancelable(false);
                positiveBuilder.show();
                return;
            }
            default:
                UpdateBannerController.RestartListener restartListener = (UpdateBannerController.RestartListener) target;
                // A null target in the default branch is ignored.
                if (restartListener != null) {
                    restartListener.onRestart();
                    return;
                }
                return;
        }
    }
}
