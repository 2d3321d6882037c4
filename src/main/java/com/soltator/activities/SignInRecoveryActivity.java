/*
 * Signs in to a recovered account: the email comes from the "recovered_email" extra and is locked,
 * so the user only enters a password. attemptSignIn starts a SignInTask on a new thread. That task
 * writes accessToken and refreshToken into this activity, then posts ShowRecoveryDialogTask or
 * ShowLoginErrorTask, which read and change the public view fields here. The dialog asks which
 * email to keep, and either choice starts a MergeAccountsTask on its own thread with a different
 * token. The sign-in menu item is enabled only while both fields hold text.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.ui2.DispatchingClickListener;
import app.di2.DebouncedClickListener;

import soltator.web.app.R;

public class SignInRecoveryActivity extends BaseFragmentActivity {
    public CustomTextInputFieldWithError emailField;
    public CustomTextInputFieldWithError passwordField;
    /**
     * Built once in onCreate and shown later by ShowRecoveryDialogTask.
     */
    public AlertDialog recoveryDialog;
	public View progressView;
    public TextView forgotPasswordText;
    public TextView wrongCredentialsText;
    public TextView needMoreHelpText;
	/**
	 * Null until onCreateOptionsMenu runs, so the text watchers check it before use.
	 */
	public MenuItem signInMenuItem;
	public String recoveredEmail;
	/**
	 * Set by SignInTask on its worker thread before it posts the dialog task, and read when a
	 * dialog button is pressed.
	 */
	public String accessToken;
	public String refreshToken;

    public static final int INITIAL_VALUE = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_in_recovery);
		forgotPasswordText = findViewById(R.id.txtForgotYourPassword);
		wrongCredentialsText = findViewById(R.id.txtEmailOrPasswordWasIncorrect);
		emailField = (CustomTextInputFieldWithError) findViewById(R.id.til_email);
		passwordField = (CustomTextInputFieldWithError) findViewById(R.id.til_password);
		progressView = findViewById(R.id.signin_progress);
		needMoreHelpText = findViewById(R.id.txtNeedMoreHelp);
		recoveredEmail = getIntent().getStringExtra("recovered_email");
		final String email = recoveredEmail;
		emailField.setText(email);
		// The email field stays locked, so sign-in always uses the recovered email.
		emailField.setTextInputLayoutEnabled(false);

		needMoreHelpText.setOnClickListener(new DebouncedClickListener(2000) {
			@Override
			public void onSingleClick(View v) {
				Context context = SignInRecoveryActivity.this;
				if (context != null) {
					Intent i = new Intent();
					// Starts the target through an explicit component that is named by a class
					// string rather than a class literal.
					i.setClassName(context, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl");
					context.startActivity(i);
				}
			}
		});

		forgotPasswordText.setOnClickListener(new DispatchingClickListener(this, 6));

		passwordField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(passwordField.getText().length() > 0) {
					if(signInMenuItem != null) {
						signInMenuItem.setEnabled(emailField.getText().trim().length() > 0);
					}
				} else if(signInMenuItem != null) {
					signInMenuItem.setEnabled(false);
				}
			}
		});
		
		emailField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// The email watcher checks untrimmed length; attemptSignIn still trims the email
				// and rejects one that is blank.
				if(emailField.getText().length() > 0) {
					if(signInMenuItem != null) {
						signInMenuItem.setEnabled(passwordField.getText().length() > 0);
					}
				}
				else if(signInMenuItem != null) {
					signInMenuItem.setEnabled(false);
				}
			}
		});
		
		// An editor action, such as done or enter, starts sign-in; key-up events are ignored.
		// Returning false leaves the keyboard's default handling in place.
		passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {	
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				attemptSignIn();
				return false;
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.merge_warning);
		// The dialog cannot be cancelled, so the user has to choose one of the two emails.
		builder.setCancelable(false);

		//Current email
		builder.setPositiveButton("current email", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				progressView.setVisibility(View.VISIBLE);
				// "Current email" keeps the existing ApiClient session and passes the recovered
				// account's access token to the merge.
				Thread mergeThread = new Thread(new MergeAccountsTask(SignInRecoveryActivity.this, accessToken));
				mergeThread.start();

			}
		});

		//Recovered email
		builder.setNegativeButton( "recovered email", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This is read before clearOAuth, while ApiClient.oAuth still holds the previous
				// session, so its token can be passed to the merge.
				String old_token = ApiClient.oAuth.getAccessToken();
				ApiClient.clearOAuth();
				// ApiClient is switched to the recovered account's tokens before the merge starts,
				// so the previous session's token is the one sent to MergeAccountsTask.
				OAuth oauth = new OAuth(accessToken, refreshToken, 0);
				ApiClient.setOAuth(oauth);

				Thread mergeThread = new Thread(new MergeAccountsTask(SignInRecoveryActivity.this, old_token));
				mergeThread.start();

			}
		});

		// Created here but shown only after a successful sign-in.
		recoveryDialog = builder.create();
		
		
	}

	@Override
	public final boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.signin, menu);
		// Kept so that the text watchers and ShowLoginErrorTask can enable or disable it.
		signInMenuItem = menu.findItem(soltator.web.app.R.id.action_signin);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case soltator.web.app.R.id.action_signin:
			attemptSignIn();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Started from the menu item and from the keyboard's editor action; it does nothing unless
	 * both fields have text, and each call that passes that check starts its own thread.
	 */
	public final void attemptSignIn() {
		String mEmail = emailField.getText().trim();
		String mPassword = passwordField.getText();

		if (mEmail.length() > 0 && mPassword.length()> 0) {
			progressView.setVisibility(View.VISIBLE);
			Thread signinThread = new Thread(new SignInTask(SignInRecoveryActivity.this,	mEmail,
					mPassword));
			signinThread.start();
		}
	}
}
