/*
 * Kotlin function that returns a FeaturedUsersDataSource's loadState field.
 */
package app.viewmodels;

import app.paging.FeaturedUsersDataSource;
import kotlin.jvm.functions.Function1;

public final class WidgetFieldMapper implements Function1 {
   @Override
   public final Object invoke(Object source) {
      return ((FeaturedUsersDataSource)source).loadState;
   }
}
