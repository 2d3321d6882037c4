// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): the user's consent.
package io.didomi.sdk;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UserStatus {
    private final Purposes purposes;

    UserStatus(Purposes purposes) {
        this.purposes = purposes;
    }

    public Purposes getPurposes() {
        return purposes;
    }

    /**
     * Holds only the consent ids, unlike the SDK's Purposes, which also carries global and
     * legitimate-interest ids.
     */
    public static final class Purposes {
        private final Ids consent;

        Purposes(Ids consent) {
            this.consent = consent;
        }

        public Ids getConsent() {
            return consent;
        }
    }

    public static final class Ids {
        private final Set<String> enabled;
        private final Set<String> disabled;

        Ids(Set<String> enabled, Set<String> disabled) {
            this.enabled = Collections.unmodifiableSet(new LinkedHashSet<>(enabled));
            this.disabled = Collections.unmodifiableSet(new LinkedHashSet<>(disabled));
        }

        public Set<String> getEnabled() {
            return enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }
    }
}
