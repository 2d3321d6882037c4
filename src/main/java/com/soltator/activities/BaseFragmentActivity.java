/*
 * Base activity that receives cart change events on the main thread and passes each one to the
 * parent handler.
 */
package com.soltator.activities;

import app.events.CartChangedEvent;

import app.callbacks2.EventBusActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends EventBusActivity {

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CartChangedEvent e) {
		super.onEventMainThread(e);
	}
}
