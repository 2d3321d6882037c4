/*
 * Holds the checkout screen's LiveData outputs along with the API and the subscription use case.
 * In this class only purchaseOrderResult is written, by checkout. CheckoutSubscriptionPlanJob
 * reads api and plusSubscriptionUseCase and posts to plusPurchaseOrderResult.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.g_2
import app.api.KeyValueStore
import app.data.repo.PlusSubscriptionRepositoryImpl
import app.helpers.AppUtils
import app.premium2.PlusSubscriptionUseCase
import com.soltator.helpers.Result
import com.soltator.helpers.Result.Failure
import com.soltator.helpers.Result.Success
import com.soltator.jsonModels.PlusPurchaseOrder
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.jsonModels.PurchaseOrderFull
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.requestbodies.CartContext
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The no-argument constructor leaves api and plusSubscriptionUseCase unset.
 */
class OrderSummaryViewModel() : ViewModel() {
    val prefillResult = MutableLiveData<Result<AddressFormat>>()
    val plusSubscriptionResult = MutableLiveData<PlusSubscription>()
    val cartResult = MutableLiveData<Result<CartBackend>>()
    val plusPurchaseOrderResult = MutableLiveData<Result<PlusPurchaseOrder>>()
    val purchaseOrderResult = MutableLiveData<Result<PurchaseOrderFull>>()
    val plusSubscriptionsResult = MutableLiveData<Result<PlusSubscription>>()
    val planResult = MutableLiveData<PlusSubscriptionPlan>()

    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, so any use needs the two-argument constructor or
     * explicit assignment first.
     */
    lateinit var api: SoltatorGoRestInterface
    lateinit var plusSubscriptionUseCase: PlusSubscriptionUseCase

    /**
     * The use case's repository wraps this same api instance, so subscription saving and checkout
     * calls go through one service.
     */
    constructor(api: SoltatorGoRestInterface, kvs: KeyValueStore) : this() {
        this.api = api
        this.plusSubscriptionUseCase = PlusSubscriptionUseCase(PlusSubscriptionRepositoryImpl(api), kvs)
    }

    /**
     * Enqueues the cart checkout in the CHECKOUT context and returns immediately; the outcome
     * reaches purchaseOrderResult later through postValue, which may be called from any thread.
     */
    fun checkout(cartId: Long, purchaseOrderBody: PurchaseOrderBody) {
        api.checkoutCart(cartId, purchaseOrderBody, CartContext.CHECKOUT)
                .enqueue(object : Callback<PurchaseOrderFull> {
                    override fun onResponse(call: Call<PurchaseOrderFull>, response: Response<PurchaseOrderFull>) {
                        if (response.isSuccessful) {
                            purchaseOrderResult.postValue(Success(response.body()) as Result<PurchaseOrderFull>)
                        } else {
                            // The message comes from the parsed error body; if parsing returns
                            // null or has no error, Failure carries a null message.
                            val error = AppUtils.parseErrorFromResponse(response)
                            val soltatorError = error?.error

                            purchaseOrderResult.postValue(Failure(soltatorError?.message, null))
                        }
                    }

                    override fun onFailure(call: Call<PurchaseOrderFull>, t: Throwable) {
                        // Transport failures hand only the throwable to g_2.e, with no message.
                        g_2.e(null, t, purchaseOrderResult)
                    }
                })
    }
}
