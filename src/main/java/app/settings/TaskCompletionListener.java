/*
 * Holds two static helpers beside an OnCompleteListener whose onComplete does nothing. One is a
 * compare-and-set retry loop on a field updater, the other a mapper from a delegate code to its
 * name.
 */
package app.settings;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import com.google.android.gms.tasks.Task;



public final class TaskCompletionListener implements com.google.android.gms.tasks.OnCompleteListener {

    // Retries the compare-and-set for as long as the field still holds the expected value.
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object obj, Object expected, Object update) {
        do {
            if (updater.compareAndSet(obj, expected, update)) {
                return true;
            }
        } while (updater.get(obj) == expected);
        return false;
    }

    /**
     * 1, 2 and 3 map to NONE, NNAPI and GPU; any other code, such as 0, returns the text "null",
     * not a null reference.
     */
    public static String describeDelegate(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "NNAPI";
        }
        if (i == 3) {
            return "GPU";
        }
        return "null";
    }

    @Override
    public void onComplete(Task task) {

    }
}
