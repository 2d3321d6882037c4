package androidx.recyclerview.widget;

import androidx.lifecycle.MutableLiveData;

import com.soltator.helpers.Result;

/**
 * Error reporting of the app's view models (not a RecyclerView class). An instance is also the
 * wine-opened listener of the winery sponsorship page, which reports no analytics of its own.
 */
public final class g_2 implements app.market.TimeListener {

    /** Opening a wine from the winery page is tracked by the wine page itself. */
    @Override
    public void onTick(long vintageId) {
    }

    /** Posts a {@link Result.Failure} with the message and cause to the given live data. */
    public static void e(String message, Throwable throwable, MutableLiveData<? super Result.Failure> liveData) {
        liveData.postValue(new Result.Failure(message, throwable));
    }
}
