package checkout;

/** Steps of a Google Pay payment request. */
public final class GooglePayRequest {

    private GooglePayRequest() {
    }

    /** Told when Google Pay is ready for the request, so the payment can go ahead. */
    public interface SuccessListener {
        void onSuccess();
    }
}
