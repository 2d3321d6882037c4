/*
 * Static helpers shared by views: unit conversions, a tablet check, string lookup through the
 * application instance, title styling for action bars and toolbars, a colour filter, and
 * resolution of drawable resource ids. Per-item drawables are found by composing a resource name
 * and asking Resources.getIdentifier, which yields 0 for a name that does not exist, and each
 * lookup then substitutes a fallback id. Wine type lookups chain their fallbacks from one variant
 * to another.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.Locale;

/**
 * Shared view helpers: unit conversion, action bar typeface, and the drawables that stand for a
 * country, a food or a wine type. Drawables that exist per item are found by name
 * (flag_se, food_4_20 ...) and fall back to a generic one when the item has none.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static float dipToPixelNew(Context context, float dip) {
        // Returns the unrounded value, for callers that keep fractional pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dipToPixel(Context context, float dip) {
        return Math.round(dipToPixelNew(context, dip));
    }

    public static float cmToPixels(Context context, float cm) {
        // The millimetre unit is used with cm times ten: 2.5 cm is passed as 25 mm.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, cm * 10f, context.getResources().getDisplayMetrics());
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(Context context) {
        // The masked size constants are ordered small, normal, large, extra-large, so one
        // comparison covers both large classes.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getString(int resId, Object... formatArgs) {
        // Resolves through the application instance so callers need no Context; formatArgs fill
        // the string's placeholders as in Context.getString.
        return CoreApplication.instance.getString(resId, formatArgs);
    }

    /** Sets the title and subtitle of the activity's support action bar in Graphik Medium. */
    public static void setActionBarTypeface(Activity activity) {
        // Only AppCompat activities have a support action bar; other activities, a missing action
        // bar or a missing font leave the titles unchanged.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        Typeface typeface = loadTitleTypeface(activity);
        if (typeface == null) {
            return;
        }
        CharSequence title = actionBar.getTitle();
        if (title != null) {
            actionBar.setTitle(withTypeface(title, typeface));
        }
        CharSequence subtitle = actionBar.getSubtitle();
        if (subtitle != null) {
            actionBar.setSubtitle(withTypeface(subtitle, typeface));
        }
    }

    /** Same as {@link #setActionBarTypeface(Activity)}, on a toolbar that is not the action bar. */
    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        // Without a toolbar this falls back to styling the activity's support action bar.
        if (toolbar == null) {
            setActionBarTypeface(activity);
            return;
        }
        Typeface typeface = loadTitleTypeface(activity);
        if (typeface == null) {
            return;
        }
        if (toolbar.getTitle() != null) {
            toolbar.setTitle(withTypeface(toolbar.getTitle(), typeface));
        }
        if (toolbar.getSubtitle() != null) {
            toolbar.setSubtitle(withTypeface(toolbar.getSubtitle(), typeface));
        }
    }

    private static Typeface loadTitleTypeface(Context context) {
        try {
            // A missing font resource yields null, which both callers treat as leaving the text as
            // it is.
            return ResourcesCompat.getFont(context, R.font.graphik_medium);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private static CharSequence withTypeface(CharSequence text, Typeface typeface) {
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text, and the new string replaces the title rather than
        // editing it in place.
        spannable.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void setSmokeColorFilter(Context context, Drawable drawable) {
        if (drawable != null) {
            // mutate() keeps the filter off other drawables loaded from the same resource;
            // SRC_ATOP keeps the drawable's alpha shape and paints it in the smoke colour.
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.smoke), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** The flag of a country code such as "se", or the neutral flag for an unknown code. */
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        int resId = 0;
        // A null or empty code skips the lookup and leaves resId 0, which selects flag_00; "SE" is
        // lowercased with Locale.US to flag_se, so locale-specific case rules cannot change the
        // name.
        if (countryCode != null && !countryCode.isEmpty()) {
            resId = drawableByName(context, "flag_" + countryCode.toLowerCase(Locale.US));
        }
        return ContextCompat.getDrawable(context, resId != 0 ? resId : R.drawable.flag_00);
    }

    public static BitmapDrawable getBitmapDrawableFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so each side is at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static int getFoodDrawableLarge(long foodId) {
        return foodDrawable(foodId, "_large");
    }

    public static int getFoodDrawableVector20(long foodId) {
        return foodDrawable(foodId, "_20");
    }

    public static int getFoodDrawableWhite20(long foodId) {
        return foodDrawable(foodId, "_white_20");
    }

    private static int foodDrawable(long foodId, String suffix) {
        // The name joins prefix, id and suffix: food 4 with "_large" looks up food_4_large; an id
        // with no such resource gets the generic food-pairing drawable.
        int resId = drawableByName(CoreApplication.instance, "food_" + foodId + suffix);
        return resId != 0 ? resId : R.drawable.ic_fallback_food_pairing;
    }

    public static int getWineTypeDrawable20(WineType wineType) {
        return wineTypeDrawable(wineType, "wine_%s_grey_vector", R.drawable.wine_type_unknown_selector);
    }

    public static int getWineTypeDrawableWhite20(WineType wineType) {
        // The fallback is the grey variant, which itself falls back to the unknown selector, so
        // every type resolves to some id.
        return wineTypeDrawable(wineType, "wine_%s_white_vector", getWineTypeDrawable20(wineType));
    }

    public static int getWineTypeSmokeDrawable(WineType wineType) {
        return wineTypeDrawable(wineType, "wine_%s_smoke_vector", getWineTypeDrawable20(wineType));
    }

    public static int getWineTypeGlassBrightDrawable(WineType wineType) {
        // Falls back through white, then grey, then the unknown selector; every fallback id is
        // computed before this lookup, whether it is needed or not.
        return wineTypeDrawable(wineType, "wine_%s_glass_bright_vector", getWineTypeDrawableWhite20(wineType));
    }

    public static int getNaturalDrawable20() {
        return R.drawable.ic_wine_type_natural;
    }

    public static int getNaturalDrawableWhite20() {
        int resId = drawableByName(CoreApplication.instance, "ic_wine_type_natural_white");
        return resId != 0 ? resId : R.drawable.ic_wine_type_natural;
    }

    private static int wineTypeDrawable(WineType wineType, String pattern, int fallback) {
        // Null and UNKNOWN never build a name and go straight to the fallback.
        if (wineType == null || wineType == WineType.UNKNOWN) {
            return fallback;
        }
        // The enum constant's name is lowercased into the pattern, so a constant X with the grey
        // pattern gives wine_x_grey_vector.
        int resId = drawableByName(CoreApplication.instance, String.format(Locale.US, pattern, wineType.name().toLowerCase(Locale.US)));
        return resId != 0 ? resId : fallback;
    }

    private static int drawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Opens the full-screen image viewer, zooming from the given thumbnail when there is one. */
    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView, ShowImageActivity.ImageExtra model) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("image_url", imageUrl);
        if (model != null) {
            intent.putExtra("model", model);
        }
        if (sharedView != null) {
            // "EXTRA_IMAGE" is the shared-element name the launched activity's view must carry for
            // the zoom transition to pair the two views.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "EXTRA_IMAGE");
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
