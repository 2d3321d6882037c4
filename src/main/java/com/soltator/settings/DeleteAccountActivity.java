/*
 * Walks the user through deleting the account as a chain of dialogs, one per step. The step and an
 * optional error message arrive as intent extras. onCreate shows the dialog for that step, and
 * restartWithStep moves on by starting a fresh instance with the next step and finishing this one.
 * A missing step, like ASK, falls through to the opening question, which includes the user's count
 * from VintageSyncHelper when that count is above 0. The dialogs' buttons and their dismiss and
 * cancel handlers are separate listener classes that receive this activity.
 */
package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.callbacks2.DismissListener;

import app.settings.DeleteAccountCancelListener;
import app.settings.DeleteAccountDismissHandler;
import app.settings.DeleteAccountDismissListener;
import app.settings.DialogActionListener;

import listeners.DialogButtonListener;

import com.stripe.android.camera.f_2;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.CancelListener;
import com.soltator.checkout.activities.DialogClickListener;
import com.soltator.helpers.GoogleSignInHelper2;
import com.soltator.helpers.VintageSyncHelper;

import app.clicks.DialogCancelHandler;

import soltator.web.app.R;

public class DeleteAccountActivity extends BaseActivity {
    public static final int NO_STEP = 0;
    /**
     * Null when the intent has no EXTRA_STEP, and onCreate treats that like ASK.
     */
    public Step step;
    /**
     * Null unless the extra was set; only the SHOW_ERROR_MESSAGE dialog reads it.
     */
    public String errorMessage;

    /**
     * A null message adds no extra, so the next instance reads errorMessage as null. Because this
     * instance finishes after startActivity, each step replaces the previous one rather than
     * stacking on top of it.
     */
    public final void restartWithStep(DeleteAccountActivity.Step step, String str) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        intent.putExtra("EXTRA_STEP", step);
        if (str != null) {
            intent.putExtra("EXTRA_ERROR_MESSAGE", str);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            step = (DeleteAccountActivity.Step) getIntent().getSerializableExtra("EXTRA_STEP");
            errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        }
        // Runs for every step, before any dialog is built.
        new GoogleSignInHelper2(this).connect2();
        if (DeleteAccountActivity.Step.CONFIRM.equals(step)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.delete_account_input_layout, null);
            final EditText view2 = (EditText) inflate.findViewById(R.id.input);
            analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Account deletion confirmation");
            // The title ends with the word DELETE for the user to type, and the EditText is handed
            // to the positive-button listener together with this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.to_delete_your_account_type) + " DELETE")
                    .setView(inflate)
                    .setNegativeButton(R.string.cancel, new DialogButtonListener(this, 2))
                    .setPositiveButton(R.string.delete, new DialogActionListener(0, this, view2));
            DeleteAccountDismissHandler dialogDismissHandler = new DeleteAccountDismissHandler(this);
            AlertDialog.Builder alertParams = builder;
            alertParams.setOnDismissListener(dialogDismissHandler);
            alertParams.setOnCancelListener(new DeleteAccountCancelListener(this));
            builder.create().show();
        } else if (DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE.equals(step)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error);
            builder.setMessage(errorMessage);
            AlertDialog.Builder posBuilder = builder.setPositiveButton(R.string.ok_cpital, new DialogClickListener(this, 3));
            DismissListener dismissListener = new DismissListener(this, 2);
            AlertDialog.Builder alertParams = posBuilder;
            alertParams.setOnDismissListener(dismissListener);
            alertParams.setOnCancelListener(new CancelListener(this, 1));
            posBuilder.create().show();
        } else if (DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
            analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Account has been deleted");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.your_account_has_been_deleted);
            AlertDialog create = builder.setPositiveButton(R.string.ok_cpital, new com.facebook.login.widget.b_2(this, 2)).create();
            // With both cancel flags off, the back key and outside touches cannot close this
            // dialog, so the user can only close it with the OK button. No dismiss or cancel
            // listener is attached here.
            create.setCancelable(false);
            create.setCanceledOnTouchOutside(false);
            create.show();
        } else {
            // The count decides the wording. A count of 0 gives the plain question, and any other
            // count picks the plural form, so 3 yields the plural text with 3 in it. The long is
            // narrowed to int for the quantity argument.
            long countByUser = VintageSyncHelper.countByUser(CoreApplication.getCurrentUserId());
            String string = countByUser == 0 ? getString(R.string.are_you_sure_you_want_to_delete_your_account) : getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) countByUser, Long.valueOf(countByUser));
            AlertDialog.Builder message = new AlertDialog.Builder(this)
                    .setTitle(string)
                    .setNegativeButton(R.string.no, new com.stripe.android.camera.e_2(this, 4))
                    .setPositiveButton(R.string.yes, new f_2(this, 6));
            DeleteAccountDismissListener deleteAccountDismissListener = new DeleteAccountDismissListener(this);
            AlertDialog.Builder alertParams = message;
            alertParams.setOnDismissListener(deleteAccountDismissListener);
            alertParams.setOnCancelListener(new DialogCancelHandler(this, 1));
            message.create().show();
        }
    }

    /**
     * Passed between instances as a Serializable intent extra. ASK has no branch of its own and
     * shares the default dialog with a missing step.
     */
    public enum Step {
        ASK, CONFIRM, SHOW_ERROR_MESSAGE, SHOW_ACCOUNT_DELETED_CONFIRMATION
    }
}
