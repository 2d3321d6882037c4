package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.Prefill
import q40.b_2
import q40.d_2
import q40.y_2

class PrefillCallback(private val viewModel: OrderSummaryViewModel) : d_2<Prefill> {
    override fun d(call: b_2<Prefill>, response: y_2<Prefill>) {
        // The body is posted without a null check. Non-success responses go to g_2.e with no
        // message.
        if (response.d()) {
            viewModel.prefillResult.postValue(Result.Success(response.b))
        } else {
            g_2.e(null, null, viewModel.prefillResult)
        }
    }

    override fun g(call: b_2<Prefill>, t: Throwable) {
        // Failures are ignored
    }
}
