package app.market;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import market.cards.CartCard;

/** Helpers for processing mixed-case API data. */
public final class MixedCaseUtils {
  public boolean loaded;

  public MixedCaseUtils() { }

  /** Returns the first case in a collection, saving its vintages. */
  public static MixedCase firstCase(MixedCases cases) {
    if (cases != null) {
      List<MixedCase> list = cases.cases;
      if (list != null && !list.isEmpty()) {
        MixedCase mc = cases.cases.get(0);
        processCase(mc);
        return mc;
      }
    }
    return null;
  }

  /** Walks mixed content and persists each vintage. */
  public static void processCase(MixedCase mc) {
    if (mc != null) {
      List<MixedContent> contents = mc.contents;
      if (contents != null) {
        for (MixedContent content : contents) {
          VintageHelper.saveVintageBackend(content.item.vintage, false);
        }
      }
    }
  }

  /** Hands the cart to the cart card and refreshes it when both are present and it is ready. */
  public static void updateCartState(CartBackend cartBackend, CartCard cartCard) {
    // Nothing happens unless both are non-null and the card is ready.
    if (cartCard != null && cartBackend != null && cartCard.ready) {
      cartCard.cart = cartBackend;
      cartCard.hasItems = cartBackend.items != null && !cartBackend.items.isEmpty();
      if (cartCard.hasItems) {
        cartCard.showItems = true;
      } else {
        cartCard.showItems = false;
      }
      cartCard.refresh();
    }
  }
}
