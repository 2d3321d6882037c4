package checkout;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.jsonModels.address.ValidateFieldError;
import com.soltator.jsonModels.address.ValidateFieldErrorResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the shipping section result to the controller exactly once per answer: the field errors
 * of a refused address, or none for an accepted one. A network failure, or a refusal whose error
 * body yields no field errors, is shown as an error instead.
 */
public final class ShippingInfoCallback implements Callback<Void> {

    public final CheckoutFormController owner;
    public final String sectionName;
    public final Long subscriptionId;

    public ShippingInfoCallback(CheckoutFormController controller, Long subscriptionId) {
        this.owner = controller;
        this.subscriptionId = subscriptionId;
        this.sectionName = "Shipping info";
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        boolean isSuccessful = response.isSuccessful();
        String section = this.sectionName;
        Long subscriptionId = this.subscriptionId;
        if (!isSuccessful) {
            // on error, parse body
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // Any failure while reading or parsing, including a null parse result reaching
                // errorResponse.error, falls through to the error message.
                try {
                    // The error body can be read only once, so it is kept in a string before
                    // parsing.
                    String bodyString = errorBody.string();
                    if (!TextUtils.isEmpty(bodyString)) {
                        Gson gson = new Gson();
                        ValidateFieldErrorResponse errorResponse =
                                gson.fromJson(bodyString, ValidateFieldErrorResponse.class);

                        ValidateFieldError fieldError = errorResponse.error;
                        if (fieldError != null) {
                            List<FieldError> errors = fieldError.errors;
                            if (errors != null && !errors.isEmpty()) {
                                CheckoutFormController.onValidationResult(
                                        owner, errorResponse.error.errors, subscriptionId, owner.enabled, section
                                );
                                // Returning here prevents the error message below.
                                return;
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // swallow parse errors
                }
            }
            // A refusal without readable field errors leaves the address unchecked, as a network
            // failure does: the user is told and can continue again.
            CheckoutFormController.showError(owner.activity, owner.activity.getString(R.string.something_went_wrong_please_try_again_later));
            return;
        }
        // success
        CheckoutFormController.onValidationResult(owner, null, subscriptionId, owner.enabled, section);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A network failure leaves the address unchecked: the user is told and can continue again.
        CheckoutFormController.showError(owner.activity, owner.activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
