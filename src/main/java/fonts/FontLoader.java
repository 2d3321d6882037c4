package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    private FontLoader() {
    }

    /**
     * The typeface of a font resource; ResourcesCompat keeps loaded fonts in its cache, so
     * repeated calls do not read the file again.
     */
    public static Typeface load(int fontRes, Context context) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
