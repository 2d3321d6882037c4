package com.stripe.android.camera;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;
import com.soltator.dialogfragments.AddNoteBottomSheetDialogFragment;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.workers.LoadUserSettingsWorker;

/**
 * Dialog button listener of the app (not a Stripe class); {@code kind} picks the action and
 * {@code target} must be of the type that branch casts to.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 3: {
                // Retry of the not-online dialog: the settings load starts again, as the splash
                // starts it, telling the worker whether the splash was opened with a URI.
                SplashActivity activity = (SplashActivity) target;
                LoadUserSettingsWorker.refresh(activity.getApplicationContext(), activity.getIntent().getData() != null);
                break;
            }
            case 5: {
                // Confirmed note deletion: reported as the fragment's own delete button reports
                // it, then the sheet closes.
                AddNoteBottomSheetDialogFragment fragment = (AddNoteBottomSheetDialogFragment) target;
                if (fragment.getListener() != null) {
                    fragment.getListener().onCancel();
                }
                fragment.dismiss();
                break;
            }
            case 6:
                // "Yes" to the first question leads to the typed confirmation.
                ((DeleteAccountActivity) target).restartWithStep(DeleteAccountActivity.Step.CONFIRM, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown dialog action " + kind);
        }
    }
}
