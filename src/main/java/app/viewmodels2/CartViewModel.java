package app.viewmodels2;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.preference.PreferenceManager;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Subtotal;
import com.soltator.retrofit.ApiClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bottles.BottleEntry;
import app.dispatch3.FocusAndMeteringTask;
import app.paging.LoadState;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * State of adding one wine to a cart: the subtotal for the chosen price and bottle count, and the
 * outcome of the add-to-cart request.
 */
public final class CartViewModel extends ViewModel {

    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CoreApplication.instance);
    /** Where the cart ships to: the user's country and state when the model is made. */
    public final String shippingCountry = ApiClient.getCountryCode();
    public final String shippingState = ApiClient.getStateCode();

    public final MutableLiveData<LoadState> addToCartState = new MutableLiveData<>();
    /** The cart the wine went into, with its price. */
    public final MutableLiveData<BottleEntry> purchaseId = new MutableLiveData<>();
    /** The error body of a rejected add-to-cart request. */
    public final MutableLiveData<ResponseBody> aggregatedCheckoutData = new MutableLiveData<>();

    public final MutableLiveData<LoadState> subtotalState = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> subtotal = new MutableLiveData<>();
    public final MutableLiveData<Response<?>> subtotalError = new MutableLiveData<>();
    public volatile Call<Subtotal> subtotalCall;
    public volatile boolean requestCancelled;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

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
