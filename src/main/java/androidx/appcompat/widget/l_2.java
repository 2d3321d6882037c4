package androidx.appcompat.widget;

import soltator.web.app.R;

/**
 * Splash status texts of the app (not an appcompat class).
 */
public final class l_2 {

    private l_2() {
    }

    /**
     * Status string for a splash step: 1 while the signed-in user's library downloads, any other
     * step while the user is still unknown.
     */
    public static int d(int step) {
        return step == 1 ? R.string.downloading_your_wine_library : R.string.please_wait;
    }
}
