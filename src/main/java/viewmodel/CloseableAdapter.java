/*
 * Exposes a CloseableRegistry as a Closeable: closing it calls onCleared on every listener in the
 * registry's set.
 */
package viewmodel;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Objects;

import dagger.hilt.android.lifecycle.RetainedLifecycle.OnClearedListener;
import dagger.hilt.android.internal.ThreadUtil;

public final class CloseableAdapter implements Closeable {
    public final CloseableRegistry registry;

    public CloseableAdapter(CloseableRegistry closeableRegistry) {
        this.registry = closeableRegistry;
    }

    @Override
    public final void close() {
        CloseableRegistry closeableRegistry = this.registry;
        Objects.requireNonNull(closeableRegistry);
        // The main-thread check comes before the loop, so a close from another thread fails before
        // any listener runs.
        ThreadUtil.ensureMainThread();
        for (OnClearedListener resource : (HashSet<OnClearedListener>) closeableRegistry.closeables) {
            resource.onCleared();
        }
    }
}
