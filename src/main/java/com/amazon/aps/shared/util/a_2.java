package com.amazon.aps.shared.util;

import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

/**
 * A task posted to the main thread (an app class, not part of the ad SDK). kind 2: the club and the
 * user's subscription to it reach the subscription screen's callback.
 */
public final class a_2 implements Runnable {
	public final int kind;
	public final Object target;
	public final Object first;
	public final Object second;

	public a_2(int kind, Object target, Object first, Object second) {
		this.kind = kind;
		this.target = target;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		switch (this.kind) {
			case 2:
				((WineClubSubscriptionManagementActivity2.SubscriptionLoadCallback) this.target)
						.onLoaded((WineClub) this.first, (WineClubSubscriptionInfo) this.second);
				break;
			default:
				throw new IllegalArgumentException("Unknown kind " + this.kind);
		}
	}
}
