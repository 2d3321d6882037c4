/*
 * Runs on the UI thread after a sign-in attempt fails and updates the SignInRecoveryActivity that
 * it reaches through the SignInTask. It always shows the error and help texts, turns both fields
 * red, re-enables the sign-in item and hides the progress view, so the user can try again. The
 * error text changes only when the response has an error body.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.views.AnimationUtils;

import retrofit2.Response;
import app.helpers.AppUtils;

import soltator.web.app.R;

public final class ShowLoginErrorTask implements Runnable {
    public final SignInTask signInTask;
    public final Response<OAuth> apiResponse;

    public ShowLoginErrorTask(final SignInTask signInTask, final Response<OAuth> apiResponse) {
        this.signInTask = signInTask;
        this.apiResponse = apiResponse;
    }

    @Override
    public final void run() {
        signInTask.activity.wrongCredentialsText.setVisibility(View.VISIBLE);
        final SignInRecoveryActivity a =
                signInTask.activity;
        a.needMoreHelpText.setVisibility(View.VISIBLE);
        // A null response, which SignInTask passes after an IOException, skips this block and
        // leaves the error text as it was.
        if (apiResponse != null && apiResponse.errorBody() != null) {
            ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(apiResponse);
            // Picks the message: no parseable code gives oops_error, "invalid_credentials" gives
            // the_password_is_not_correct, "non_existing_user" gives email_does_not_exist, and any
            // other code, for example "rate_limited", gives email_or_password_was_incorrect.
            int erroMessageResourceId = R.string.oops_error;
            if (errorResponse != null && errorResponse.getError() != null && errorResponse.getError().getCode() != null) {
                erroMessageResourceId = R.string.email_or_password_was_incorrect;
                if ("invalid_credentials".equals(errorResponse.getError().getCode())) {
                    erroMessageResourceId = R.string.the_password_is_not_correct;
                } else if ("non_existing_user".equals(errorResponse.getError().getCode())) {
                    erroMessageResourceId = R.string.email_does_not_exist;
                }
            }
            a.wrongCredentialsText.setText(null);
            AnimationUtils.changeText(a.wrongCredentialsText, erroMessageResourceId);
        }
        a.emailField.setEditTextColor(R.color.ruby_bold);
        a.passwordField.setEditTextColor(R.color.ruby_bold);
        // The item is null until the options menu has been created.
        if (a.signInMenuItem != null) {
            a.signInMenuItem.setEnabled(true);
        }
        // Hides the progress view that attemptSignIn showed before it started the request.
        a.progressView.setVisibility(View.GONE);
    }
}
