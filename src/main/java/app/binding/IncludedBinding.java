package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of a layout included in another one; it holds that layout's root. */
public final class IncludedBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public IncludedBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
