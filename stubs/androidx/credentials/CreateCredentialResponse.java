// Stand-in for androidx.credentials (Credential Manager, not served): the answer to saving a credential.
package androidx.credentials;

public class CreateCredentialResponse {
    private final String type;

    protected CreateCredentialResponse(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
