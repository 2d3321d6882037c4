package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.soltator.CoreApplication;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Stores the winery, with its region linked, in place of any stored copy. */
    public static void saveWinery(com.soltator.restmanager.vivinomodels.WineryBackend winery) {
        if (winery.region != null) {
            com.soltator.helpers.RegionRepository.saveRegionLinked(winery.region, null, winery);
        }
        database.DatabaseHelper.getWineryDao2().insertOrReplace(winery);
    }

    /** Whether the active network (if any) can reach the internet. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
