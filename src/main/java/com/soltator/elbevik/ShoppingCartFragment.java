/*
 * Redeclares the superclass handler only to put @Subscribe on it, since method annotations are not
 * inherited in Java.
 */
package com.soltator.elbevik;

import events.CartsChangedEvent;

import app.fragments.Hilt_ShoppingCartFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends Hilt_ShoppingCartFragment {
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartsChangedEvent event) {
        super.onEventMainThread(event);
    }
}
