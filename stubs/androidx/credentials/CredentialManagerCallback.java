// Stand-in for androidx.credentials (Credential Manager, not served): the answer to an asynchronous request.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
