/*
 * Bridges the credit card payment method's callback to PaymentViewModel.paymentResult: an order
 * body posts Success, while an error is logged under tag2 and handed with paymentResult to g_2.e.
 */
package checkout.viewmodels

import android.util.Log
import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.PurchaseOrderBody
import app.checkout.payment.CheckoutPaymentMethod

class CreditCardPaymentCallback(private val viewModel: PaymentViewModel) : CheckoutPaymentMethod.PaymentCallback {
    override fun onOrderBody(purchaseOrderBody: PurchaseOrderBody) {
        viewModel.paymentResult.postValue(Result.Success(purchaseOrderBody))
    }

    override fun onError() {
        Log.e(viewModel.tag2, "\u203C\uFE0F onError while prepare CreditCardPaymentProvider")
        g_2.e("onError while prepare CreditCardPaymentProvider", null, viewModel.paymentResult)
    }
}
