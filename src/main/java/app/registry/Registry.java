package app.registry;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Library versions registered at run time, on top of those the component container provides. */
public final class Registry {
    /** The one registry of the process; created on first use. */
    public static volatile Registry instance;

    public final Set<Injectable> versions = new CopyOnWriteArraySet<>();
}
