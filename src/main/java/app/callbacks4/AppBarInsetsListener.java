package app.callbacks4;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Applies the top of the window insets as padding to the app bar layout.
 */
public final class AppBarInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {

    public final AppBarLayout appBarLayout;

    public AppBarInsetsListener(final AppBarLayout appBarLayout) {
        super();
        this.appBarLayout = appBarLayout;
    }

    /**
     * Reads the top inset of type 16, applies it as top padding on the app bar layout,
     * shows the layout and returns the consumed insets.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        // Only the top value of the type-16 inset is used. Left, right and bottom padding are set
        // to 0, replacing any earlier padding.
        final int topInset = insets.getInsets(16).top;
        final AppBarLayout appBarLayout = this.appBarLayout;
        appBarLayout.setPadding(0, topInset, 0, 0);
        // The bar is made visible on every inset pass, not only the first.
        appBarLayout.setVisibility(View.VISIBLE);
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }
}
