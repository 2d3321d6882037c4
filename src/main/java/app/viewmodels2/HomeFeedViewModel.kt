package app.viewmodels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AnalyticsTracker
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.TopStory

/**
 * These three streams are filled by the loadActivities, loadCachedActivities and loadTopStories
 * extensions.
 */
class HomeFeedViewModel(val tracker: AnalyticsTracker) : ViewModel() {
    val activities = MutableLiveData<List<ActivityItem>>()
    val cachedActivities = MutableLiveData<List<ActivityItem>>()
    val topStories = MutableLiveData<List<TopStory>>()
}
