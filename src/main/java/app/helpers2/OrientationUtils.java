/*
 * Writes a set's size into a Parcel ahead of its elements, maps orientation codes to names, and
 * runs compare-and-set loops on a controller field, one of which fills it only while it is empty.
 */
package app.helpers2;

import android.os.Parcel;

import app.callbacks3.Callbacks;
import app.dispatch.UseCaseController;
import app.platform.Dispatch;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class OrientationUtils implements Dispatch.Handler {
    public OrientationUtils(Callbacks.Listener listener, float value) {
    }

    /**
     * Only the count is written here; the caller must then write each element from the returned
     * iterator, so a reader can take the count and read that many items.
     */
    public static Iterator writeSetAndIterate(Set set, Parcel parcel) {
        parcel.writeInt(set.size());
        return set.iterator();
    }

    /**
     * Installs the controller only while the field is null, and returns false once another thread
     * has filled it.
     */
    public static boolean compareAndSetNull(AtomicReferenceFieldUpdater updater, Object owner, UseCaseController controller) {
        do {
            if (updater.compareAndSet(owner, null, controller)) return true;
        } while (updater.get(owner) == null);
        return false;
    }

    public static boolean compareAndSetValue(AtomicReferenceFieldUpdater updater, Object owner, UseCaseController expected, UseCaseController value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    public static String orientationName(int i) {
        if (i == 1) {
            return "Horizontal";
        }
        // 1 is Horizontal and 2 is Vertical; any other code yields the string "null".
        return i == 2 ? "Vertical" : "null";
    }

    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}
