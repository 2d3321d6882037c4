/*
 * Saves the deals' vintages on the running thread, then posts a main-thread pass that redraws each
 * row whose price id appears in priceIds.
 */
package app.dispatch3;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * Background step after deals arrived (kind 2): saves the deals' vintages, then on the main thread
 * redraws every row whose requested price id (rows: adapter position -> price id) came back.
 */
public final class SaveDealVintagesTask implements Runnable {
    public final List<VintageBackend> vintages;
    public final List<Long> priceIds;
    public final SparseArrayCompat rows;
    public final RecyclerView.Adapter adapter;
    public final int kind;

    public SaveDealVintagesTask(List<VintageBackend> vintages, List<Long> priceIds, SparseArrayCompat rows, RecyclerView.Adapter adapter, int kind) {
        this.vintages = vintages;
        this.priceIds = priceIds;
        this.rows = rows;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        VintageHelper.saveAllVintages(vintages);
        // Posting only after saving means redrawn rows can read the stored vintages; the main
        // looper is used because adapter notifications belong on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < rows.size(); i++) {
                Object priceId = rows.valueAt(i);
                // Values are widened to long so contains matches the Long entries; for rows {4:
                // 17} and priceIds [17], position 4 is redrawn, and null values are skipped.
                if (priceId != null && priceIds.contains(((Number) priceId).longValue())) {
                    adapter.notifyItemChanged(rows.keyAt(i));
                }
            }
        });
    }
}
