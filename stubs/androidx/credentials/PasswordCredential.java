// Stand-in for androidx.credentials (Credential Manager, not served): a saved user id and password.
package androidx.credentials;

public final class PasswordCredential extends Credential {
    public static final String TYPE_PASSWORD_CREDENTIAL = "android.credentials.TYPE_PASSWORD_CREDENTIAL";

    private final String id;
    private final String password;

    public PasswordCredential(String id, String password) {
        super(TYPE_PASSWORD_CREDENTIAL);
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}
