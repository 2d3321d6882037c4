// Stand-in for androidx.credentials (Credential Manager, not served): the options a sign-in request accepts.
package androidx.credentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GetCredentialRequest {
    /** The accepted kinds of credential, in the caller's order. */
    final List<CredentialOption> credentialOptions;

    GetCredentialRequest(List<CredentialOption> credentialOptions) {
        this.credentialOptions = Collections.unmodifiableList(credentialOptions);
    }

    public static final class Builder {
        private final List<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        public GetCredentialRequest build() {
            if (options.isEmpty()) {
                throw new IllegalArgumentException("credentialOptions should not be empty");
            }
            return new GetCredentialRequest(new ArrayList<>(options));
        }
    }
}
