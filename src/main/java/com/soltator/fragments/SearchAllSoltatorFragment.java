/*
 * Adds nothing to HiltSearchAllFragment; all its behaviour comes from that base.
 */
package com.soltator.fragments;

import app.callbacks4.HiltSearchAllFragment;

public class SearchAllSoltatorFragment extends HiltSearchAllFragment {
}
