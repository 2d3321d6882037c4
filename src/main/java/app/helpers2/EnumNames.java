/*
 * Turns small integer codes into display names for user types, image formats and layout phases,
 * and offers a seeded map hash, a one-element service iterator and a swap that fills an empty
 * reference with an observer. Instances ignore their constructor arguments and serve only as a
 * dispatch handler.
 */
package app.helpers2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.concurrent.atomic.AtomicReference;

import app.callbacks3.Callbacks;
import app.platform.Dispatch;
import app.events.Observer;
import app.stubs.StubService;

public final class EnumNames implements Dispatch.Handler {
    public EnumNames(Callbacks.Listener listener, int value, long first, long second) {
    }

    /**
     * Only 1 and 2 are valid; any other code throws a NullPointerException through `throw null`.
     */
    public static String userTypeName(int i) {
        if (i == 1) {
            return "user";
        }
        if (i == 2) {
            return "anonymous";
        }
        throw null;
    }

    /**
     * Int arithmetic wraps on overflow, so a large hash times the multiplier can come out
     * negative.
     */
    public static int hashWithMap(Map map, int seed, int multiplier) {
        return (map.hashCode() + seed) * multiplier;
    }

    /**
     * Any failure while building the single stub service is rethrown as a
     * ServiceConfigurationError that keeps the original message and cause.
     */
    public static Iterator serviceIterator() {
        try {
            return Arrays.asList(new FacebookFriendsCallback[]{new StubService()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Sets the observer only while the reference is empty; once another thread has stored a value
     * first, the loop exits and returns false.
     */
    public static boolean compareAndSetNull(AtomicReference reference, Observer observer) {
        do {
            if (reference.compareAndSet(null, observer)) return true;
        } while (reference.get() == null);
        return false;
    }

    public static String imageFormatName(int i) {
        if (i == 1) {
            return "PRIV";
        }
        if (i == 2) {
            return "YUV";
        }
        if (i == 3) {
            return "JPEG";
        }
        // Unknown codes return the string "null", not a null reference.
        return i == 4 ? "RAW" : "null";
    }

    public static String layoutPhaseName(int i) {
        if (i == 1) {
            return "Measuring";
        }
        if (i == 2) {
            return "LookaheadMeasuring";
        }
        if (i == 3) {
            return "LayingOut";
        }
        if (i == 4) {
            return "LookaheadLayingOut";
        }
        return i == 5 ? "Idle" : "null";
    }

    /**
     * It only casts and calls getClass, so the call does nothing beyond throwing on a null or
     * non-Callbacks argument.
     */
    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}
