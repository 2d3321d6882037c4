package app.elbevik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps merchants by id, ids still pending and ids to exclude. The map starts empty rather than
 * null.
 */
public final class MerchantViewModel extends ViewModel
{
    /**
     * Cached pool: threads are created as needed and reused when idle.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final HashSet<Long> pendingIds = new HashSet();
    public final MutableLiveData<Map<Long, Merchant>> merchantsById = new MutableLiveData<>(new HashMap<>());
    public final HashSet<Long> excludedIds = new HashSet();

    public interface MerchantMarker { }
}
