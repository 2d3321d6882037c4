/*
 * Click listener that passes its fixed user's id and the activity held by the given
 * CampaignManager to ActivityActions.openUserProfile.
 */
package app.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import app.callbacks5.ViewClickListener;

public final class ProfileClickListener implements ViewClickListener {
	public final CampaignManager adapter;
	public final User user;

	public ProfileClickListener(CampaignManager adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		ActivityActions.openUserProfile(adapter.activity, user.getId());
	}
}
