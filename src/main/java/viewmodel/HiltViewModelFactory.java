/*
 * Routes view model creation: classes in the Hilt key map are built through a new view model
 * component, and all others are built by the delegate factory. For a Hilt class, the creator sets
 * the saved state handle on the builder, builds a component, and looks up a plain provider or an
 * assisted factory for that class. Exactly one of the two must exist, and an assisted factory also
 * needs a creation callback in the extras. Each view model made this way gets a CloseableAdapter
 * over a new, empty registry.
 */
package viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import builders.ViewModelComponentCreator;
import app.di2.AppComponent;
import dagger.hilt.EntryPoints;
import kotlin.jvm.functions.Function1;
import dagger.internal.LazyClassKeyMap;
import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Key under which CreationExtras may carry the callback that turns an assisted factory into
     * the view model.
     */
    public static final CreationExtras.Key<Function1<Object, ViewModel>> CREATION_CALLBACK_KEY = new CreationExtras.Key<Function1<Object, ViewModel>>() {
    };
    public final AssistedViewModelCreator assistedCreator;
    public final ViewModelProvider.Factory delegate;
    public final Map<Class<?>, Boolean> hiltViewModelClasses;

    public interface HiltViewModelEntryPoint {
        ImmutableMap<Class<?>, Object> getAssistedFactoryProviders();

        LazyClassKeyMap getViewModelProviders();
    }

    public HiltViewModelFactory(Map<Class<?>, Boolean> map, ViewModelProvider.Factory factory, ViewModelComponentCreator viewModelComponent) {
        this.hiltViewModelClasses = map;
        this.delegate = factory;
        this.assistedCreator = new AssistedViewModelCreator(viewModelComponent);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras creationExtras) {
        // Only the presence of the key decides the route, so a class mapped to false still takes
        // the Hilt path.
        return this.hiltViewModelClasses.containsKey(cls) ? this.assistedCreator.create(cls, creationExtras) : this.delegate.create(cls, creationExtras);
    }

    public static final class AssistedViewModelCreator implements ViewModelProvider.Factory {
        public final ViewModelComponentCreator viewModelComponent;

        public AssistedViewModelCreator(ViewModelComponentCreator viewModelComponent) {
            this.viewModelComponent = viewModelComponent;
        }

        @Override
        public final <T extends ViewModel> T create(Class<T> cls, CreationExtras creationExtras) {
            T t;
            CloseableRegistry closeableRegistry = new CloseableRegistry();
            // The handle is built from the extras and set on the builder before the component is
            // made, so the new component carries this view model's saved state.
            SavedStateHandle savedStateHandle = SavedStateHandleSupport.createSavedStateHandle(creationExtras);
            AppComponent.ViewModelBuilder viewModelBuilder = (AppComponent.ViewModelBuilder) this.viewModelComponent;
            viewModelBuilder.getClass();
            viewModelBuilder.savedStateHandle = savedStateHandle;
            viewModelBuilder.getClass();
            Class entryPointClass = HiltViewModelEntryPoint.class;
            AppComponent.ViewModelImpl viewModelImpl = new AppComponent.ViewModelImpl(viewModelBuilder.componentImpl, viewModelBuilder.activityRetainedImpl, viewModelBuilder.savedStateHandle);
            Provider provider = (Provider) ((HiltViewModelEntryPoint) EntryPoints.get(viewModelImpl, entryPointClass)).getViewModelProviders().get(cls);
            Function1<Object, ViewModel> creationCallback = creationExtras.get(HiltViewModelFactory.CREATION_CALLBACK_KEY);
            Object assistedFactory = EntryPoints.get(viewModelImpl, HiltViewModelEntryPoint.class).getAssistedFactoryProviders().get(cls);
            // An assisted factory with a callback is passed to that callback. An assisted factory
            // without a callback, or a callback without an assisted factory, throws
            // IllegalStateException. A class found in both maps throws AssertionError. A provider
            // alone is used through get(), and a class with neither throws IllegalStateException.
            if (assistedFactory != null) {
                if (provider == null) {
                    if (creationCallback == null) {
                        String str = "Found @HiltViewModel-annotated class " + cls.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.";
                        throw new IllegalStateException(str);
                    }
                    t = (T) creationCallback.invoke(assistedFactory);
                } else {
                    throw new AssertionError("Found the @HiltViewModel-annotated class " + cls.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                }
            } else if (creationCallback != null) {
                throw new IllegalStateException("Found creation callback but class " + cls.getName() + " does not have an assisted factory specified in @HiltViewModel.");
            } else if (provider != null) {
                t = (T) provider.get();
            } else {
                throw new IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.getName() + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
            }
            // The registry is created fresh for this view model and nothing shown adds to its set,
            // so clearing the view model closes the adapter and notifies only listeners added
            // later.
            t.addCloseable(new CloseableAdapter(closeableRegistry));
            return t;
        }
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        if (this.hiltViewModelClasses.containsKey(cls)) {
            this.assistedCreator.create(cls);
            throw null;
        }
        // Classes outside the map fall back to the delegate's create without extras.
        return (T) ((ViewModel) this.delegate.create(cls));
    }
}
