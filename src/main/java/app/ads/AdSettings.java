package app.ads;

import app.api.KeyValueStore;
import com.soltator.models.PremiumSubscription;
import app.api.PremiumUtils;

/**
 * Ad settings read from the key-value store.
 */
public final class AdSettings {
	private AdSettings() {
	}

	/** The stored premium subscription, which decides whether ads are shown; null if none. */
	public static PremiumSubscription load(KeyValueStore store) {
		return PremiumUtils.getPremiumSubscription(store);
	}
}
