// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): keeps the user's consent in memory. Consent is not given until the user
// (or a test) agrees; the stand-in shows no consent screens of its own.
package io.didomi.sdk;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;

public class Didomi {
    /** The IAB TCF purposes the stand-in asks consent for. */
    static final List<String> PURPOSES = Collections.unmodifiableList(Arrays.asList("cookies", "select_basic_ads",
            "create_ads_profile", "select_personalized_ads", "create_content_profile", "select_personalized_content",
            "measure_ad_performance", "measure_content_performance", "market_research", "improve_products"));

    private static Didomi instance;

    private final Set<String> enabledPurposes = new LinkedHashSet<>();
    private final Set<String> disabledPurposes = new LinkedHashSet<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private String userId;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /** The stand-in loads no remote configuration, so it is ready as soon as it exists. */
    public boolean isReady() {
        return true;
    }

    public synchronized UserStatus getUserStatus() {
        return new UserStatus(new UserStatus.Purposes(new UserStatus.Ids(enabledPurposes, disabledPurposes)));
    }

    /** Would show the consent notice when consent is still needed; the stand-in has no notice UI. */
    public void setupUI(FragmentActivity activity) {
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setUserAgreeToAll() {
        synchronized (this) {
            enabledPurposes.addAll(PURPOSES);
            disabledPurposes.clear();
        }
        consentChanged();
    }

    public void setUserDisagreeToAll() {
        synchronized (this) {
            disabledPurposes.addAll(PURPOSES);
            enabledPurposes.clear();
        }
        consentChanged();
    }

    private void consentChanged() {
        ConsentChangedEvent event = new ConsentChangedEvent();
        for (EventListener listener : listeners) {
            listener.consentChanged(event);
        }
    }

    /** Sets the user the consent belongs to; a different user starts with no consent. */
    public static void c(Didomi didomi, String userId) {
        synchronized (didomi) {
            if (userId != null && !userId.equals(didomi.userId)) {
                didomi.enabledPurposes.clear();
                didomi.disabledPurposes.clear();
            }
            didomi.userId = userId;
        }
    }

    /** The same, run once the SDK is ready. */
    public static void d(Didomi didomi, String userId) {
        c(didomi, userId);
    }
}
