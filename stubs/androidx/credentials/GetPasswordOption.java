// Stand-in for androidx.credentials (Credential Manager, not served): asks for a saved password.
package androidx.credentials;

public final class GetPasswordOption extends CredentialOption {
    public GetPasswordOption() {
        super(PasswordCredential.TYPE_PASSWORD_CREDENTIAL);
    }
}
