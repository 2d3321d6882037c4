/*
 * Shows the server's message in a field's error view when a validation answer says the value is
 * invalid.
 */
package checkout;

import com.soltator.jsonModels.address.ValidateField;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ValidateFieldCallback implements Callback<ValidateField> {

    public final CustomTextInputFieldWithError errorView;

    public ValidateFieldCallback(CustomTextInputFieldWithError errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onResponse(Call<ValidateField> call, Response<ValidateField> response) {
        if (response.isSuccessful()) {
            ValidateField body = response.body();
            // An unsuccessful response, a missing body or a valid result leaves the error view
            // untouched.
            if (body != null && !body.valid) {
                CheckoutFormController.showError(this.errorView, body.message);
            }
        }
    }

    @Override
    public void onFailure(Call<ValidateField> call, Throwable t) {
    }
}
