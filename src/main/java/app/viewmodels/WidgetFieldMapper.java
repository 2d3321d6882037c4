package app.viewmodels;

import app.paging.FeaturedUsersDataSource;
import jz.l_2;

/**
 * Returns the loadState of a FeaturedUsersDataSource. Any other argument fails the cast.
 */
public final class WidgetFieldMapper implements l_2 {
   @Override
   public final Object invoke(Object source) {
      return ((FeaturedUsersDataSource)source).loadState;
   }
}
