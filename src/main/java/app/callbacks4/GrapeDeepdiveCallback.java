/*
 * Receives the deepdive for a grape or wine style and forwards it, with the result items, grape,
 * style and country captured at construction, to the fragment's showGrapeOrStyleResults. Every
 * outcome, success, error status or failure, reaches that method, so the results are still shown
 * when no deepdive is available.
 */
package app.callbacks4;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

public final class GrapeDeepdiveCallback implements retrofit2.Callback<GrapeDeepdive> {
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
   public final void onResponse(retrofit2.Call<GrapeDeepdive> call, retrofit2.Response<GrapeDeepdive> response) {
      // An unsuccessful status yields null here, as does a successful response with an empty body.
      GrapeDeepdive deepdive = response.isSuccessful() ? response.body() : null;

      fragment.showGrapeOrStyleResults(items, grape, wineStyle, country, deepdive);
   }


   @Override
   public final void onFailure(retrofit2.Call<GrapeDeepdive> call, Throwable throwable) {
      // A network or conversion failure passes a null deepdive, the same as an unsuccessful
      // status.
      fragment.showGrapeOrStyleResults(items, grape, wineStyle, country, null);
   }
}
