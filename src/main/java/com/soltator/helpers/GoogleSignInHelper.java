/*
 * Runs Google sign-in through one shared instance created on first use. signIn stores the caller's
 * listener, builds a client that asks for email, id and profile, signs out any cached account and
 * starts the sign-in activity with request code 9001. The host activity passes the result to
 * onActivityResult. It saves the account fields into preferences and hands the sign-in task to a
 * MultiTaskRunnable on a new thread.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callbacks5.LoadMoreListener;
import app.callbacks5.SelectionCallbacks;
import app.dispatch3.MultiTaskRunnable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;

/**
 * Helper that will contain all google signin logic
 */

public final class GoogleSignInHelper
{
	public static GoogleSignInHelper instance;
	public final Handler handler;
	public SelectionCallbacks listener;
	public LoadMoreListener secondaryListener;
	public GoogleSignInClient client;

	public GoogleSignInHelper()
	{
		handler = new Handler(Looper.getMainLooper());
	}

	public static GoogleSignInHelper getInstance()
	{
		if (instance == null)
		{
			instance = new GoogleSignInHelper();
		}

		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch (requestCode)
		{
			// For 9002 the task goes to the background runnable every time, with no preference
			// writes and no listener check.
			case 9002:
			{
				Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
				new Thread(new MultiTaskRunnable(13, this, googleSignInAccountTask)).start();
				break;
			}
			// 779 logs a non-OK result, then falls into the 9001 handling, so the intent is parsed
			// either way.
			case 779:
			{
				if (resultCode != Activity.RESULT_OK)
				{
					Log.e("k1", "SAVE: Canceled by user");
				}
			}
			// falls through to handle the sign-in result
			case 9001:
			{
				Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
				if (googleSignInAccountTask.isSuccessful())
				{
					GoogleSignInAccount account = googleSignInAccountTask.getResult();
					if (account != null)
					{
						// apply writes asynchronously; a null photo URL leaves any earlier stored
						// picture value in place.
						SharedPreferences.Editor userPrefEditor = CoreApplication.instance.getWineListPreferences().edit();
						userPrefEditor.putString("user_name",
								account.getEmail());
						if (account.getPhotoUrl() != null)
							userPrefEditor.putString("googleplus_user_picture",
									account.getPhotoUrl().toString());
						userPrefEditor.putString("googleplus_user_id",
								account.getId());
						userPrefEditor.putString("googleplus_user_username",
								account.getDisplayName());
						userPrefEditor.putString("google_user_firstname",
								account.getGivenName());
						userPrefEditor.putString("google_user_lastname",
								account.getFamilyName());

						userPrefEditor.apply();

						if (listener != null)
						{
							new Thread(new MultiTaskRunnable(13, this, googleSignInAccountTask)).start();
						}
					}

				}
				else if (listener != null)
				{
					// A failed task reaches the listener through onCleared; a successful task with
					// a null account reaches neither callback.
					listener.onCleared();
				}
				break;
			}
		}

	}

	public void signIn(Activity activity, SelectionCallbacks listener)
	{
		this.listener = listener;

		GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		gso.requestScopes(new com.google.android.gms.common.api.Scope(com.google.android.gms.common.Scopes.PROFILE));
		gso.requestEmail();
		gso.requestId();
		gso.requestProfile();

		GoogleSignInOptions gso2 = gso.build();
		client = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, gso2);
		// Signing out first clears the cached account, so the sign-in intent shows the account
		// chooser instead of reusing the last account.
		client.signOut();
		Intent signInIntent = client.getSignInIntent();
		activity.startActivityForResult(signInIntent, 9001);
	}
}
