// Stand-in for androidx.credentials (Credential Manager, not served): a credential that could not be saved.
package androidx.credentials.exceptions;

public abstract class CreateCredentialException extends Exception {
    /** The error type name the platform uses. */
    public final String type;
    private final CharSequence errorMessage;

    protected CreateCredentialException(String type, CharSequence errorMessage) {
        super(errorMessage == null ? null : errorMessage.toString());
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public CharSequence getErrorMessage() {
        return errorMessage;
    }
}
