/*
 * Groups helpers around registration state: a five-entry code table and names for registration
 * states, Parcel writers that put a size or an int pair first, a phone-number metadata pair, a
 * step that finishes a trace timer, and compare-and-set loops, one of which swaps in a shared
 * fallback result. The accumulator helper and the service iterator build new objects on each call,
 * so no state carries between calls.
 */
package app.helpers2;

import android.os.Parcel;

import com.google.firebase.perf.util.Timer;
import com.stripe.android.uicore.elements.PhoneNumberFormatter;

import app.dispatch.Accumulator;
import app.dispatch.WineResultsFragment;
import app.dispatch3.BitmaskHelper;
import app.helpers.AppUtils;
import app.callbacks3.Callbacks;
import app.platform.Dispatch;
import kotlin.Pair;
import app.metrics.TraceMetric;
import app.services.Defaults;
import app.services.OverrideTweaksFilterResult;
import app.services.Service;
import app.stubs.NoopService;
import app.tracing.MetricSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RegistrationState implements Dispatch.Handler {
    public RegistrationState(Callbacks.Listener listener, int value) {
    }

    public static int[] _values() {
        return BitmaskHelper.values(5);
    }

    /**
     * Both entries go into the first accumulator, but it is the second accumulator that is
     * appended to results; the returned Accumulator is new and empty.
     */
    public static Accumulator addTwoEntriesAndCreate(int key1, WineResultsFragment.Item item1, Accumulator accumulator1, int key2, WineResultsFragment.Item item2, ArrayList results, Accumulator accumulator2) {
        accumulator1.add(WineResultsFragment.entry(key1, item1));
        accumulator1.add(WineResultsFragment.entry(key2, item2));
        results.add(accumulator2);
        return new Accumulator();
    }

    /**
     * A failure while creating the no-op service is rethrown as a ServiceConfigurationError
     * carrying the original message and cause.
     */
    public static Iterator serviceIterator() {
        try {
            return Arrays.asList(new Service[]{new NoopService()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Writes only the size; the caller writes the elements from the returned iterator in list
     * order, so a reader can read them back by count.
     */
    public static Iterator writeListAndIterate(List list, Parcel parcel) {
        parcel.writeInt(list.size());
        return list.iterator();
    }

    /**
     * The fourth string becomes the pair's first value, and the other three, in order, build the
     * formatter metadata.
     */
    public static Pair formatPhoneNumber(String s, String s1, String s2, String s3) {
        return AppUtils.pairOf(s3, new PhoneNumberFormatter.Metadata(s, s1, s2));
    }

    /**
     * The Integer is unboxed when written, so a null one throws a NullPointerException after the
     * first int is already in the parcel.
     */
    public static void writeIntPair(Parcel parcel, int value, Integer integer) {
        parcel.writeInt(value);
        parcel.writeInt(integer);
    }

    /**
     * The metric gets the timer's reading before the other metric is submitted.
     */
    public static void finishTimer(Timer timer, TraceMetric metric, TraceMetric other) {
        metric.recordTime(timer.b());
        MetricSink.submit(other);
    }

    public static boolean compareAndSetObject(AtomicReferenceFieldUpdater updater, Object owner, Marker expected, Object value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    /**
     * Replaces expected with the shared fallback result, and returns false once the field holds
     * anything else.
     */
    public static boolean compareAndSetState(AtomicReferenceFieldUpdater updater, Object owner, Object expected) {
        OverrideTweaksFilterResult fallback = Defaults.FALLBACK;
        do {
            if (updater.compareAndSet(owner, expected, fallback)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    public static String stateName(int i) {
        if (i == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (i == 2) {
            return "NOT_GENERATED";
        }
        if (i == 3) {
            return "UNREGISTERED";
        }
        if (i == 4) {
            return "REGISTERED";
        }
        // Codes 1 to 5 map to the registration states; any other code gives the string "null".
        return i == 5 ? "REGISTER_ERROR" : "null";
    }

    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}
