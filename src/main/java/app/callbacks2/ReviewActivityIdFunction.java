/*
 * Function mapping a Review to its activity id; any input that is not a Review makes the cast
 * throw.
 */
package app.callbacks2;

import com.soltator.databasemanager.vivinomodels.Review;

import java.util.function.Function;

public final class ReviewActivityIdFunction implements Function {
  @Override
  public final Object apply(Object paramObject) {
    return ((Review)paramObject).getActivityId();
  }
}
