package builders;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The builder of a view model's component, as the view-model factories hold it: set the saved
 * state handle and lifecycle, then build one component per view model.
 */
public interface ViewModelComponentCreator extends ViewModelComponentBuilder {
}
