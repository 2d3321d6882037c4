/*
 * Reads and corrects the saved wine list sort type for one section. The key is
 * "wine_list_sort_type" followed by the section name, and the value is a SortOption ordinal. A
 * missing value defaults to LATEST_WINES.
 */
package com.soltator.helpers;

import com.soltator.CoreApplication;

import sorting.SortOption;
import strings.StringUtils;
import app.defaults.UserHelper;

public final class SortTypePreferences {

    public static int getSortType(String section, PremiumBillingManager billingManager) {
        int res = CoreApplication.instance.getWineListPreferences().getInt(StringUtils.concat("wine_list_sort_type", section), SortOption.LATEST_WINES.ordinal());

        // While billing is still loading, the user is treated as allowed. Once it has loaded,
        // premium status decides, but only if a current user exists.
        boolean allowsDrinkingWindowV2 = billingManager.isLoading();

        if (!allowsDrinkingWindowV2 && UserHelper.loadCurrentUser() != null) {
            UserHelper.loadCurrentUser().getId().longValue();
            allowsDrinkingWindowV2 = billingManager.isPremium();
        }

        // Without access, a stored DRINKING_WINDOW_V2 falls back to DRINGKING_WINDOW_WINES. With
        // access, a stored DRINGKING_WINDOW_WINES becomes DRINKING_WINDOW_V2 in "My cellar" and
        // ordinal 0 in any other section.
        if (!allowsDrinkingWindowV2) {
            if (res == SortOption.DRINKING_WINDOW_V2.ordinal()) {
                res = SortOption.DRINGKING_WINDOW_WINES.ordinal();
            }
        } else if (res == SortOption.DRINGKING_WINDOW_WINES.ordinal()) {
            if (section.equals("My cellar")) {
                res = SortOption.DRINKING_WINDOW_V2.ordinal();
            } else {
                res = 0;
            }
        }

        // The corrected value is written back, so the next read starts from it.
        CoreApplication.instance.getWineListPreferences().edit().putInt("wine_list_sort_type" + section, res).apply();
        return res;
    }

    public static void saveSortType(SortOption sortOption, String wineListName) {
        CoreApplication.instance.getWineListPreferences().edit().putInt(StringUtils.concat("wine_list_sort_type", wineListName), sortOption.ordinal()).apply();
    }

}
