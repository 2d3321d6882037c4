/*
 * Picks the ASK or NO_NEW state from a notifications result. A non-empty success asks only when no
 * notification has isDeliverDevice set, and a failure shows NO_NEW.
 */
package app.callbacks2

import com.soltator.activities.NotificationsActivityImpl
import com.soltator.helpers.Result
import com.soltator.jsonModels.Notification

class NotificationsPermissionHandler(private val activity: NotificationsActivityImpl) :
    Function1<Result<List<Notification>>, Unit> {
    override fun invoke(result: Result<List<Notification>>) {
        if (result is Result.Success) {
            // An empty success leaves askedForPermission at its previous value, which then decides
            // the state.
            if (result.body.isNotEmpty()) {
                activity.askedForPermission = true
                // a notification already delivered to the device clears the flag
                for (notification in result.body) {
                    if (notification.isDeliverDevice) {
                        activity.askedForPermission = false
                        break
                    }
                }
            }

            if (activity.askedForPermission) {
                activity.showState(ViewState.ASK)
            } else {
                activity.showState(ViewState.NO_NEW)
            }
        } else {
            // Any other result kind changes no state.
            if (result is Result.Failure) {
                activity.showState(ViewState.NO_NEW)
            }
        }

    }
}
