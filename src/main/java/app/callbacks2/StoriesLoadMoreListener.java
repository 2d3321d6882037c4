/*
 * Fetches the next 25 stories for id, starting at the activity's offset, whenever the paginated
 * list signals load-more and the activity's loadingLatch.consume() returns true. The response goes
 * to a StoriesCallback built on the activity's view model. The raw Callback cast only adapts its
 * generic type.
 */
package app.callbacks2;

import app.viewmodels.StoriesCallback;
import app.viewmodels.StoriesViewModel;
import com.soltator.activities.StoriesActivity;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.views.PaginatedRecyclerView;

import java.util.List;

public final class StoriesLoadMoreListener implements PaginatedRecyclerView.OnLoadMoreListener {

    public final StoriesActivity activity;
    public final long id;

    public StoriesLoadMoreListener(StoriesActivity storiesActivity, long id) {
        this.activity = storiesActivity;
        this.id = id;
    }

    @Override
    public final void onLoadMore() {
        StoriesActivity storiesActivity = this.activity;
        if (storiesActivity.loadingLatch.consume()) {
            StoriesViewModel storiesViewModel = storiesActivity.viewModel;
            int offset = storiesActivity.offset;
            storiesViewModel.getApi().getStories(id, offset, 25).enqueue((retrofit2.Callback<List<StoryBackend>>) (retrofit2.Callback) new StoriesCallback(storiesViewModel));
        }
    }
}
