/*
 * Observer for HomeActivity3. Kind 0 records the current vintage id; any other kind rebuilds the
 * activity's per-vintage availability map from a checkout prices-and-availability payload. Map
 * entries are keyed by the availability's vintage id and each is given the payload's market.
 * vintageCount, hasOtherVintagePrice and the vintage views are then refreshed from that map.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import com.soltator.activities.HomeActivity3;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class PriceAvailabilityObserver implements Observer {
  public final int kind;
  public final HomeActivity3 activity;
  
  public PriceAvailabilityObserver(HomeActivity3 homeActivity3, int i) {
    this.kind = i;
    this.activity = homeActivity3;
  }
  
  @Override
  public final void onChanged(Object obj) {
    HomeActivity3 homeActivity3 = this.activity;
    switch (this.kind) {
      case 0: {
        Long long_ = (Long)obj;
        homeActivity3.currentVintageId = long_;
        return;
      }
      default: {
        WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPricesAndAvailability = (WineIndexCheckoutPricesAndAvailability)obj;
        // A fresh map replaces the old one each time, so a null payload or a null vintage list
        // leaves the activity with an empty map.
        HashMap hashMap = new HashMap<>();
        if (wineIndexCheckoutPricesAndAvailability != null) {
          List<MerchantCheckoutPricesAndAvailability> list = wineIndexCheckoutPricesAndAvailability.vintages;
          if (list != null)
            for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : list) {
              PriceAvailabilityBackend priceAvailabilityBackend = merchantCheckoutPricesAndAvailability.availability;
              // Entries lacking an availability or an availability vintage are skipped because
              // they have no id to key on. A repeated id keeps the later entry.
              if (priceAvailabilityBackend != null) {
                PriceAvailabilityBackend.MyVintage myVintage = priceAvailabilityBackend.vintage;
                if (myVintage != null) {
                  merchantCheckoutPricesAndAvailability.market = wineIndexCheckoutPricesAndAvailability.market;
                  hashMap.put(myVintage.id, merchantCheckoutPricesAndAvailability);
                } 
              } 
            }  
        } 
        homeActivity3.vintageAvailabilities = hashMap;
        // vintageCount is the size of the whole list, including skipped entries, so it can exceed
        // the map size.
        if (wineIndexCheckoutPricesAndAvailability != null) {
          List<MerchantCheckoutPricesAndAvailability> list = wineIndexCheckoutPricesAndAvailability.vintages;
          if (list != null)
            homeActivity3.vintageCount = list.size(); 
        } 
        HashMap hashMap1 = homeActivity3.vintageAvailabilities;
        // hasOtherVintagePrice is only ever set to true here. Once it is true, this scan is
        // skipped on later payloads.
        if (hashMap1 != null && !hashMap1.isEmpty() && !homeActivity3.hasOtherVintagePrice)
          // Flag whether any vintage other than the current one has a price
          for (Long long_ : (Set<Long>)homeActivity3.vintageAvailabilities.keySet()) {
            long l = long_;
            // The current vintage is skipped. Another entry sets the flag only if its availability
            // has both a vintage and a price.
            if (l == homeActivity3.currentVintageId || !homeActivity3.vintageAvailabilities.containsKey(l))
              continue; 
            PriceAvailabilityBackend priceAvailabilityBackend = ((MerchantCheckoutPricesAndAvailability)homeActivity3.vintageAvailabilities.get(l)).availability;
            if (priceAvailabilityBackend != null && priceAvailabilityBackend.vintage != null && priceAvailabilityBackend.price != null)
              homeActivity3.hasOtherVintagePrice = true; 
          }  
        // Views are refreshed on every payload, even when the map ends up empty.
        homeActivity3.updateVintageViews(homeActivity3.vintageState.vintage);
        return;
      }
    } 
  }
}
