package app.callbacks2;

import com.soltator.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.events.CartChangedEvent;

/**
 * Base of the screens that receive events: registered with the default EventBus while started.
 * A change in the carts redraws the options menu, so the cart badge shows the new count.
 */
public abstract class EventBusActivity extends BaseActivity {

    @Override
    public void onStart() {
        super.onStart();
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartChangedEvent event) {
        invalidateOptionsMenu();
    }
}
