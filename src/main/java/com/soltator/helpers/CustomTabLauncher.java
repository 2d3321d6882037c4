/*
 * Opens a URL in a Chrome Custom Tab styled with the app's colors, optionally after asking the
 * user to confirm leaving the app. The constructor binds to the Chrome custom tabs service through
 * a CustomTabsConnection, which warms the browser up. Callers set url and optionally flags, then
 * call showLeaveDialog or openInCustomTab. They call unbind when done to release the binding.
 */
package com.soltator.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.soltator.android.R;
import com.soltator.checkout.activities.DismissCancelListener;

import checkout.DeleteAccountClickListener;

public final class CustomTabLauncher
{
	public final Context context;
	public final CustomTabsConnection connection;
	/**
	 * Must be set before openInCustomTab; showLeaveDialog shows nothing while it is null.
	 */
	public String url;
	/**
	 * When non-null, setFlags replaces all of the launch intent's flags rather than adding to
	 * them.
	 */
	public Integer flags;

	public CustomTabLauncher(Context context)
	{
		this.context = context;
		this.connection = new CustomTabsConnection();
		CustomTabsClient.bindCustomTabsService(this.context, "com.android.chrome", this.connection);
	}

	public void openInCustomTab()
	{
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		CustomTabColorSchemeParams.Builder scheme = new CustomTabColorSchemeParams.Builder();
		scheme.setNavigationBarColor(ContextCompat.getColor(this.context, R.color.ruby_bold_247));
		scheme.setToolbarColor(ContextCompat.getColor(this.context, R.color.ruby_bold));
		builder.setUrlBarHidingEnabled(true);
		builder.setDefaultColorSchemeParams(scheme.build());

		CustomTabsIntent customTabsIntent = builder.build();
		Bundle headers = new Bundle();
		// These go through Browser.EXTRA_HEADERS, so the browser sends them as extra request
		// headers when it loads the URL.
		headers.putString("Referer", "http://www.shop.example");
		headers.putString("X-IN-APP", "true");

		customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers);
		if (flags != null)
		{
			customTabsIntent.intent.setFlags(flags);
		}
		customTabsIntent.launchUrl(this.context, Uri.parse(url));
	}


	public void unbind()
	{
		if (context != null && connection != null)
		{
			try
			{
				// unbindService throws if the connection is not bound, for example on a second
				// unbind call, and that exception is swallowed here.
				context.unbindService(connection);
			}
			catch (Exception e)
			{
				//do nothing
			}
		}
	}

	public void showLeaveDialog()
	{
		if (url != null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.you_are_about_to_leave_soltator);
			builder.setMessage(R.string.when_buying_from_external_shops_message);
			builder.setPositiveButton(context.getString(R.string.proceed), new DeleteAccountClickListener(CustomTabLauncher.this, 1));
			builder.setNegativeButton(context.getString(R.string.cancel), new DismissCancelListener(1));
			builder.show();
		}
	}

}
