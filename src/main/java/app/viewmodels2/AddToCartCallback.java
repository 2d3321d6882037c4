package app.viewmodels2;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.vivinomodels.ExplorePrice;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.bottles.BottleEntry;
import app.paging.LoadState;
import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends an add-to-cart request: a cart that came back is posted with the price of the wine added,
 * a rejection posts its error body.
 */
public final class AddToCartCallback implements Callback<CartBackend> {
    private final CartViewModel viewModel;
    private final PostCartBody body;

    public AddToCartCallback(CartViewModel viewModel, PostCartBody body) {
        this.viewModel = viewModel;
        this.body = body;
    }

    @Override
    public void onResponse(@NonNull Call<CartBackend> call, @NonNull Response<CartBackend> response) {
        CartBackend cart = response.body();
        if (response.isSuccessful() && cart != null) {
            viewModel.addToCartState.postValue(LoadState.SUCCESSFUL);
            viewModel.purchaseId.postValue(new BottleEntry(cart, priceOf(cart)));
        } else {
            viewModel.addToCartState.postValue(LoadState.FAILED);
            viewModel.aggregatedCheckoutData.postValue(response.errorBody());
        }
    }

    @Override
    public void onFailure(@NonNull Call<CartBackend> call, @NonNull Throwable t) {
        viewModel.addToCartState.postValue(LoadState.FAILED);
    }

    /**
     * The price of the last item in the cart, the one just added: the stored price when there is
     * one, else the price the cart reports.
     */
    private static ExplorePrice priceOf(CartBackend cart) {
        ExplorePrice price = new ExplorePrice();
        if (cart.items == null || cart.items.isEmpty()) {
            return price;
        }
        CartItemBackend item = cart.items.get(cart.items.size() - 1);
        if (item.price == null || item.price.id == null) {
            return price;
        }
        ExplorePrice stored = DatabaseHelper.getDaoSession().getExplorePriceDao().load(item.price.id);
        if (stored != null) {
            return stored;
        }
        price.setId(item.price.id);
        price.setAmount(item.price.amount != null ? item.price.amount : 0f);
        price.setCurrency(item.price.currency);
        return price;
    }
}
