package app.viewmodels2;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.ApiClient;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bottles.BottleEntry;
import app.dispatch3.FocusAndMeteringTask;
import app.paging.LoadState;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * State of adding one wine to a cart: the subtotal for the chosen price and bottle count, and the
 * outcome of the add-to-cart request.
 */
public final class CartViewModel extends ViewModel {

    public final SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
    /** Where the cart ships to: the user's country and state when the model is made. */
    public final String shippingCountry = ApiClient.getCountryCode();
    public final String shippingState = ApiClient.getStateCode();
    /** The vintage the screen was opened for (its "vintage_id" argument), 0 without one. */
    public final long vintageId;
    /** A destination (country, state) chosen for the cart while the picker is open. */
    public final MutableLiveData<Pair<String, String>> shippingDestination = new MutableLiveData<>();

    public final MutableLiveData<LoadState> addToCartState = new MutableLiveData<>();
    /** The cart the wine went into, with its price. */
    public final MutableLiveData<BottleEntry> purchaseId = new MutableLiveData<>();
    /** The error body of a rejected add-to-cart request. */
    public final MutableLiveData<ResponseBody> aggregatedCheckoutData = new MutableLiveData<>();
    public final LiveData<ResponseBody> addToCartResult = aggregatedCheckoutData;
    public final LiveData<BottleEntry> cartUpdates = purchaseId;

    public final MutableLiveData<LoadState> subtotalState = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> subtotal = new MutableLiveData<>();
    public final LiveData<Subtotal> subtotalResult = subtotal;
    public final MutableLiveData<Response<?>> subtotalError = new MutableLiveData<>();
    public volatile Call<Subtotal> subtotalCall;
    public volatile boolean requestCancelled;

    /** The merchants and prices offered for the vintage at the shipping destination. */
    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> checkoutPrices = new MutableLiveData<>();
    public final MutableLiveData<LoadState> checkoutPriceState = new MutableLiveData<>();
    /** The merchant that sells the first price offered, once the prices have loaded. */
    public final LiveData<MerchantBackend> merchantInfo = Transformations.map(checkoutPrices,
            (Function1<MerchantCheckoutPricesAndAvailability, MerchantBackend>) CartViewModel::firstMerchantWithPrice);
    /** Bottles a Plus member must order for a free one; 0 for everyone else. */
    public final MutableLiveData<Integer> bottlesRequired = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CartViewModel(SavedStateHandle handle) {
        Long vintage = handle.get("vintage_id");
        vintageId = vintage != null ? vintage : 0L;
    }

    private static MerchantBackend firstMerchantWithPrice(MerchantCheckoutPricesAndAvailability availability) {
        if (availability == null || availability.merchants_with_prices == null) {
            return null;
        }
        for (MerchantWithCheckoutPrices entry : availability.merchants_with_prices) {
            List<?> prices = entry.prices;
            if (prices != null && !prices.isEmpty()) {
                return entry.merchant;
            }
        }
        return null;
    }

    /** Loads the subtotal for this price and bottle count. */
    public void requestSubtotal(long priceId, int bottleCount) {
        updatePrice(priceId, bottleCount);
    }

    /** Loads the subtotal for this price; a load still running is cancelled first. */
    public void updatePrice(long priceId, Integer bottleCount) {
        Call<Subtotal> running = subtotalCall;
        if (running != null) {
            requestCancelled = true;
            running.cancel();
        }
        requestCancelled = false;
        subtotalState.setValue(LoadState.RUNNING);
        executor.execute(new FocusAndMeteringTask(this, priceId, bottleCount));
    }

    @Override
    protected void onCleared() {
        requestCancelled = true;
        Call<Subtotal> running = subtotalCall;
        if (running != null) {
            running.cancel();
        }
        executor.shutdownNow();
    }
}
