package app.checkout.payment;

import android.util.Log;

import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.retrofit.ApiClient;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.Source;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives the Stripe source made from a Google Pay result: its id becomes the order's payment
 * token, and the shipping and billing addresses Google Pay returned are filled into the order
 * body (off the main thread, as fillOrderAddresses blocks on the address format requests).
 */
public final class AnswerPickerAdapter implements ApiResultCallback<Source> {
    public final GooglePayMethod method;
    public final JSONObject paymentDataJson;

    public AnswerPickerAdapter(GooglePayMethod method, JSONObject paymentDataJson) {
        this.method = method;
        this.paymentDataJson = paymentDataJson;
    }

    @Override
    public void onSuccess(Source source) {
        method.orderBody.payment.stripe_token = source.getId();
        final GooglePaymentMethod googlePaymentMethod = ApiClient.GSON.fromJson(paymentDataJson.toString(), GooglePaymentMethod.class);
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> method.fillOrderAddresses(googlePaymentMethod, method.orderBody));
        executor.shutdown();
    }

    @Override
    public void onError(Exception e) {
        Log.e("f", "Google Pay source failed", e);
    }
}
