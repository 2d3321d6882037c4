/*
 * Counts, in the local vintage table, the other vintages of the same wine as the view model's
 * vintage and posts that number to wineIdData. Nothing is posted when there is no vintage.
 */
package app.viewmodels

import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.VintageDao

/**
 * Implementing Function2 over CoroutineScope and Continuation lets an instance be passed as a
 * coroutine body. The second constructor takes a completion and ignores it.
 */
class OtherVintagesCountCoroutine(val viewModel: VintageDetailsViewModel) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<in Unit>, Any?> {
  constructor(viewModel: VintageDetailsViewModel, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

  /** The body of a coroutine launched from Java; the query needs no suspension. */
  override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<in Unit>): Any? {
    run()
    return Unit
  }

  fun run() {
    if (viewModel.vintage != null) {
      val vintageBasicQueryBuilder = DatabaseHelper.getVintageDao2().queryBuilder()
      // Example: if a wine has vintages 2015, 2016 and 2018 and 2016 is being viewed, the count is
      // 2, because the current vintage's id is excluded.
      vintageBasicQueryBuilder.where(
        VintageDao.Properties.Wine_id.eq(viewModel.vintage?.wine_id),
        VintageDao.Properties.Id.notEq(viewModel.vintage?.id)
      )
      val count = vintageBasicQueryBuilder.count()
      viewModel.wineIdData.postValue(count)
    }
  }
}
