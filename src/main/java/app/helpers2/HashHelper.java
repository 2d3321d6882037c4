/*
 * Provides a component factory that pairs the injected set of Injectable components with a
 * process-wide Registry created on first use. It also has small static helpers for a float hash, a
 * greenDAO IN condition, a keyed layout-policy build and a field compare-and-set. The dispatch and
 * extension methods return their argument unchanged or only type-check it.
 */
package app.helpers2;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.callbacks3.Callbacks;
import app.platform.Dispatch;
import app.alignment.AlignmentBias;
import app.layoututil.LayoutHelper;
import app.registry.Aggregator;
import app.registry.Injectable;
import app.registry.Registry;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.ComponentContainer;
import app.components.ComponentRegistrar;
import app.measure.MeasurePolicy;
import app.extensions.Extension;
import app.features.Feature;
import app.composer.ComposerImpl;

import org.greenrobot.greendao.Property;

public final class HashHelper implements ComponentRegistrar, Dispatch.Handler, Extension {
    public HashHelper(int seed, long value, Callbacks.Listener listener) {
    }

    /**
     * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f hash differently; with 0.0f,
     * seed 1 and multiplier 31 the result is (0 + 1) × 31 = 31.
     */
    public static int computeHash(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static WhereCondition queryWithList(Property database, ArrayList list) {
        // Throws a NullPointerException on a null property before the list is turned into an array
        // for the IN clause.
        database.getClass();
        return database.in(list.toArray());
    }

    /**
     * The first key is recorded before the policy is built and the second after it, so the
     * policy's work falls between the two keys.
     */
    public static MeasurePolicy runAndReturn(ComposerImpl composer, int key, AlignmentBias bias, boolean flag, ComposerImpl other, int otherKey) {
        composer.recordKey(key);
        MeasurePolicy policy = LayoutHelper.createPolicy(bias, flag, other);
        composer.recordKey(otherKey);
        return policy;
    }

    /**
     * Returns false as soon as the field no longer holds expected.
     */
    public static boolean compareAndSetTriple(AtomicReferenceFieldUpdater updater, Slot owner, Slot expected, Slot value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    @Override
    public Object apply(Object o) {
        return (Feature) o;
    }

    /**
     * Each call builds a new Aggregator, but all of them share one Registry; the second null check
     * under the class lock stops two threads that both saw null from each creating a Registry.
     */
    @Override
    public Object create(ComponentContainer container) {
        Set set = container.setOf(Qualified.unqualified(Injectable.class));
        Registry registry = Registry.instance;
        if (registry == null) {
            synchronized (Registry.class) {
                registry = Registry.instance;
                if (registry == null) {
                    registry = new Registry();
                    Registry.instance = registry;
                }
            }
        }
        return new Aggregator(set, registry);
    }

    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}
