package app.callbacks2

import androidx.lifecycle.coroutineScope
import app.feed2.BlockedUserAdapter
import com.soltator.activities.BlockedUsersActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import pages.PageLoadTask
import pages.ResultAction

class BlockedUsersHandler(private val store: BlockedUserAdapter, private val activity: BlockedUsersActivity) : Lambda<Unit>(1), Function1<ResultAction?, Unit> {
  public override fun invoke(resultAction: ResultAction?) {
    resultAction?.let { action ->
      val lifecycle = activity.lifecycle
      val loader = store.loader
      // Each submission takes the next id from the loader's counter
      val generation = loader.generation.incrementAndGet()
      lifecycle.coroutineScope.launch(block = PageLoadTask(loader, generation, action, null))
    }
  }
}
