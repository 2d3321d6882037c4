/*
 * Tests low flag bits, checks and names task state codes, sends a value and then a setter to a
 * composer, and moves a field off the UNSET marker by compare-and-set.
 */
package app.helpers2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.callbacks3.Callbacks;
import app.platform.Dispatch;
import app.composer.Composer;
import app.layout.LayoutNodeSetter;

public final class TaskState implements Dispatch.Handler {
    public TaskState(Callbacks.Listener listener, boolean flag, int value) {
    }

    /**
     * Tests bit 0: 6 gives true, 5 gives false.
     */
    public static boolean isFlagOneClear(int i) {
        return (i & 1) == 0;
    }

    /**
     * Tests bit 1: 5 gives true, 6 gives false.
     */
    public static boolean isFlagTwoClear(int i) {
        return (i & 2) == 0;
    }

    /**
     * Returns 1 or 2 unchanged; any other code throws a NullPointerException through `throw null`.
     */
    public static int normalizeState(int i) {
        if (i == 1) {
            return 1;
        }
        if (i != 2) {
            throw null;
        }
        return 2;
    }

    /**
     * The first value is recorded before the setter is applied with the second value.
     */
    public static void sendTwoValues(int first, Composer composer, int second, LayoutNodeSetter setter) {
        composer.recordValue(first);
        composer.applySetter(second, setter);
    }

    /**
     * Replaces the field only while it still holds the UNSET marker, so the first writer wins and
     * later calls return false.
     */
    public static boolean compareAndSetDefault(AtomicReferenceFieldUpdater updater, StateOwner owner, Object value) {
        Marker marker = QuantityPickerBottomSheetDialogFragment2.UNSET;
        do {
            if (updater.compareAndSet(owner, marker, value)) return true;
        } while (updater.get(owner) == marker);
        return false;
    }

    public static String stateName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "NONE";
        }
        if (i == 3) {
            return "READY";
        }
        return i == 4 ? "FIRED" : "null";
    }

    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}
