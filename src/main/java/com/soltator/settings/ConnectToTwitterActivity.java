/*
 * Screen that either links a Twitter account or offers to unlink it, and closes itself when it is
 * done. On create it needs a signed-in user and a network. With no stored Twitter user name it
 * starts authorization, whose result comes back through onActivityResult and on to LoginCallback;
 * otherwise it shows the sign-out dialog, which calls back into onDisconnect or
 * onDisconnectCancelled. onDisconnect sends the unlink request and hands its progress dialog to
 * DisconnectTwitterCallback, while showError is used by SocialConnectCallback.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.PriceFormatter;

import app.network.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;

import app.settings.DisconnectTwitterCallback;

import soltator.web.app.R;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutFromCallbacks {
    public static final int RESULT_NONE = 0;
    /**
     * Null until authorization starts in onCreate, and it stays null on the sign-out path.
     */
    public TwitterAuthClient twitterAuthHelper;

    @Override
    public final void onDisconnect() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        // The progress dialog goes to the callback together with this activity; nothing in this
        // class dismisses it.
        api.disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new DisconnectTwitterCallback(this, progressDialog));
    }

    public final void showError(String message) {
        CoreApplication.showSnackbar(this, message);
    }

    /** Keeping the connection leaves nothing to do on this screen. */
    @Override
    public final void onDisconnectCancelled() {
        supportFinishAfterTransition();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded so the auth client can complete the flow that authorize started;
        // this is skipped when no authorization was started.
        if (twitterAuthHelper != null) {
            twitterAuthHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a user id above 0, or without a network, the screen finishes at once.
        if (CoreApplication.getCurrentUserId() > 0 && NetworkUtils.isNetworkAvailable()) {
            String twitterUserName = preferenceStore.getString("twitter_user_name", "");
            if (TextUtils.isEmpty(twitterUserName)) {
                twitterAuthHelper = new TwitterAuthClient();
                twitterAuthHelper.authorize(this, new LoginCallback(this));
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = PriceFormatter.beginTransaction(fragmentManager, fragmentManager);
                // Any dialog already shown under the same tag is removed in the same transaction,
                // so two copies are not left on screen.
                Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (findFragmentByTag != null) {
                    fragmentTransaction.remove(findFragmentByTag);
                }
                fragmentTransaction.addToBackStack(null);
                SignOutFromDialogFragment signOutFromDialogFragment = new SignOutFromDialogFragment();
                Bundle args = new Bundle();
                args.putInt("arg_type", 1);
                signOutFromDialogFragment.setArguments(args);
                signOutFromDialogFragment.show(fragmentTransaction, "signOutFromDialog");
            }
            return;
        }
        finish();
    }
}
