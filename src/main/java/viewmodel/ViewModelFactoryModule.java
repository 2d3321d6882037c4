/*
 * Provides a ViewModelFactoryHolder by passing the view model class key map and the view model
 * builder straight to its constructor.
 */
package viewmodel;

import app.di2.AppComponent;
import maps.BindingFactory;
import dagger.internal.LazyClassKeyMap;

public final class ViewModelFactoryModule implements BindingFactory {
    public static HiltViewModelFactories.ViewModelFactoryHolder provideFactoryHolder(LazyClassKeyMap keyMap, AppComponent.ViewModelBuilder viewModelBuilder) {
        return new HiltViewModelFactories.ViewModelFactoryHolder(keyMap, viewModelBuilder);
    }
}
