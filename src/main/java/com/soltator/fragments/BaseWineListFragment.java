/*
 * Wine list fragment that adds nothing to its base class.
 */
package com.soltator.fragments;

import app.callbacks4.BaseWineListFragmentBase;

public class BaseWineListFragment extends BaseWineListFragmentBase {
}
