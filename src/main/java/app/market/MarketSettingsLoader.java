package app.market;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.retrofit.RetrofitHelper;

import java.util.ArrayList;

/** Fetches market settings and notifies listeners when they change. */
public final class MarketSettingsLoader {
  public static q40.b_2<MarketSettings> call;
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
      q40.b_2<MarketSettings> existing = call;
      if (existing != null) {
        existing.cancel();
      }

      String token = RetrofitHelper.getToken();
      boolean hasToken = !TextUtils.isEmpty(token);
      if (hasToken) {
        RetrofitHelper.getInstance();
        call = RetrofitHelper.getRestInterface().getMarketSettings(token);
        call.U(new SettingsCallback());
      }
    } catch (Exception e) {
      e.toString();
      oh.f_2.a().c(e);
    }
  }
}
