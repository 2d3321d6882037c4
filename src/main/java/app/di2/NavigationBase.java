/*
 * Abstract type with no members joining Hilt's view-model factories entry point and
 * GeneratedComponent.
 */
package app.di2;

public abstract class NavigationBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
