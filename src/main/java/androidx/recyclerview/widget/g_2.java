package androidx.recyclerview.widget;

import androidx.lifecycle.MutableLiveData;

import com.soltator.helpers.Result;

/**
 * Error reporting of the app's view models (not a RecyclerView class).
 */
public final class g_2 {

    /** Posts a {@link Result.Failure} with the message and cause to the given live data. */
    public static void e(String message, Throwable throwable, MutableLiveData<? super Result.Failure> liveData) {
        liveData.postValue(new Result.Failure(message, throwable));
    }
}
