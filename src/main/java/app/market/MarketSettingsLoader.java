package app.market;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;

/** Fetches market settings and notifies listeners when they change. */
public final class MarketSettingsLoader {
  public static retrofit2.Call<MarketSettings> call;
  /**
   * Notified by SettingsCallback when has_vc or has_deals changes.
   */
  public static final ArrayList listeners = new ArrayList();

  /** Listener for settings updates. */
  public interface SettingsListener {
    void onSettingsChanged();
  }

  /** Cancels a running request and starts a new one if a token is available. */
  public static void refresh() {
    try {
      retrofit2.Call<MarketSettings> existing = call;
      if (existing != null) {
        existing.cancel();
      }

      String token = ApiClient.getCountryCode();
      boolean hasToken = !TextUtils.isEmpty(token);
      if (hasToken) {
        ApiClient.getInstance();
        call = ApiClient.getService().getMarketSettings(token);
        call.enqueue(new SettingsCallback());
      }
    } catch (Exception e) {
      e.toString();
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}
