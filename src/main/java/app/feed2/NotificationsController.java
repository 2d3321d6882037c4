/*
 * Builds a two-section list: a NotificationsAdapter that starts empty and reports clicks to
 * itemListener, followed by a LoadingFooterAdapter. Both sections receive this controller and the
 * activity.
 */
package app.feed2;

import androidx.appcompat.app.AppCompatActivity;

import adapters.ListBindAdapter;
import app.search3.LoadingFooterAdapter;

import com.soltator.activities.NotificationsActivityImpl;

import java.util.ArrayList;

public final class NotificationsController extends ListBindAdapter {

    public final NotificationsAdapter notificationsAdapter;
    public final LoadingFooterAdapter friendRequestsAdapter;

    public NotificationsController(final AppCompatActivity activity,
                                   final NotificationsAdapter.NotificationGroupListener itemListener,
                                   final boolean isMarginBottomReplacedByPadding) {

        // isMarginBottomReplacedByPadding is passed through unchanged to the notifications
        // section.
        notificationsAdapter = new NotificationsAdapter(this, activity, new ArrayList<>(), itemListener, isMarginBottomReplacedByPadding);
        addSection(notificationsAdapter);

        friendRequestsAdapter = new LoadingFooterAdapter(this, activity);
        addSection(friendRequestsAdapter);
    }
}
