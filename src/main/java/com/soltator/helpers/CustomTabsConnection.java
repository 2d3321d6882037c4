/*
 * Service connection for the Chrome custom tabs binding: it logs connect and disconnect, and on
 * connect asks the browser to warm up.
 */
package com.soltator.helpers;

import android.content.ComponentName;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class CustomTabsConnection extends CustomTabsServiceConnection
{

	@Override
	public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient)
	{
		Log.w("CustomTabs", "connected");

		try
		{
			// warmup takes reserved flags, passed as 0; any failure is ignored.
			if (customTabsClient != null)
				customTabsClient.warmup(0L);
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		Log.w("CustomTabs", "disconnected");
	}
}
