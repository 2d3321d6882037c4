/*
 * Stores fetched market settings and tells every registered SettingsListener when the has_vc or
 * has_deals flag differs from the settings stored before. Failures and unsuccessful responses are
 * ignored.
 */
package app.market;

import android.util.Log;

import database.DatabaseHelper;
import app.defaults.UserHelper;

import com.soltator.databasemanager.vivinomodels.MarketSettings;

import java.util.ArrayList;

import retrofit2.Response;

/** Called with settings fetch result; updates cache and notifies when info changes. */
public final class SettingsCallback implements retrofit2.Callback<MarketSettings> {

  public SettingsCallback() { }

  @Override
  public void onResponse(retrofit2.Call<MarketSettings> call, Response<MarketSettings> response) {
    if (response.isSuccessful()) {
      MarketSettings previous = UserHelper.getMarketSettings();
      MarketSettings newSettings = response.body();
      try {
        // A failed write is only logged, and the comparison below still uses the fetched settings.
        DatabaseHelper.getMarketSettingsDao2().insertOrReplace(newSettings);
      } catch (Exception e) {
        Log.w("f", "Exception", e);
      }
      // Same flags mean no notification, even if other fields changed.
      if (previous.getHas_vc() == newSettings.getHas_vc()
        && previous.getHas_deals() == newSettings.getHas_deals()) {
        return;
      }
      for (MarketSettingsLoader.SettingsListener listener
          : (ArrayList<MarketSettingsLoader.SettingsListener>) MarketSettingsLoader.listeners) {
        listener.onSettingsChanged();
      }
    }
  }

  @Override
  public void onFailure(retrofit2.Call<MarketSettings> call, Throwable t) { }
}
