// Stand-in for androidx.credentials (Credential Manager, not served): one kind of credential a request accepts.
package androidx.credentials;

public abstract class CredentialOption {
    final String type;

    protected CredentialOption(String type) {
        this.type = type;
    }
}
