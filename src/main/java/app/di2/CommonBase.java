/*
 * Abstract type with no members joining Hilt's ActivityRetainedComponent with its activity-builder
 * and retained-lifecycle entry points.
 */
package app.di2;

public abstract class CommonBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
