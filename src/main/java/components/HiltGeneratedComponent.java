package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the Hilt_* bases: their generatedComponent() returns the component that injects
 * them. Being Hilt's own GeneratedComponentManager, an activity implementing it can host Hilt
 * fragments and answer EntryPoints lookups.
 */
public interface HiltGeneratedComponent extends GeneratedComponentManager<Object> {
}
