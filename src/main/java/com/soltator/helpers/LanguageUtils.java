package com.soltator.helpers;

import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import app.locale.LocaleManager;
import com.soltator.CoreApplication;

import java.util.Set;

public final class LanguageUtils {

    /**
     * Get the stored languages supported by Bing.
     *
     * @return All languages supported by Bing.
     */
    public static Set<String> getBingSupportedLanguages() {
        // Null when the preference has never been stored.
        return CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
    }

    /**
     * Get device settings language if that language is supported by Bing.
     * Otherwise the default language if supported, else null.
     *
     * @return Device settings language if supported by Bing, otherwise the default language or null.
     * @see #getBingSupportedLanguages()
     * @see LocaleManager#getLanguage()   Default language is defined here.
     */
    public static String getBingLanguage() {
        Set<String> supportedLanguages = CoreApplication.instance.getPreferences().getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
        return pickSupportedLocale(supportedLanguages);
    }

    /**
     * Only return a language from the supported list if its contained in a system configuration locale list.
     *
     * @param supported what the SDK (e.g. Bing) supports.
     * @return if there is an overlap between system configuration and supported list - the supported language, otherwise the default if supported, else null.
     */
    public static String pickSupportedLocale(Set<String> supported) {
        if (supported == null) {
            return null;
        }

        String pick = null;
        // Holds the system locales, not the supported set. Only the first, highest-priority locale
        // is used.
        LocaleList supportedLanguages = Resources.getSystem().getConfiguration().getLocales();

        if (supportedLanguages != null && !supportedLanguages.isEmpty()) {
            pick = supportedLanguages.get(0).getLanguage();
        }

        // Exact language match first, then the first regional tag for that language. Example: "pt"
        // picks "pt-BR" when "pt" itself is absent. With several regional tags, the set's
        // iteration order decides which one is picked.
        if (pick != null) {
            if (supported.contains(pick)) {
                return pick;
            }

            String pickWithSpecifier = pick + "-";
            for (String tag : supported) {
                if (tag.contains("-") && tag.startsWith(pickWithSpecifier)) {
                    return tag;
                }
            }

        }

        String defaultLanguage = LocaleManager.getInstance().getLanguage();
        // The app default is returned only when it is supported, else null.
        return supported.contains(defaultLanguage) ? defaultLanguage : null;
    }

    public static boolean isNonDefaultSupported(String userLanguage, Set supportedLanguages) {
        // True only for a non-empty, supported language that differs from the automatic pick.
        // Example: supported {en, fr} with an English device gives true for "fr" and false for
        // "en".
        return !TextUtils.isEmpty(userLanguage)
                && (supportedLanguages != null && supportedLanguages.contains(userLanguage))
                && !userLanguage.equals(pickSupportedLocale(supportedLanguages));
    }

    public static class TranslationBase {}

    public static final class TranslationRecord extends TranslationBase {
        public String text;
        public String code;
        public String label;
    }
}
