package checkout;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.ui.WineClubMaximumPriceAdapter;

import com.soltator.checkout.R;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

/**
 * Wine club helpers: the acquisition source the club requests are made with, the user's
 * subscription to a club (loaded off the main thread), the price tier picker and the club texts.
 */
public final class AsyncExecutor {

    private static final String TAG = "AsyncExecutor";

    /** Where the user came to the club from; deep links and redirects set it. */
    public static AcquisitionSource acquisitionSource = AcquisitionSource.ORGANIC;

    /** Results of background loads are posted here. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The last subscription info loaded per club id, used when a later load fails. */
    private static final Map<Long, WineClubSubscriptionInfo> subscriptionInfos = new ConcurrentHashMap<>();

    private AsyncExecutor() {
    }

    /** Receives the price tier the user picks. */
    public interface Callback {
        void onPriceTierSelected(int index);
    }

    /** Receives the club and the user's subscription to it, or the error. */
    public interface ExecutorCallback {
    }

    /** The selection work of one price tier picker. */
    public static final class Work {
        public final Callback callback;

        public Work(Callback callback) {
            this.callback = callback;
        }
    }

    /** Whether any of the subscriptions is still running (active or with an open issue). */
    public static boolean hasSubscription(List<WineClubSubscription> subscriptions) {
        if (subscriptions != null) {
            for (WineClubSubscription subscription : subscriptions) {
                if (subscription != null && subscription.status != null && subscription.status != SubscriptionStatus.INACTIVE) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Loads the user's subscription to the club in the background, so the club screens find it. */
    public static void execute(WineClub club) {
        if (club == null || club.id == null) {
            return;
        }
        executor.execute(() -> getSubscriptionInfo(club));
    }

    /**
     * Blocking: the user's subscription to the club, or null when the user has none. When the
     * request fails, the info loaded last time is returned.
     */
    public static WineClubSubscriptionInfo getSubscriptionInfo(WineClub club) {
        try {
            Response<List<WineClubSubscription>> response = ApiClient.getService().getWineClubUserSubscriptions().execute();
            if (!response.isSuccessful()) {
                return subscriptionInfos.get(club.id);
            }
            List<WineClubSubscription> subscriptions = response.body();
            if (subscriptions != null) {
                for (WineClubSubscription subscription : subscriptions) {
                    if (club.id.equals(subscription.wineClubId)) {
                        WineClubSubscriptionInfo info = fetchSubscriptionInfo(club.id, subscription.id);
                        return info != null ? info : subscriptionInfos.get(club.id);
                    }
                }
            }
            subscriptionInfos.remove(club.id);
            return null;
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            return subscriptionInfos.get(club.id);
        }
    }

    /** Blocking: the subscription's current info, or null when it cannot be loaded. */
    public static WineClubSubscriptionInfo fetchSubscriptionInfo(long clubId, long subscriptionId) {
        try {
            Response<WineClubSubscriptionInfo> response = ApiClient.getService().getSubscriptionInfo(clubId, subscriptionId).execute();
            WineClubSubscriptionInfo info = response.isSuccessful() ? response.body() : null;
            if (info != null) {
                subscriptionInfos.put(clubId, info);
            }
            return info;
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            return null;
        }
    }

    /** The position of the subscription's selected option among the club's options; 0 when absent. */
    public static int getSelectedOptionIndex(WineClub club, WineClubSubscriptionInfo info) {
        if (club != null && club.options != null && info != null && info.selectedOption != null) {
            for (int i = 0; i < club.options.size(); i++) {
                Long id = club.options.get(i).id;
                if (id != null && id.equals(info.selectedOption.id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Shows the club's price tiers as a list in the container with selectedIndex picked; a tap on
     * another tier reports its index to the callback.
     */
    public static void populateOptions(ViewGroup container, List<WineClubOptions> options, int selectedIndex, Callback callback) {
        RecyclerView list = container.findViewWithTag(TAG);
        if (list == null) {
            list = new RecyclerView(container.getContext());
            list.setTag(TAG);
            list.setLayoutManager(new LinearLayoutManager(container.getContext()));
            container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        AtomicInteger selection = new AtomicInteger(selectedIndex);
        WineClubMaximumPriceAdapter adapter = new WineClubMaximumPriceAdapter(options, true,
                new RecyclerPreDrawListener(new Work(callback), list, container, selection));
        adapter.selectedPosition = selectedIndex;
        list.setAdapter(adapter);
        list.scrollToPosition(Math.max(0, selectedIndex));
    }

    /** A price tier was tapped in a list built by populateOptions. */
    public static void onPriceSelected(Work work, RecyclerView list, View anchor, AtomicInteger selection, int position) {
        selection.set(position);
        list.smoothScrollToPosition(position);
        work.callback.onPriceTierSelected(position);
    }

    /** Sets the club text: the string, given the club's bottles per box and lowest price. */
    public static void setClubText(TextView view, int textRes, WineClub club) {
        WineClubOptions first = club != null && club.options != null && !club.options.isEmpty() ? club.options.get(0) : null;
        if (first == null) {
            view.setText(textRes);
            return;
        }
        view.setText(view.getContext().getString(textRes, first.bottleCount, first.price));
    }

    /** The selling point every club preview lists. */
    public static int sellingPointText() {
        return R.string.free_shipping;
    }

    /**
     * The club alone carries no shipment of the user, so its shipment fields are hidden until a
     * subscription fills them.
     */
    public static void bindShipment(WineClub club, View dateView, View statusView) {
        dateView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }
}
