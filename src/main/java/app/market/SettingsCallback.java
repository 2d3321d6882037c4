package app.market;

import android.util.Log;

import app.database.VivinoDatabaseHelper;
import app.defaults.UserHelper;

import com.soltator.databasemanager.vivinomodels.MarketSettings;

import java.util.ArrayList;

import q40.y_2;

/** Called with settings fetch result; updates cache and notifies when info changes. */
public final class SettingsCallback implements q40.d_2<MarketSettings> {

  public SettingsCallback() { }

  @Override
  public void d(q40.b_2<MarketSettings> call, y_2<MarketSettings> response) {
    // Unsuccessful responses leave the stored settings and listeners untouched.
    if (response.d()) {
      MarketSettings previous = UserHelper.getMarketSettings();
      MarketSettings newSettings = response.a();
      try {
        // Stored even when unchanged. A failed save is only logged, and listeners are still
        // checked.
        VivinoDatabaseHelper.getMarketSettingsDao2().insertOrReplace(newSettings);
      } catch (Exception e) {
        Log.w("f", "Exception", e);
      }
      // Listeners fire only when has_vc or has_deals differs; other setting changes are saved
      // without notice.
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
  public void g(q40.b_2<MarketSettings> call, Throwable t) { }
}
