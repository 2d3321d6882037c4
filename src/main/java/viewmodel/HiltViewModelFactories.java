/*
 * Builds a HiltViewModelFactory for an activity or a fragment. An entry point on that component
 * supplies a holder that carries the key map of view model classes and the component creator, and
 * the holder wraps the caller's default factory. Requests for classes in the map take the Hilt
 * path, and all other classes go to the default factory.
 */
package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import builders.ViewModelComponentCreator;
import app.di2.AppComponent;
import dagger.hilt.EntryPoints;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;
import java.util.Objects;

public final class HiltViewModelFactories {

    public interface ActivityFactoryEntryPoint {
        ViewModelFactoryHolder getFactory();
    }

    public interface FragmentFactoryEntryPoint {
        ViewModelFactoryHolder getFactory();
    }

    public static final class ViewModelFactoryHolder {
        public final ViewModelComponentCreator assistedFactoryProvider;
        public final Map<Class<?>, Boolean> viewModelClasses;

        public ViewModelFactoryHolder(LazyClassKeyMap keyMap, AppComponent.ViewModelBuilder viewModelBuilder) {
            // The factory uses only the keys of this map, through containsKey, to choose the path.
            this.viewModelClasses = keyMap;
            this.assistedFactoryProvider = viewModelBuilder;
        }

        public final HiltViewModelFactory createFactory(ViewModelProvider.Factory factory) {
            Object callbackKey = HiltViewModelFactory.CREATION_CALLBACK_KEY;
            // A null default factory fails here, at factory creation, rather than later when a
            // non-Hilt view model is requested.
            Objects.requireNonNull(factory);
            return new HiltViewModelFactory(this.viewModelClasses, factory, this.assistedFactoryProvider);
        }
    }

    public static HiltViewModelFactory createForActivity(ComponentActivity componentActivity, ViewModelProvider.Factory factory) {
        return EntryPoints.get(componentActivity, ActivityFactoryEntryPoint.class).getFactory().createFactory(factory);
    }

    public static HiltViewModelFactory createForFragment(Fragment fragment, ViewModelProvider.Factory factory) {
        return EntryPoints.get(fragment, FragmentFactoryEntryPoint.class).getFactory().createFactory(factory);
    }
}
