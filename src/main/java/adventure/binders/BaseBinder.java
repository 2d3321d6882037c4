/*
 * Holds the state every binder shares: the adapter it reports to, the screen context, the scan
 * source, and a list of content items that subclasses read by position. Item reads, counts and
 * inserts synchronize on the binder. Inserts map the given position to an index through the
 * delegate's section positions. Setting enabled to false hides all items without removing them.
 */
package adventure.binders;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.ScanSource;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;

public abstract class BaseBinder<T extends RecyclerView.ViewHolder> extends adapters.AdapterItem<T> {
    public final ArrayList<Long> pendingIds = new ArrayList<>();
    public final androidx.collection.LongSparseArray<ReviewBackend> reviewMap = new androidx.collection.LongSparseArray<>();
    public final FragmentManager fragmentManager;
    public final adapters.BaseAdapter2 delegate;
    public final Context context;
    public final ScanSource imageLoaderHelper;
    public boolean enabled = true;
    /**
     * The initial capacity of 50 only sizes the backing array; the list still grows past it.
     */
    public final ArrayList<ChapterContentItemBase> items = new ArrayList<>(50);

    public BaseBinder(adapters.BaseAdapter2 delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper) {
        super(delegate);
        this.fragmentManager = fragmentManager;
        this.delegate = delegate;
        this.context = context;
        this.imageLoaderHelper = imageLoaderHelper;
    }

    /** The screen this list was opened from; UNKNOWN when none was given. */
    public final ScanSource getScanSourceType() {
        return imageLoaderHelper != null ? imageLoaderHelper : ScanSource.UNKNOWN;
    }

    public final synchronized void addReviewId(long reviewId) {
        pendingIds.add(reviewId);
    }

    /**
     * The cast is unchecked, so the caller must assign the result to the element's real type, or a
     * ClassCastException is thrown at that assignment.
     */
    public final synchronized <T extends ChapterContentItemBase> T getItem(int position) {
        return (T)items.get(position);
    }

    // Number of items this binder shows; none while disabled
    @Override
    public final synchronized int getItemCount() {
        if (enabled) {
            return items.size();
        }
        return 0;
    }

    public final void insertItem(int position, ChapterContentItemBase item) {
        synchronized (this) {
            // The index returned by getPosition must lie between 0 and items.size(), as
            // ArrayList.add requires.
            items.add(getPosition(position), item);
        }

    }

    private synchronized int getPosition(int position) {
        try {
            // When the delegate is empty, or when the section lookup throws (the exception is then
            // logged and reported to Crashlytics), the result is 0, so the item is inserted at the
            // front of the list.
            if (delegate.getItemCount() != 0) {
                return delegate.getSectionPosition(position);
            }
        } catch (Exception ex) {
            Log.e("c","Exception", ex);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            return 0;
        }
        return 0;
    }
}
