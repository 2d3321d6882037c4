/*
 * Adds nothing to HomeFeedFragmentBase; all its behaviour comes from that base.
 */
package com.soltator.fragments;

import app.callbacks4.HomeFeedFragmentBase;

public class HomeFeedFragment extends HomeFeedFragmentBase {

}
