package app.callbacks4;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

/**
 * Results are shown in every case. A successful response passes the deep-dive. An unsuccessful
 * response or a failure passes null, so showGrapeOrStyleResults must accept a null deep-dive.
 */
public final class GrapeDeepdiveCallback implements q40.d_2<GrapeDeepdive> {
   public final SearchAllSoltatorFragment2 fragment;

   public final List items;

   public final Grape grape;
   public final WineStyle wineStyle;
   public final Country country;

   public GrapeDeepdiveCallback(SearchAllSoltatorFragment2 fragment, List items, Grape grape, WineStyle wineStyle, Country country) {
      super();
      this.fragment = fragment;
      this.items = items;
      this.grape = grape;
      this.wineStyle = wineStyle;
      this.country = country;
   }


   @Override
   public final void d(q40.b_2<GrapeDeepdive> call, q40.y_2<GrapeDeepdive> response) {
      GrapeDeepdive deepdive = response.d() ? (GrapeDeepdive) response.b : null;

      fragment.showGrapeOrStyleResults(items, grape, wineStyle, country, deepdive);
   }


   @Override
   public final void g(q40.b_2<GrapeDeepdive> call, Throwable throwable) {
      fragment.showGrapeOrStyleResults(items, grape, wineStyle, country, null);
   }
}
