package androidx.room;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.elbevik.MerchantViewModel;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.helpers.MentionAutoComplete;
import com.soltator.jsonModels.WebSocketSearchRequest;

import database.DatabaseHelper;

/**
 * Task runnable of the app (not a Room class); {@code kind} picks the task and the arguments
 * must be of the types that branch casts to.
 */
public final class n_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public n_2(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Posted 1.5 s after the first mention search: the search is sent once more (the
                // socket may still have been connecting), and the next search may schedule again.
                MentionAutoComplete autoComplete = (MentionAutoComplete) first;
                FragmentActivity activity = (FragmentActivity) second;
                autoComplete.searchScheduled = false;
                autoComplete.getWebSocket(activity).sendSearchRequest((WebSocketSearchRequest) third);
                break;
            }
            case 4: {
                // The fetched merchants were stored: they are read back and added to the map on
                // the main thread, so a merge running there at the same time is not lost.
                MerchantViewModel viewModel = (MerchantViewModel) first;
                List<?> ids = (List<?>) second;
                Map<Long, Merchant> loaded = new HashMap<>();
                for (Object id : ids) {
                    Merchant merchant = DatabaseHelper.getMerchantDao2().load((Long) id);
                    if (merchant != null) {
                        loaded.put((Long) id, merchant);
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    Map<Long, Merchant> current = viewModel.merchantsById.getValue();
                    Map<Long, Merchant> merchants = current != null ? new HashMap<>(current) : new HashMap<>();
                    merchants.putAll(loaded);
                    viewModel.merchantsById.setValue(merchants);
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
