/*
 * Holds a raw set of clearing listeners, which CloseableAdapter walks when it is closed.
 */
package viewmodel;

import java.util.HashSet;

import owners.CloseableRegistryOwner;

public final class CloseableRegistry implements CloseableRegistryOwner {
    public final HashSet closeables = new HashSet<>();
}
