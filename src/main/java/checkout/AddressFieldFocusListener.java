/*
 * Runs when an address input loses focus and checks the text typed there. Nothing happens when the
 * field gains focus or the text is empty. A non-empty value is checked against the field's mask
 * pattern locally. It may also be sent to the server for validation, and ValidateFieldCallback
 * later shows that answer in the same error view. It may also trigger prefilling of related fields
 * through the controller.
 */
package checkout;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.Field;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import java.util.ArrayList;

public final class AddressFieldFocusListener implements View.OnFocusChangeListener {

    public final CheckoutFormController owner;
    public final TextInputLayout inputLayout;
    public final Field field;
    public final CustomTextInputFieldWithError errorView;
    public final String fieldName;

    public AddressFieldFocusListener(CheckoutFormController owner,
                                     TextInputLayout inputLayout,
                                     Field field,
                                     CustomTextInputFieldWithError errorView,
                                     String fieldName) {
        this.owner = owner;
        this.inputLayout = inputLayout;
        this.field = field;
        this.errorView = errorView;
        this.fieldName = fieldName;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CheckoutFormController controller = this.owner;
        if (!hasFocus) {
            String value = this.inputLayout.getEditText().getText().toString();
            if (!TextUtils.isEmpty(value)) {
                // String.matches needs the whole value to match the pattern, so a partial match
                // counts as invalid. An empty or null mask skips the check.
                if (!TextUtils.isEmpty(this.field.mask_regex) && !value.matches(this.field.mask_regex)) {
                    CheckoutFormController.showError(
                            this.errorView,
                            controller.context.getString(R.string.invalid)
                    );
                }
                if (this.field.must_validate) {
                    this.errorView.removeErrorMessages();
                    // getInstance() is called before getService(). The remote check is
                    // asynchronous, so its result reaches errorView after this method has
                    // returned.
                    ApiClient.getInstance();
                    ApiClient.getService()
                            .validateField(controller.countryCode, this.fieldName, this.errorView.getText())
                            .enqueue(new ValidateFieldCallback(this.errorView));
                }
                ArrayList<String> prefillFields = this.field.prefill_fields;
                // Prefilling runs only when the field lists dependent fields. A null or empty list
                // skips it.
                if (prefillFields != null && !prefillFields.isEmpty()) {
                    controller.prefillFields(this.fieldName, value, true);
                }
            }
        }
    }
}
