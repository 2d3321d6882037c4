/*
 * Holds the home feed's live data and an analytics tracker. The loader extensions in this package
 * fill the lists with postValue, and trackScreenShow reports through tracker.
 */
package app.viewmodels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AnalyticsTracker
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.TopStory

class HomeFeedViewModel(val tracker: AnalyticsTracker) : ViewModel() {
    @JvmField val activities = MutableLiveData<List<ActivityItem>>()
    @JvmField val cachedActivities = MutableLiveData<List<ActivityItem>>()
    @JvmField val topStories = MutableLiveData<List<TopStory>>()
}
